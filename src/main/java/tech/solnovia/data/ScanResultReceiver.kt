/*
 * Receives a matching broadcast, has the environment's wifiInfoCapturer collect networks and
 * pushes them into the collector silently, then runs and clears any pending callback. It returns
 * early on any other action or when no common SDK is set, and logs any exception instead of
 * letting it leave onReceive.
 */
package tech.solnovia.data

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import co.touchlab.kermit.Severity
import logging.SdkCompanionBase
import strings.StringDecryptor
import tech.solnovia.sdk.SdkSettings
import tech.solnovia.sdk.XpointSdkServices

class ScanResultReceiver : BroadcastReceiver() {
    companion object : SdkCompanionBase()

    override fun onReceive(context: Context, intent: Intent) {
        if (StringDecryptor.decrypt(6159225685821373334L) != intent.action)
            return
        if (logger.config.minSeverity <= Severity.Debug) {
            logger.log(Severity.Debug, logger.tag, StringDecryptor.decrypt(6159225556972354454L), null)
        }
        val success = intent.getBooleanExtra(StringDecryptor.decrypt(6159225389468629910L), false)
        if (logger.config.minSeverity <= Severity.Debug) {
            logger.log(Severity.Debug, logger.tag, StringDecryptor.decrypt(6159225325044120470L) + success, null)
        }

        val sdk = SdkSettings.commonSdk ?: return

        try {
            // A services object of another type throws ClassCastException here, which the catch
            // below logs.
            val environment = (sdk.services as XpointSdkServices).environment
            val wifiNetworks = environment.wifiInfoCapturer.collectNetworks()
            environment.collector.updateCollectedData(wifiItems = wifiNetworks, silent = true)
            // getAndSet(null) takes and clears the callback in one step, so a stored callback runs
            // at most once even when broadcasts overlap.
            environment.pendingCallback.getAndSet(null)?.invoke()
        } catch (e: Exception) {
            logger.error(StringDecryptor.decrypt(6159224925612161942L), e)
        }
    }
}
