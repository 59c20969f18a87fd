package geolocation;

import org.json.JSONObject;

/**
 * The app's networking for geolocation requests: a GET, or a POST with a text or JSON body.
 */
public interface GeoLocationRequestHandler {
    void executeRequest(String url, ResponseHandler completion, GeolocationErrorFactory errorProvider);

    void executeRequest(String url, ResponseHandler completion, GeolocationErrorFactory errorProvider, String content);

    void executeRequest(String url, ResponseHandler completion, GeolocationErrorFactory errorProvider, JSONObject content);
}
