/*
 * A listener whose one method receives a boolean location-validity flag.
 */
package location.check;

public interface GeolocationUpdateListener {

    void onGeoLocationDidUpdate(final boolean locationValid);

}
