package tech.solnovia.sdk

import strings.StringDecryptor
import android.content.Context
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import tech.solnovia.sdk.location.LocationProvider
import logging.SdkCompanionBase

internal class AaidProvider(
    private val context: Context,
    private val locationSource: LocationProvider
) {
    companion object : SdkCompanionBase()

    private val aaid = AtomicReference<String?>(null)
    /**
     * Reports tracking as limited until a value has been read.
     */
    private val limitAdTracking = AtomicReference(true)

    suspend fun getAaid(): String? = coroutineScope {
        prepareAdvertisingInfo()
        aaid.get()
    }

    suspend fun isLimitAdTrackingEnabled(): Boolean {
        prepareAdvertisingInfo()
        return limitAdTracking.get()
    }

    // Keeps asking until an id is known; waits only after a failed attempt.
    suspend fun prepareAdvertisingInfo() {
        // Callers of both getters wait here until an id is stored.
        while (aaid.get() == null) {
            runCatching {
                // A null id throws here, so the failure branch pauses 500 ms before the next try.
                val ids = locationSource.requestPermission(context, logSink) { id: String? ->
                    id?.let { logSink.d { StringDecryptor.decrypt(6159231479732255638L) + it } } ?: throw IOException()
                }
                if (ids != null) {
                    aaid.set(ids.first)
                    limitAdTracking.set(ids.second)
                } else {
                    delay(500)
                }
            }.onFailure {
                delay(500)
            }
        }
    }
}
