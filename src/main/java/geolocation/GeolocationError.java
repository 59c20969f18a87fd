package geolocation;

/**
 * An error of the app's geolocation requests: domain, code and description.
 */
public interface GeolocationError {
    String getErrorDomain();

    int getErrorCode();

    String getErrorDescription();
}
