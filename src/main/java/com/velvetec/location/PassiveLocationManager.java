package com.velvetec.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.velvetec.net.AppContext;
import com.velvetec.net.DeviceInfo;
import com.velvetec.net.FileStorage;
import com.velvetec.net.Logger2;

/**
 * Receives locations via the passive provider and appends each one to the buffered
 * "significant_locations" file. Needs background location permission.
 */
public class PassiveLocationManager {

    public class PassiveLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            Logger2.infoTagged("PassiveLocationManager", "PLM-onLocationChanged: " + location);
            // Each line is stamped with the time of receipt, not the time of the fix.
            FileStorage.writeLinesBuffered(AppContext.getContext(), "significant_locations",
                    new String[]{DeviceInfo.locationFingerprint(location, System.currentTimeMillis())});
        }

        @Override
        public void onProviderDisabled(String provider) {
            Logger2.infoTagged("PassiveLocationManager", "PLM-onProviderDisabled: " + provider);
        }

        @Override
        public void onProviderEnabled(String provider) {
            Logger2.infoTagged("PassiveLocationManager", "PLM-onProviderEnabled: " + provider);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Logger2.infoTagged("PassiveLocationManager", "PLM-onStatusChanged: " + status);
        }
    }

    private PassiveLocationListener listener;
    private LocationManager locationManager;

    /**
     * The first successful check also caches the LocationManager, and start and stop do nothing
     * until that happens. Later calls only re-check the permission, so they can return false while
     * the cached manager stays set.
     */
    public boolean isAvailable() {
        Context context = AppContext.getContext();

        if (this.locationManager == null) {
            if (DeviceInfo.hasBackgroundLocationPermission(context)) {
                this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                return true;
            }
            Logger2.infoTagged("PassiveLocationManager", "PLM-Permission is not granted");
            return false;
        }

        return DeviceInfo.hasBackgroundLocationPermission(context);
    }

    public void start() {
        if (this.locationManager != null) {
            this.listener = new PassiveLocationListener();
            try {
                // At least 1000 ms and 10 m between updates. A lost permission or a missing
                // passive provider is logged, not rethrown.
                this.locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 1000, 10, this.listener);
            } catch (SecurityException oops) {
                Logger2.logException(oops, "PLM-Fail to request location update. Details: {0}", oops.getMessage());
            } catch (IllegalArgumentException oops) {
                Logger2.logException(oops, "PLM-Passive provider does not exist. Details: {0}", oops.getMessage());
            }
        }
    }

    public void stop() {
        if (this.locationManager != null) {
            // Any failure while removing updates is logged and swallowed.
            try {
                Logger2.infoTagged("PassiveLocationManager", "PLM-Remove updates passive location");
                this.locationManager.removeUpdates(this.listener);
            } catch (Exception oops) {
                Logger2.logException(oops, "PLM-Fail to remove location listeners. Details: {0}", oops.getMessage());
            }
        }
    }
}
