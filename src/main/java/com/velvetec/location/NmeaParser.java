package com.velvetec.location;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class NmeaParser {

    public interface SentenceParser {
        boolean parse(String[] fields, NmeaLocation parent);
    }

    /**
     * Requires at least 10 fields because altitude is read from index 9. It counts as a fix only
     * if every listed field is non-empty. Quality 0 still passes here and is stored as given.
     */
    public static class GgaSentenceParser implements SentenceParser {
        @Override
        public boolean parse(String[] fields, NmeaLocation parent) {
            // Global positioning system fix data

            if (fields.length < 10) {
                return false;
            }

            String time = fields[1],                // UTC time of signal transmissions received.
                    longitude = fields[2],          // Latitude in ddmm.mmmm format.
                    ns = fields[3],                 // North or South.
                    latitude = fields[4],           // Longitude in dddmm.mmmm format.
                    ew = fields[5],                 // East or West.
                    quality = fields[6],            // Quality Indicator, 0-no fix,1-autonomous,2-differential fix,3-P code.
                    hdop = fields[1],
                    ellipsoid = fields[9];          // Altitude.

            boolean hasFix = !isEmptyField(time) && !isEmptyField(longitude) && !isEmptyField(ns)
                    && !isEmptyField(latitude) && !isEmptyField(ew) && !isEmptyField(quality)
                    && !isEmptyField(ellipsoid);

            if (hasFix) {
                // Fields 2 and 3 go to parseLatitude, and fields 4 and 5 go to parseLongitude.
                float latitudeFct = parseLatitude(longitude, ns);
                // Float.MAX_VALUE is the marker for an unparsable coordinate. The sentence is
                // rejected before anything is written to parent.
                if (latitudeFct >= Float.MAX_VALUE) {
                    return false;
                }
                float longitudeFct = parseLongitude(latitude, ew);
                if (longitudeFct >= Float.MAX_VALUE) {
                    return false;
                }
                parent.setLatitude(latitudeFct);
                parent.setLongitude(longitudeFct);
                // The parses below are not caught. A malformed value throws NumberFormatException
                // to the caller, and the coordinates set above stay in place.
                parent.setHdop(Float.parseFloat(hdop));
                parent.setFixQuality(Integer.parseInt(quality));
                parent.setAltitude(Float.parseFloat(ellipsoid));
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Requires 6 fields, and fields 1 to 5 must all be non-empty.
     */
    public static class GllSentenceParser implements SentenceParser {
        @Override
        public boolean parse(String[] fields, NmeaLocation parent) {
            // Geographic position - latitude/longitude

            if (fields.length < 6) {
                return false;
            }

            String longitude = fields[1],   // Latitude in ddmm.mmmm format.
                    ns = fields[2],         // North or South.
                    latitude = fields[3],   // Longitude in dddmm.mmmm format.
                    ew = fields[4],         // East or West.
                    hdop = fields[5];

            boolean hasFix = !isEmptyField(longitude) && !isEmptyField(ns) && !isEmptyField(latitude)
                    && !isEmptyField(ew) && !isEmptyField(hdop);

            if (hasFix) {
                float latitudeFct = parseLatitude(longitude, ns);
                if (latitudeFct >= Float.MAX_VALUE) {
                    return false;
                }
                float longitudeFct = parseLongitude(latitude, ew);
                if (longitudeFct >= Float.MAX_VALUE) {
                    return false;
                }
                parent.setLatitude(latitudeFct);
                parent.setLongitude(longitudeFct);
                parent.setHdop(Float.parseFloat(hdop));
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Requires 9 fields because course is read from index 8. Speed and course must be present as
     * well as the position.
     */
    public static class RmcSentenceParser implements SentenceParser {
        @Override
        public boolean parse(String[] fields, NmeaLocation parent) {
            // Recommended minimum specific GPS data

            if (fields.length < 9) {
                return false;
            }

            String time = fields[1],                // UTC time of signal transmissions received.
                    longitude = fields[3],          // Latitude in ddmm.mmmm format.
                    ns = fields[4],                 // North or South.
                    latitude = fields[5],           // Longitude in dddmm.mmmm format.
                    ew = fields[6],                 // East or West.
                    speed = fields[7],              // Speed over ground.
                    trackAngle = fields[8],         // Course over ground.
                    hdop = fields[1];

            boolean hasFix = !isEmptyField(time) && !isEmptyField(longitude) && !isEmptyField(ns)
                    && !isEmptyField(latitude) && !isEmptyField(ew) && !isEmptyField(speed)
                    && !isEmptyField(trackAngle);

            if (hasFix) {
                float latitudeFct = parseLatitude(longitude, ns);
                if (latitudeFct >= Float.MAX_VALUE) {
                    return false;
                }
                float longitudeFct = parseLongitude(latitude, ew);
                if (longitudeFct >= Float.MAX_VALUE) {
                    return false;
                }
                parent.setLatitude(latitudeFct);
                parent.setLongitude(longitudeFct);
                parent.setHdop(Float.parseFloat(hdop));
                parent.setSpeed(Float.parseFloat(speed));
                parent.setBearing(Float.parseFloat(trackAngle));
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Takes only the altitude from field 1. A non-numeric value throws NumberFormatException.
     */
    public static class RmzSentenceParser implements SentenceParser {

        @Override
        public boolean parse(String[] fields, NmeaLocation parent) {
            if (fields.length < 2) {
                return false;
            }

            String altitude = fields[1];        // Altitude.

            boolean hasFix = !isEmptyField(altitude);

            if (hasFix) {
                parent.setAltitude(Float.parseFloat(altitude));
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Takes speed from field 3 only.
     */
    public static class VtgSentenceParser implements SentenceParser {

        @Override
        public boolean parse(String[] fields, NmeaLocation parent) {
            if (fields.length >= 4 && !isEmptyField(fields[3])) {
                parent.setSpeed(Float.parseFloat(fields[3]));
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Keys include the leading "$". Lookups upper-case the tag first, so "$gpgga" matches. Only
     * the tags below are registered.
     */
    private static final Map<String, SentenceParser> parsers;

    static {
        parsers = new LinkedHashMap<>();
        parsers.put("$GPGGA", new GgaSentenceParser());
        parsers.put("$GPGGL", new GllSentenceParser());
        parsers.put("$GPRMZ", new RmzSentenceParser());
        parsers.put("$GPRMC", new RmcSentenceParser());
        parsers.put("$GPVTG", new VtgSentenceParser());
    }

    public static float parseLatitude(String latitude, String hemisphere) {
        return toLatitude(latitude, hemisphere);
    }

    public static float parseLongitude(String longitude, String hemisphere) {
        return toLongitude(longitude, hemisphere);
    }

    private static float toLongitude(String longitude, String hemisphere) {
        try {
            // dddmm.mmmm format: three degree digits, then minutes divided by 60. "12130.0000"
            // with "W" gives -(121 + 30/60) = -121.5. Any failure, including short or null input,
            // returns Float.MAX_VALUE.
            float millis = Float.parseFloat(longitude.substring(3)) / 60.0f;
            float result = Float.parseFloat(longitude.substring(0, 3)) + millis;

            // Only a hemisphere starting with "W" negates; anything else is positive.
            return hemisphere.startsWith("W") ? -result : result;
        } catch (Exception ignored) {
            return Float.MAX_VALUE;
        }
    }

    private static float toLatitude(String latitude, String hemisphere) {
        try {
            // ddmm.mmmm format: two degree digits. "4807.038" with "N" gives 48 + 7.038/60 ≈
            // 48.1173, and only an "S" prefix negates.
            float millis = Float.parseFloat(latitude.substring(2)) / 60.0f;
            float result = Float.parseFloat(latitude.substring(0, 2)) + millis;

            return hemisphere.startsWith("S") ? -result : result;
        } catch (Exception ignored) {
            return Float.MAX_VALUE;
        }
    }

    public static boolean isEmptyField(String field) {
        return isEmpty(field);
    }

    private static boolean isEmpty(String field) {
        return TextUtils.isEmpty(field);
    }

    public static boolean isSupportedSentence(String nmea) {
        if (TextUtils.isEmpty(nmea)) {
            return false;
        }
        // A string made only of commas splits to an empty array, hence the length check.
        String[] fields = nmea.split(",");
        return fields.length > 0 && parsers.containsKey(fields[0].toUpperCase());
    }

    /**
     * A null sentence throws. Timestamps are refreshed for any "$" sentence, even an unregistered
     * or rejected one, so the fix state follows the latest stored quality.
     */
    public static boolean parseSentence(String nmea, NmeaLocation parent) {
        boolean result = false;

        if (nmea.startsWith("$")) {
            String[] fields = nmea.split(",");
            if (fields.length == 0) {
                return false;
            }
            String command = fields[0].toUpperCase();

            if (parsers.containsKey(command)) {
                result = parsers.get(command).parse(fields, parent);
            }
            parent.refreshTimestamps();
        }

        return result;
    }

}
