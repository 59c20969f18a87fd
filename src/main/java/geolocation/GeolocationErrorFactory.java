package geolocation;

/**
 * Makes the error for a failed geolocation request from its description.
 */
public interface GeolocationErrorFactory {
    GeolocationError getInstance(String description);
}
