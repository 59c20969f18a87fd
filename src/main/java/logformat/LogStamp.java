package logformat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import logutil.HashUtil;

/**
 * One moment for a log entry: its UTC date string and the hash of that string.
 */
public final class LogStamp {
    private String dateString;

    public void createDateString() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        dateString = format.format(new Date());
    }

    public String getDateString() {
        return dateString;
    }

    public String getHash() {
        return HashUtil.sha256(dateString);
    }
}
