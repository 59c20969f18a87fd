/*
 * Reports whether the device's active network is connected or connecting, using the
 * ConnectivityManager from the app context.
 */
package com.calbeza.orchestrator.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calbeza.orchestrator.AppDep;

public final class NetworkAvailabilityChecker {
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) AppDep.getDep().getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as unavailable.
        boolean isConectedOrConnection = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        return isConectedOrConnection;
    }
}
