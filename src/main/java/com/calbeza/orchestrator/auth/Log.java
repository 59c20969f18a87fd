/*
 * Provides static logging for the auth module. Each error becomes a message named after the
 * failing method, plus a map holding the class name, error code and description. The result goes
 * to the Logger set through setLogger. Until a logger is set, every call is dropped.
 */
package com.calbeza.orchestrator.auth;

import app.autherror.AuthError2;

import com.calbeza.logging.LogLevel;
import com.calbeza.orchestrator.auth.error.AuthErrorCode;
import com.calbeza.orchestrator.logging.Logger;

import java.util.Map;

public final class Log {

    private static Logger logger;

    public enum MethodName {
        loginDidFail,
        handleLoginDidFail,
        onAuthenticationError
    }

    /**
     * Takes the code and description from the error and delegates to the overload below.
     */
    public static void logError(Class className, MethodName method, AuthError2 error, Throwable throwable){
        logError(className, method, error.getErrorCode(), error.getErrorDescription(), throwable);
    }

    public static void logError(Class className, MethodName method, int errorCode, String errorDescription, Throwable throwable) {

        final Map<String, String> map = Logger.createExtraParam(Logger.ExtraParam.className, className.getCanonicalName());
        map.put(Logger.ExtraParam.errorCode.name(), String.valueOf(errorCode));
        map.put(Logger.ExtraParam.description.name(), errorDescription);

        // The level is chosen from the error code, not by the caller.
        log(getLogLevel(errorCode), method.name(), throwable, map);
    }

    public static void log(LogLevel type, String message, Throwable throwable, Map<String, String> extraParams) {

        if (logger != null) {
            logger.log(type, message, throwable, extraParams);
        }
    }

    public static void log(LogLevel type, String message, Throwable throwable) {

        // Passes no extra parameters.
        log(type, message, throwable, null);
    }

    /**
     * PinGenerationError maps to WARN and LibraryNotInitialised maps to ERROR. Every other code
     * falls through to DEBUG.
     */
    private static LogLevel getLogLevel(int errorCode){
        LogLevel type = LogLevel.DEBUG;

        if(errorCode == AuthErrorCode.PinGenerationError.getErrorCode()){
            type = LogLevel.WARN;
        }
        else if(errorCode == AuthErrorCode.LibraryNotInitialised.getErrorCode()){
            type = LogLevel.ERROR;
        }

        return type;
    }

    /**
     * Replaces the logger used by all later calls. Passing null turns logging off, because log
     * checks for null.
     */
    public static void setLogger(Logger logger){
        Log.logger = logger;
    }
}
