package com.velvetec.net;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

/**
 * Which platform features the running Android version has.
 */
public final class ApiLevel {
    private ApiLevel() {
    }

    private static boolean atLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    public static boolean isJellyBeanMr1OrHigher() { return atLeast(17); }

    public static boolean isJellyBeanMr2OrHigher() { return atLeast(18); }

    public static boolean isLollipopOrHigher() { return atLeast(21); }

    public static boolean isLollipopMr1OrHigher() { return atLeast(22); }

    public static boolean isMarshmallowOrHigher() { return atLeast(23); }

    public static boolean isOreoOrHigher() { return atLeast(26); }

    public static boolean isPieOrHigher() { return atLeast(28); }

    public static boolean isAndroidQOrLater() { return atLeast(29); }

    /** Location.getElapsedRealtimeNanos exists from API 17. */
    public static boolean hasElapsedRealtimeApi() { return atLeast(17); }

    /** Location.isFromMockProvider exists from API 18. */
    public static boolean supportsMockDetection() { return atLeast(18); }

    /** From API 24 other apps' processes cannot be listed. */
    public static boolean isProcessListRestricted() { return atLeast(24); }

    public static boolean hasGnssApi() { return atLeast(24); }

    public static boolean supportsGnssCallbacks() { return atLeast(24); }

    /** Settings.Secure.LOCATION_MODE exists from API 19. */
    public static boolean supportsLocationMode() { return atLeast(19); }

    /** Looper.quitSafely exists from API 18. */
    public static boolean supportsQuitSafely() { return atLeast(18); }

    /** ACCESS_BACKGROUND_LOCATION is a permission of its own from API 29. */
    public static boolean requiresBackgroundLocation() { return atLeast(29); }

    public static boolean isBluetoothLeSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && BluetoothAdapter.getDefaultAdapter() != null;
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        if (atLeast(28)) {
            return manager.isLocationEnabled();
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
