/*
 * Receives the outcome of the server geolocation check and routes it into the checker: success
 * goes to response handling, and failure goes to error handling followed by completion with the
 * stored state.
 */
package com.calbeza.location.check;


import location.check.CompletionCallback;
import com.calbeza.location.check.net.GeolocationCheckCallback;
import com.calbeza.location.check.net.GeolocationCheckResponse;
import com.calbeza.location.error.LocationErrorInfo;

public final class LocationCheckCallback implements GeolocationCheckCallback {

    final LocationChecker checker;

    public LocationCheckCallback(LocationChecker checker) {
        this.checker = checker;
    }

    public void completeWithLastState() {
        LocationChecker owner = checker;
        owner.handleCallbacks(owner.lastCheckState.getState());
    }

    @Override
    public void onFailure(LocationErrorInfo error) {
        // Runs after the error handling finishes, so completion reports whatever state the checker
        // last stored.
        CompletionCallback completionCallback =
            this::completeWithLastState;
        // Null reasons make handleCheckResponseError fall back to the unconfirmed-boundary reason.
        checker.handleCheckResponseError(null, completionCallback);
    }

    @Override
    public void onSuccess(GeolocationCheckResponse locationCheckData) {
        checker.handleLocationCheckResponse(locationCheckData);
    }

}
