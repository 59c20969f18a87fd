package geolocation;

/**
 * Told whether a location check found the user's location allowed.
 */
public interface GeoLocationCallback {
    void onComplete(boolean granted);
}
