package tech.solnovia.sdk.location

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.DeadObjectException
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import java.io.IOException
import logging.LogSink as KermitLoggerConfig
import tech.solnovia.data.LocationReceiver

internal class GoogleXpointLocationProvider(private val appContext: Context) : LocationProvider {

    private val locationClient by lazy {
        LocationServices.getFusedLocationProviderClient(appContext)
    }

    override suspend fun requestPermission(
        context: Context,
        logger: KermitLoggerConfig,
        onResult: (deviceId: String?) -> Unit
    ): Pair<String, Boolean>? {
        try {
            logger.d { "Starting getAdvertisingInfoTask" }
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            // onResult runs before the pair is returned.
            onResult(info?.id)
            return info.id.orEmpty() to info.isLimitAdTrackingEnabled
        } catch (e: Throwable) {
            // Dead-object errors get a fixed result below, so they are not logged.
            if (e !is DeadObjectException) {
                logger.e(e) { e.message ?: "" }
            }
            // IOException and repairable errors give a null result. Dead-object and not-available
            // errors give "" with limited tracking set to true. Anything else is rethrown.
            when (e) {
                is IOException,
                is GooglePlayServicesRepairableException -> {
                    // No advertising info available: fall through to a null result
                }
                is DeadObjectException,
                is GooglePlayServicesNotAvailableException -> {
                    return "" to true
                }
                else -> throw e
            }
        }
        return null
    }

    override fun startTracking(context: Context, logger: KermitLoggerConfig) {
        try {
            // Throws if Play services are missing or older than version 13000000. Only the
            // not-available case is caught and logged; other exceptions from this call propagate.
            GoogleApiAvailability.getInstance()
                .verifyGooglePlayServicesIsAvailable(context, 13000000)
        } catch (e: GooglePlayServicesNotAvailableException) {
            logger.e("Google play services unavailable", e)
        }
    }

    override fun pause() {
        // Updates are removed through the same PendingIntent that requestLocationUpdates
        // registers, so both calls must build it the same way.
        locationClient.removeLocationUpdates(LocationReceiver.createPendingIntent(appContext))
    }

    override fun extractLocations(intent: Intent): List<Location> {
        // An intent without a location result gives an empty list, never null.
        return LocationResult.extractResult(intent)?.locations ?: emptyList()
    }

    override fun stopTracking() {
        // Interval and fastest interval are both 10000 ms, so updates come at most every 10
        // seconds.
        val locationRequest = LocationRequest.create()
            .setInterval(10000)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setFastestInterval(10000)
        locationClient.requestLocationUpdates(
            locationRequest,
            LocationReceiver.createPendingIntent(appContext)
        )
    }
}
