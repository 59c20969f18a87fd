/*
 * Posts collected geolocation data to the check endpoint and passes the handler's parsed response
 * or error on to the caller's callback unchanged. The config and request handler are read from the
 * service singleton when the object is built, so the service must already be configured before
 * construction.
 */
package com.calbeza.location.check.net;

import com.calbeza.location.LocationConfig;
import com.calbeza.location.LocationServiceImpl;
import com.calbeza.location.error.LocationErrorInfo;
import network.RequestCallback;
import network.RequestErrorProvider;
import network.RequestHandler;
import formatting.MessageFormatter;

public final class GeolocationCheckRequest {

    static final String PATH = "geolocationapi/check";
    static final String GEO_PARAM = "geo";

    private LocationConfig config;
    private RequestHandler requestHandler;

    {
        config = LocationServiceImpl.get().getConfig();
        requestHandler = config.getRequestHandler();
    }

    public void execute(String geoData, final GeolocationCheckCallback completion) {
        // The base URL and path are joined directly, so the configured base URL must end with a
        // separator for the address to be correct.
        String url = config.getBaseWebUrl()+PATH;

        RequestCallback<GeolocationCheckResponse> requestCompletion = new RequestCallback<GeolocationCheckResponse>() {
            @Override
            public void onSuccess(GeolocationCheckResponse response) {
                completion.onSuccess(response);
                return;
            }

            @Override
            public void onFailure(LocationErrorInfo error) {
                completion.onFailure(error);
            }
        };

        RequestErrorProvider errorProvider = LocationServiceImpl.get().getRequestErrorProvider();
        // The body is built by MessageFormatter from the "geo=" prefix and the caller's geoData
        // string.
        String body = MessageFormatter.format("geo=", geoData);
        requestHandler.executeRequest(url, requestCompletion, errorProvider, body);
    }
}
