package com.velvetec.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.velvetec.location.GeofenceManager;
import com.velvetec.net.Logger2;

/**
 * Receives the geofence transitions GeofenceManager registered for and marks the regions entered
 * or exited.
 */
public class VelveTecClientBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        if (event == null || event.hasError() || event.getTriggeringGeofences() == null) {
            Logger2.warning("A geofence event could not be read");
            return;
        }
        int transition = event.getGeofenceTransition();
        if (transition == Geofence.GEOFENCE_TRANSITION_ENTER) {
            GeofenceManager.getInstance().markRegionsEntered(event.getTriggeringGeofences());
        } else if (transition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            GeofenceManager.getInstance().markRegionsExited(event.getTriggeringGeofences());
        }
    }
}
