package logurl;

/**
 * Where log entries are posted.
 */
public interface LogUrlProvider {
    String getMonocleLoggingUrl();
}
