/*
 * Fetches a license from the license endpoint, retrying failed requests up to the configured limit
 * before reporting the last error. The config and request handler are read from the service when
 * the object is built.
 */
package com.calbeza.location.license;

import com.calbeza.location.LocationConfig;
import com.calbeza.location.LocationServiceImpl;
import com.calbeza.location.error.LocationErrorInfo;
import network.RequestCallback;
import network.RequestErrorProvider;
import network.RequestHandler;

public final class LicenseRequest {

    private static final String PATH = "geolocationapi/license.json";
    private LocationConfig config;

    private RequestHandler requestHandler;

    /**
     * Counts retries across the recursive execute calls on this instance and is never reset. Each
     * LicenseRequest should therefore serve one fetch, and LicenseManager creates a new one per
     * request.
     */
    private int retriedCount = 0;

    {
        config = LocationServiceImpl.get().getConfig();
        requestHandler = config.getRequestHandler();
    }

    public void execute(final RequestCallback<LicenseResponse> completion) {
        String url = config.getBaseWebUrl() + PATH;

        RequestCallback<LicenseResponse> errorCallback = new RequestCallback<LicenseResponse>() {
            @Override
            public void onSuccess(LicenseResponse licenseResponse) {
                completion.onSuccess(licenseResponse);
                return;
            }

            @Override
            public void onFailure(LocationErrorInfo error) {
                // With a maximum of 2, a failure triggers up to two more attempts, three requests
                // in all, before the error reaches the caller. A maximum of 0 means no retry.
                if (retriedCount < config.getMaxNetRequestRetries()) {
                    retriedCount++;
                    // Re-entering execute builds a fresh callback but shares retriedCount, so the
                    // limit spans all attempts.
                    execute(completion);
                } else {
                    completion.onFailure(error);
                }
            }
        };

        RequestErrorProvider errorProvider = LocationServiceImpl.get().getRequestErrorProvider();

        requestHandler.executeRequest(url, errorCallback, errorProvider);
    }
}
