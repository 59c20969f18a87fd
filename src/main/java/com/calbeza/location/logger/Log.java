package com.calbeza.location.logger;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is a convenient static wrapper around the client application {@link Logger}.
 * Contains static methods to send logs using the singleton.
 * To be able to logger using this class we must call setLogger first..
 */
public final class Log {

    /**
     * Names used as extra-param keys through name(), so renaming a constant changes the key that
     * reaches the logger.
     */
    public enum ExtraParam {
        className,
        errorCode,
        errorDescription,
        state,
        expiryDate,
        dateNow
    }

    public static void log(Logger.LogLevel logLevel,
                           String logMessage) {
        Log.log(logLevel, logMessage, null, null);
    }

    public static void log(Logger.LogLevel logLevel,
                           String logMessage,
                           Throwable t) {
        Log.log(logLevel, logMessage, t, null);
    }

    /**
     * Calls are silently dropped while no logger is set, and passing null to setLogger turns
     * logging off again.
     */
    public static void log(Logger.LogLevel logLevel,
                           String logMessage,
                           Throwable t,
                           Map<String, String> extraParams) {
        if (logger != null) {
            logger.log(logLevel, logMessage, t, extraParams);
        }
    }

    /**
     * Returns a new mutable map so callers can add more entries. Each key is the enum constant's
     * name.
     */
    public static Map<String, String> createExtraParam(ExtraParam key, String value) {
        Map<String, String> extraParam = new HashMap<>();
        extraParam.put(key.name(), value);
        return extraParam;
    }


    private static Logger logger;

    public static void setLogger(Logger logger) {
        Log.logger = logger;
    }
}
