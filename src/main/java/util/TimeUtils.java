package util;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;

/**
 * Reads the times the geolocation backend sends: ISO-8601 with an offset, local ISO-8601 (read in
 * the device's time zone) or epoch milliseconds. Anything else reads as 0, a time long past.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    public static long getAsLocaleFormattedTime(String time) {
        if (time == null || time.trim().isEmpty()) {
            return 0L;
        }
        String value = time.trim();
        try {
            return OffsetDateTime.parse(value).toInstant().toEpochMilli();
        } catch (Exception ignored) {
            // not ISO-8601 with an offset
        }
        try {
            return LocalDateTime.parse(value).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (Exception ignored) {
            // not local ISO-8601
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException ignored) {
            return 0L;
        }
    }
}
