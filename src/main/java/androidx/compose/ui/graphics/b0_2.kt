/*
 * Wraps one captured object c and a selector b, so the same class can act as a transfer function,
 * a track-option factory, a listener callback, several completion hooks and a guarded critical
 * section. Each override casts c to the type its role needs and forwards to it. Where several
 * roles share a method name, b chooses among them. A mismatch between b, c and the called method
 * surfaces as a ClassCastException.
 */
package androidx.compose.ui.graphics

import android.graphics.ColorSpace

import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.compose.ui.graphics.colorspace.j_2
import androidx.compose.ui.graphics.colorspace.r_2

import callbacks.CompletionCallback
import com.appsflyer.internal.AFb1vSDK
import com.appsflyer.internal.AFd1iSDK
import com.calbeza.component.components.members_menu.myoffers_tab.adapter_delegate.OfferAdapterDelegate
import com.calbeza.component.components.offers.OffersController
import com.calbeza.component.components.webviews.members.MembersWebView
import com.calbeza.component.interfaces.CompletionListener
import com.calbeza.location.check.LocationCheck
import com.calbeza.orchestrator.auth.AuthCoordinator
import com.calbeza.orchestrator.auth.managers.AuthFlowManager
import com.calbeza.orchestrator.auth.managers.AuthOperation
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.common.collect.ImmutableList
import locationflow.LocationCompletion
import mediacommon.MetadataEntries
import mediacommon.PlayerApi
import mediacommon.TrackGroupInfo
import mediacommon.TrackSelectionSettings
import mediautil.ListenerRegistry
import ranges.RangeUtil
import trackselection.TrackChooser

import kotlin.math.pow

class b0_2(
    @JvmField val c: Any?,
    @JvmField val b: Int
) : j_2,
    androidx.media3.exoplayer.d0_2.e_2,
    ListenerRegistry.Event<Any?>,
    androidx.media3.exoplayer.source.l_2.a_2,
    TrackChooser.TrackOption.Factory<TrackChooser.IndexedTrackOption>,
    AFd1iSDK.AFa1zSDK,
    CompletionCallback,
    CompletionListener,
    AuthOperation.Callback,
    SynchronizationGuard.CriticalSection<Any?> {
    /**
     * A b of 0 applies the platform color space's eotf. A b of 1 passes rgb.k.d(x) to
     * RangeUtil.clamp with bounds e and f. Any other b evaluates a piecewise formula with offsets
     * f and g.
     */
    override fun d(x: Double): Double = when (b) {
        0 -> {
            val colorSpace = c as ColorSpace
            (colorSpace as ColorSpace.Rgb).eotf.applyAsDouble(x)
        }
        1 -> {
            val rgb = c as Rgb
            RangeUtil.clamp(rgb.k.d(x), rgb.e.toDouble(), rgb.f.toDouble())
        }
        else -> {
            val inverse = c as r_2
            // The threshold is e·d. Above it, f is subtracted before taking the root; below it, g
            // is subtracted before dividing by d. E.g. with a=2, b=1, c=0, d=1, e=0.5, f=0.1,
            // x=0.91 gives (0.81^(1/2)−0)/1 = 0.9.
            if (x >= inverse.e * inverse.d) {
                ((x - inverse.f).pow(1.0 / inverse.a) - inverse.c) / inverse.b
            } else {
                (x - inverse.g) / inverse.d
            }
        }
    }

    override fun create(
        rendererIndex: Int,
        group: TrackGroupInfo,
        formatSupport: IntArray
    ): ImmutableList<TrackChooser.IndexedTrackOption> {
        val settings = c as TrackChooser.Settings
        val builder = ImmutableList.builder<TrackChooser.IndexedTrackOption>()
        // Builds one option per track, indexed in step with formatSupport, so formatSupport needs
        // at least group.length entries or the loop throws ArrayIndexOutOfBoundsException.
        for (trackIndex in 0 until group.length) {
            builder.add(
                TrackChooser.IndexedTrackOption(rendererIndex, group, trackIndex, settings, formatSupport[trackIndex])
            )
        }
        return builder.build()
    }

    override fun invoke(arg: Any?) {
        // A b of 5 reports c as track-selection settings; every other b reports c as metadata.
        when (b) {
            5 -> {
                val parameters = c as TrackSelectionSettings
                (arg as PlayerApi.Listener).onTrackSelectionParametersChanged(parameters)
            }
            else -> {
                val metadata = c as MetadataEntries
                (arg as PlayerApi.Listener).onMetadata(metadata)
            }
        }
    }

    override fun onComplete() {
        // Each b from 10 to 15 picks a fixed target; any other b treats c as an AuthFlowManager.
        when (b) {
            10 -> (c as LocationCompletion).onComplete()
            11 -> {
                OfferAdapterDelegate.ViewHolder.onOfferActionComplete(c as OfferAdapterDelegate.ViewHolder)
            }
            12 -> {
                OffersController.onOffersComplete(c as OffersController)
            }
            13 -> {
                MembersWebView.Callbacks.runCallback(c as Runnable)
            }
            14 -> {
                LocationCheck.onCheckComplete(c as LocationCheck)
            }
            15 -> {
                AuthCoordinator.onAuthComplete(c as AuthCoordinator)
            }
            else -> {
                AuthFlowManager.onFlowComplete(c as AuthFlowManager)
            }
        }
    }

    override fun completion(operation: AuthOperation) {
        AuthFlowManager.notifyCompletion(c as CompletionListener, operation)
    }

    override fun onConfigurationChanged(newConfig: Boolean) {
        AFb1vSDK.f(c as AFb1vSDK, newConfig)
    }

    /**
     * A b of 18 runs cleanUp on the event store and returns its result; any other b runs
     * WorkInitializer.a on c and returns what that call yields.
     */
    override fun execute(): Any? = when (b) {
        18 -> (c as EventStore).cleanUp()
        else -> {
            WorkInitializer.a(c as WorkInitializer)
        }
    }
}
