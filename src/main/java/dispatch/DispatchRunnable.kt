/*
 * Runs one of several deferred actions chosen by an integer type code, treating the two stored
 * payloads as whatever that case needs. Each case casts first and second to its own expected
 * types, so a type code paired with the wrong payloads fails with ClassCastException only when
 * run() executes, not at construction.
 */
package dispatch

import android.hardware.SensorEvent
import androidx.fragment.app.strictmode.Violation
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.audio.c_2
import androidx.media3.exoplayer.d0_2
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.f_2
import androidx.media3.exoplayer.w0_2
import com.appsflyer.internal.AFi1gSDK
import com.google.common.cache.RemovalListener
import com.google.common.cache.RemovalListeners
import com.google.common.cache.RemovalNotification
import listing.ListHolder
import media.MediaLog
import player.PlayerEventListener
import request.RequestFactory

class DispatchRunnable(
    val type: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {
    /**
     * Alternate argument order for callers that supply the payloads before the type; it only
     * reorders them into the primary constructor.
     */
    constructor(second: Any?, first: String?, type: Int) : this(type, first, second)

    override fun run() {
        // Codes 0 through 8 have their own branches; any other value, negative ones included,
        // falls to the RemovalListeners branch.
        when (type) {
            0 -> {
                first as String?
                // Strict-mode death penalty: rethrow the violation.
                throw second as Violation
            }

            1 -> {
                first as d0_2
                val message = second as w0_2
                try {
                    // The empty synchronized block acquires and releases the message's monitor, so
                    // delivery waits for any thread currently holding it.
                    synchronized(message) {
                    }
                    try {
                        message.a.u(message.d, message.e)
                    } finally {
                        // Runs whether or not delivery throws, so the message is marked with true
                        // even when delivery fails.
                        message.b(true)
                    }
                } catch (e: ExoPlaybackException) {
                    // The playback error is logged, then wrapped in RuntimeException so the
                    // failure propagates out of run().
                    MediaLog.error("Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }

            2 -> {
                val dispatcher = first as c_2.a_2
                val error = second as Exception?
                dispatcher.b.p(error)
            }

            3 -> {
                val reference = first as DefaultDrmSessionManager.c_2
                val request = second as RequestFactory?
                val manager = reference.`this$0`
                // Acts only when manager.p is non-zero and reference.d is false; otherwise the
                // request is dropped. On this path manager.t must be non-null or the !! throws.
                if (manager.p != 0 && !reference.d) {
                    val looper = manager.t!!
                    reference.c = manager.e(looper, reference.b, request, false)
                    manager.n.add(reference)
                }
            }

            4 -> {
                android.support.v4.media.a_2.E(first)
                throw NullPointerException()
            }

            5 -> {
                val dispatcher = first as PlayerEventListener.Dispatcher
                val counters = second as f_2
                // Same monitor handshake as code 1: waits until no other thread holds the
                // counters' lock before notifying the listener.
                synchronized(counters) {
                }
                dispatcher.listener.onCountersUpdated(counters)
            }

            6 -> {
                // The roles flip here: second is the dispatcher and first is the message name.
                val dispatcher = second as PlayerEventListener.Dispatcher
                val name = first as String?
                dispatcher.listener.onMessage(name)
            }

            7 -> {
                second as ListHolder
                ArrayList<Any>(0)
                throw NullPointerException()
            }

            8 -> AFi1gSDK.a(first as AFi1gSDK?, second as SensorEvent?)

            else -> @Suppress("UNCHECKED_CAST") RemovalListeners.a(
                first as RemovalListener<Any?, Any?>?,
                second as RemovalNotification<Any?, Any?>?
            )
        }
    }
}
