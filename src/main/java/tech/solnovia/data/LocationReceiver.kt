/*
 * Receives location broadcasts and hands them to the running SDK's environment, then fires any
 * waiting callback once. When no SDK instance is live, it stores the intent in
 * XpointSdkServices.intentRef for later pickup. createPendingIntent builds the PendingIntent that
 * points location updates at this receiver.
 */
package tech.solnovia.data

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import logging.SdkCompanionBase
import strings.StringDecryptor
import tech.solnovia.sdk.XpointSdkServices

internal class LocationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        XpointSdkServices.instanceRef.get()?.let { serviceLocator ->
            try {
                val environment = serviceLocator.environment
                environment.handleLocationIntent(intent)
                // getAndSet(null) takes and clears the callback in one step, so each stored
                // callback runs at most once.
                environment.pendingCallback.getAndSet(null)?.invoke()
                // Clears any stored intent, since the live instance has just handled a fresh one.
                XpointSdkServices.intentRef.set(null)
                logger.i { StringDecryptor.getString(6159222919862434710L) }
            } catch (e: Exception) {
                logger.e(StringDecryptor.getString(6159222799603350422L), e)
            }
        } ?: run {
            // No active SDK yet: keep the intent until one is started
            XpointSdkServices.intentRef.set(intent)
            logger.i { StringDecryptor.getString(6159222696524135318L) }
        }
    }

    companion object : SdkCompanionBase() {
        /**
         * Request code 0 with FLAG_UPDATE_CURRENT means repeated calls reuse one PendingIntent and
         * refresh its extras. FLAG_MUTABLE, needed from API 31, lets the system fill in location
         * extras.
         */
        fun createPendingIntent(context: Context): PendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            Intent(context, LocationReceiver::class.java).apply {
                action = StringDecryptor.getString(6159223388013869974L)
            },
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0) or
                PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
}
