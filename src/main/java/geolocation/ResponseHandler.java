package geolocation;

import java.io.Reader;

/**
 * Receives the body of a geolocation response, or the error when the request failed.
 */
public abstract class ResponseHandler {
    public abstract void onSuccess(Reader responseReader);

    public abstract void onFailure(GeolocationError error);
}
