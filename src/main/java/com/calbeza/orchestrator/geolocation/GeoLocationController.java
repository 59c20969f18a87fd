/*
 * Connects the app to the geolocation service. As GeoLocationDelegate it supplies the app context,
 * dialog handler, HTTP request handler, base URL, user hash, retry limit and debug-logging flag,
 * mostly looked up through AppDep. As GeolocationUpdateListener it forwards validity updates to
 * its GeoLocationBackgroundCheckTrigger. checkLocation runs a game-round-start check, marking a
 * check in progress and posting UI status events around it before handing the result to the
 * caller.
 */
package com.calbeza.orchestrator.geolocation;

import android.content.Context;

import app.geolocation.DialogService;
import app.geolocation.GeolocationDialogHandler;
import app.messages.WebViewResultMessage;
import com.calbeza.component.components.webviews.base.WebViewResult;
import com.calbeza.component.interfaces.BooleanCallback;
import com.calbeza.component.uiEvents.ReferenceUIEventMessage;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.location.check.model.CheckReason;

import geolocation.GeoLocationDelegate;
import geolocation.GeoLocationRequestHandler;
import location.check.GeolocationUpdateListener;

@SuppressWarnings("CanBeFinal")
public final class GeoLocationController implements GeoLocationDelegate, GeolocationUpdateListener {

    /**
     * Handed to the service through getMaxNetRequestRetries.
     */
    private static final int MAX_NET_REQUEST_RETRIES = 5;
    private GeolocationHttpService geoLocationNetworkRequestHandler = new GeolocationHttpService();
    private GeolocationDialogHandler geoLocationDialogPresenter = new GeolocationDialogHandler();
    private GeoLocationBackgroundCheckTrigger geoLocationBackgroundCheckTrigger = new GeoLocationBackgroundCheckTrigger();

    /**
     * True from a checkLocation call until its callback arrives; read through
     * isGeoLocationCheckInProgress.
     */
    private boolean isPerformingGeoLocationCheck;

    public GeoLocationController() {
    }

    @Override
    public Context getAppContext() {
        return AppDep.getDep().getAppContext();
    }

    @Override
    public DialogService getLocationDialogProvider() {
        return geoLocationDialogPresenter;
    }

    @Override
    public String getBaseWebProductUrl() {
        return AppDep.getDep().getClientConstantsProvider().getBaseWebProductURL();
    }

    public GeoLocationBackgroundCheckTrigger getGeoLocationBackgroundCheckTrigger()
            {
                return geoLocationBackgroundCheckTrigger;
            }

    @Override
    public int getMaxNetRequestRetries() {
        return MAX_NET_REQUEST_RETRIES;
    }

    @Override
    public GeoLocationRequestHandler getRequestHandler() {
        return geoLocationNetworkRequestHandler;
    }

    @Override
    public String getUserId() {
        return AppDep.getDep().getAuthenticationProvider().getUserHash();
    }

    public boolean isGeoLocationCheckInProgress()
            {
                return isPerformingGeoLocationCheck;
            }

    public boolean isLastGeolocationStateValid()
            {
                // Reads the value from the geolocation API, not the flag the trigger stores.
                return AppDep.getDep().getGeoLocationApi().isLastGeolocationStateValid();
            }

    @Override
    public boolean logSDKOutput() {
        return AppDep.getDep().isDebug();
    }

    public void onActivityStop()
            {
                geoLocationBackgroundCheckTrigger.onActivityStop();
            }

    @Override
    public void onGeoLocationDidUpdate(final boolean valid)
            {
                // The trigger records validity first so a later activity start uses it; only an
                // invalid update posts a web view result message.
                getGeoLocationBackgroundCheckTrigger().onGeoLocationDidUpdate(valid);

                if (!valid) {
                    WebViewResultMessage.Companion.invoke(WebViewResult.GEOLOCATION_STATE_UPDATED_TO_NOT_VALID);
                }
            }

    private void onLocationCheckComplete(BooleanCallback booleanCompletion, final boolean granted)
            {
                // Cleared before the UI event is posted, so listeners reading
                // isGeoLocationCheckInProgress see false.
                isPerformingGeoLocationCheck = false;
                ReferenceUIEventMessage.Companion.invoke(UIEventMessageType.GEOLOCATION_STATUS_UPDATED);
                // Uses the trigger from the configuration provider, not this controller's field;
                // onGameLaunched sets the launched flag and begins scheduled updates, so each
                // finished check, granted or not, starts them.
                AppDep.getDep().getGeoLocationConfigurationProvider().getGeoLocationBackgroundCheckTrigger().onGameLaunched();
                booleanCompletion.onComplete(granted);
            }

    public void checkLocation(final BooleanCallback booleanCompletion)
            {
                // Set and announced before the request, so the UI can show a check in progress;
                // onLocationCheckComplete clears it and posts the same event type.
                isPerformingGeoLocationCheck = true;
                ReferenceUIEventMessage.Companion.invoke(UIEventMessageType.GEOLOCATION_STATUS_UPDATED);
                AppDep.getDep().getGeoLocationApi().checkLocation(CheckReason.gameRoundStart, granted -> onLocationCheckComplete(booleanCompletion, granted));
            }
}
