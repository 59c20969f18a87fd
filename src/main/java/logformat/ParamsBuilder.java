package logformat;

import java.util.Map;

/**
 * Turns a log message, its stack trace and extra parameters into the query string that is logged.
 */
public interface ParamsBuilder {
    String build(String message, String stacktrace, Map<String, String> optionalParams);
}
