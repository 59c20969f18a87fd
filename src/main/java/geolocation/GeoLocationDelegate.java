package geolocation;

import android.content.Context;

import app.geolocation.DialogService;

/**
 * What the app gives the geolocation library: context, user, web address, networking, dialogs
 * and retry and logging settings.
 */
public interface GeoLocationDelegate {
    Context getAppContext();

    DialogService getLocationDialogProvider();

    String getBaseWebProductUrl();

    int getMaxNetRequestRetries();

    GeoLocationRequestHandler getRequestHandler();

    String getUserId();

    boolean logSDKOutput();
}
