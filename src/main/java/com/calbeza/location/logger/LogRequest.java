/*
 * Sends one error description and code to the geolocation log endpoint. The constructor reads the
 * config and request handler from the LocationServiceImpl singleton, so that service must be set
 * up before a LogRequest is built. execute gives the handler the URL, the service's error provider
 * and a JSON body, then turns the handler's result into success or failure for the caller.
 */
package com.calbeza.location.logger;

import androidx.annotation.NonNull;

import com.calbeza.location.LocationConfig;
import com.calbeza.location.LocationServiceImpl;
import com.calbeza.location.error.LocationErrorInfo;
import com.calbeza.location.error.NetworkRequestError;

import org.json.JSONException;
import org.json.JSONObject;

import network.RequestCallback;
import network.RequestHandler;

public final class LogRequest {

    private static final String PATH = "geolocationapi/log/";
    private LocationConfig config;
    private RequestHandler requestHandler;

    public LogRequest() {
        config = LocationServiceImpl.get().getConfig();
        requestHandler = config.getRequestHandler();
    }

    /**
     * completion is called on every path without a null check, so callers must pass a non-null
     * callback.
     */
    public void execute(String errorDescription, int errorCode, final RequestCallback<LogResponse> completion) {
        // The two strings are joined with no separator, so the base web URL must end with a slash.
        String url = config.getBaseWebUrl() + PATH;
        requestHandler.executeRequest(url, new RequestCallback<LogResponse>() {
                    public void onSuccess(LogResponse obj) {
                        // Only a null response counts as success. Any parsed body is treated as a
                        // failure and reported as a NetworkRequestError.
                        if (obj == null) {
                            completion.onSuccess(null);
                        } else {
                            // This calls the anonymous callback's own onFailure, which forwards
                            // the error to completion.
                            onFailure(new NetworkRequestError());
                        }
                    }

                    public void onFailure(LocationErrorInfo error) {
                        completion.onFailure(error);
                    }

                },
                LocationServiceImpl.get().getRequestErrorProvider(),
                getJsonBody(errorDescription, errorCode)
        );
    }

    @NonNull
    private JSONObject getJsonBody(String errorDescription, int errorCode) {
        // The body has the shape {"GCClientError":{"name":description,"value":code}}.
        JSONObject jsonBody = null;
        try {
            jsonBody = new JSONObject();
            JSONObject GCClientError = new JSONObject();
            GCClientError.put("name", errorDescription);
            GCClientError.put("value", errorCode);
            jsonBody.put("GCClientError", GCClientError);
        } catch (JSONException e) {
        }
        return jsonBody;
    }
}
