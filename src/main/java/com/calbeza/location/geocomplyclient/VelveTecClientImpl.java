/*
 * Adapts the third-party VelveTecClient to the wrapper interface, mostly by forwarding each call
 * to the held client. instantiate must succeed before any other method is called. The forwarding
 * methods dereference client directly, so calling them while isInstantiated is false throws a
 * NullPointerException. Dependency and permission exceptions from construction and from
 * geolocation requests are logged at FATAL level instead of being rethrown.
 */
package com.calbeza.location.geocomplyclient;

import android.content.Context;

import com.calbeza.location.LocationServiceImpl;
import com.calbeza.location.logger.Log;
import com.calbeza.location.logger.Logger;
import com.velvetec.client.DependenciesNotFoundException;
import com.velvetec.client.VelveTecClient;
import com.velvetec.client.VelveTecClientDeviceConfigListener;
import com.velvetec.client.VelveTecClientListener;
import com.velvetec.client.VelveTecClientLogListener;
import com.velvetec.client.PermissionNotGrantedException;

final public class VelveTecClientImpl implements VelveTecClientWrapper {

    /**
     * Stays null until instantiate succeeds. Null also serves as the not-yet-created flag that
     * isInstantiated reads.
     */
    protected VelveTecClient client;

    @Override
    public String getGeolocationReason() {
        return client.getGeolocationReason();
    }

    @Override
    public void instantiate() {
        try {
            // The app context comes from the service configuration, so the service must be
            // configured before instantiate runs.
            final Context appContext = LocationServiceImpl.get().getConfig().getAppContext();
            client = new VelveTecClient(appContext);
        } catch (final DependenciesNotFoundException | PermissionNotGrantedException error) {
            Log.log(Logger.LogLevel.FATAL, error.getMessage(), error);
        }
    }

    @Override
    public boolean isInstantiated() {
        return client != null;
    }

    @Override
    public void requestGeolocation() {
        try {
            client.requestGeolocation();
        } catch (final DependenciesNotFoundException dependenciesNotFoundException) {
            logDependencyMissing(dependenciesNotFoundException);
        }
    }

    @Override
    public void setDeviceConfigEventListener(VelveTecClientDeviceConfigListener listener) {
        client.setDeviceConfigEventListener(listener);
    }

    @Override
    public void setEventListener(VelveTecClientListener listener) {
        client.setEventListener(listener);
    }

    @Override
    public void setGeolocationReason(String reason) {
        client.setGeolocationReason(reason);
    }

    @Override
    public void setLicense(String license) {
        client.setLicense(license);
    }

    @Override
    public void setLogEventListener(VelveTecClientLogListener listener) {
        client.setLogEventListener(listener);
    }

    @Override
    public void setUserId(String userId) {
        client.setUserId(userId);
    }

    private void logDependencyMissing(final DependenciesNotFoundException dependenciesNotFoundException) {
        Log.log(Logger.LogLevel.FATAL, dependenciesNotFoundException.getMessage(), dependenciesNotFoundException);
    }
}
