/*
 * Builds structured log entries from a data provider and sends those whose level meets a
 * configurable threshold over the network. The public overloads gather a timestamp, a field map,
 * product and app details and the root-cause stack trace into a LogEntry, then pass it to the
 * private log, which applies the threshold and the console flag. By default the threshold is DEBUG
 * and console output is off.
 */
package app.logging;

import android.net.Uri;


import com.calbeza.logging.LogLevel;
import com.calbeza.logging.builder.LogFieldsBuilder;
import com.calbeza.logging.builder.LogParamsBuilder;

import java.util.Map;

import logdata.LogDataProvider;
import logsource.LogDataSource;

public final class Logger2 {
    private boolean logAlsoToConsole = false;
    private LogLevel minNetworkLogLevel = LogLevel.DEBUG;
    public LogDataProvider dataProvider;

    public Logger2(LogDataSource logDataSource) {
        this.dataProvider = new LogDataProvider(logDataSource);
    }

    /**
     * Returns only the canonical class name of BuildConfig2, not any of its constant values.
     */
    public String getBuildConfig() {
        return BuildConfig2.class.getCanonicalName();
    }

    public LogParamsBuilder getLogParamsBuilder() {
        return new LogParamsBuilder(this.dataProvider);
    }

    public void log(LogLevel logLevel, String message, Throwable throwable) {
        // Delegates with a null map of extra fields.
        log(logLevel, message, throwable, null);
    }

    public void logRaw(LogLevel logLevel, LogEntry logEntry) {
        log(logLevel, logEntry);
    }

    public void setLogAlsoToConsole(boolean logAlsoToConsole) {
        this.logAlsoToConsole = logAlsoToConsole;
    }

    public void setMinNetworkLogLevel(LogLevel logLevel) {
        this.minNetworkLogLevel = logLevel;
    }

    public void log(LogLevel logLevel, String message, Throwable throwable, Map<String, String> map) {
        LogFieldsBuilder.Companion companion = LogFieldsBuilder.Companion;
        String iso8601Timestamp = companion.getIso8601Timestamp();
        Map<String, String> buildFieldsMap = companion.buildFieldsMap(this.dataProvider, throwable, map);
        // Integer.parseInt throws NumberFormatException when the provider's product ID is not a
        // decimal integer. The same map feeds the field builder and is also stored in the entry on
        // its own.
        log(logLevel, new LogEntry(Integer.parseInt(this.dataProvider.getProductID()), this.dataProvider.getAppVersionName(), this.dataProvider.getAppVariant(), logLevel.getTextRepresentation(), iso8601Timestamp, message, buildFieldsMap, map, ThrowableUtils.getThrowableStacktrace(throwable)));
    }

    // Entries at or above minNetworkLogLevel are sent; console output is only formatted here
    private void log(LogLevel logLevel, LogEntry logEntry) {
        if (logLevel.getIntRepresentation() >= this.minNetworkLogLevel.getIntRepresentation()) {
            // A new LogSender is created for each entry that passes the level check.
            new LogSender(this.dataProvider).log(logEntry);
        }
        if (this.logAlsoToConsole) {
            Uri.decode(logEntry.getParametersString(getLogParamsBuilder())).replaceAll("&", "\n");
            logLevel.name();
        }
    }
}
