package tech.solnovia.sdk

import android.content.Context
import logging.SdkLogger

/**
 * Process-wide SDK settings. The app context and the running SDK are the ones XpointSdk keeps;
 * the services are the ones XpointSdk.init stored.
 */
internal object SdkSettings {
    var appContext: Context?
        get() = XpointSdk.appContext
        set(value) {
            XpointSdk.appContext = value
        }

    val services: XpointSdkServices?
        get() = XpointSdkServices.instanceRef.get()

    val commonSdk: CommonSdk?
        get() = XpointSdk.instance

    @Volatile
    var logSink: SdkLogger = SdkLogger()
}
