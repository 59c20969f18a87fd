/*
 * Adapts one captured object to many callback and function interfaces, with c holding the target
 * and b choosing a branch where one method serves more than one use. Each override casts c to the
 * type its role needs and forwards the call or argument to it. A given instance therefore works
 * only for the roles that match what c holds, and any other call fails with a ClassCastException.
 * The instance keeps no state beyond these two fields.
 */
package androidx.compose.ui.graphics

import android.content.ClipData
import android.graphics.ColorSpace
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.compose.ui.graphics.colorspace.j_2
import androidx.compose.ui.graphics.colorspace.r_2
import androidx.core.view.c0_2
import androidx.core.view.c_2

import callbacks.CompletionCallback
import callbacks.ConfirmationListener
import collected.CollectedItem
import com.calbeza.component.components.members_menu.MembersData
import com.calbeza.component.interfaces.CompletionListener
import com.calbeza.location.error.LocationErrorHandler
import com.calbeza.orchestrator.activities.MainActivity
import com.calbeza.orchestrator.auth.ui.views.ImgCheckbox
import com.calbeza.orchestrator.auth.ui.views.PasswordBoxX
import com.google.common.collect.ImmutableList
import delegates.ValueDelegate
import geolocation.GeoLocationListener
import inputcontent.CommitContentListener
import inputcontent.InputContentInfo
import locationflow.GeoLocationObserver
import mediacommon.Flags
import mediacommon.MediaDetails
import mediacommon.PlaybackDeviceInfo
import mediacommon.PlayerApi
import mediautil.ListenerRegistry
import mediautil.ValueConsumer
import permissions.PermissionRequester
import reflection.PropertyInfo

import kotlin.math.pow

class a0_2(
    @JvmField val c: Any?,
    @JvmField val b: Int
) : j_2,
    CommitContentListener,
    ListenerRegistry.Event<Any?>,
    ListenerRegistry.IterationFinishedEvent<Any?>,
    androidx.media3.exoplayer.i0_2.a_2,
    ValueConsumer<Any?>,
    ConfirmationListener,
    GeoLocationListener,
    CompletionListener,
    ImgCheckbox.OnCheckedChangeListener,
    androidx.activity.result.b_2<Any?>,
    ValueDelegate<Any, Any>,
    okhttp3.o_2.b_2 {

    override fun a(arg: Any?) {
        PermissionRequester.onPermissionResult(c as PermissionRequester, arg as Boolean?)
    }

    /**
     * Appends each received item to the list builder held in c, so items accumulate in c in the
     * order they arrive.
     */
    override fun accept(arg: Any?) {
        (c as ImmutableList.Builder<CollectedItem>).add(arg as CollectedItem)
    }

    /**
     * Wraps the flags in an Events object and passes it, together with the player's f field, to
     * the listener.
     */
    override fun onIterationFinished(arg: Any?, flags: Flags) {
        val player = c as androidx.media3.exoplayer.a0_2
        val listener = arg as PlayerApi.Listener
        val events = PlayerApi.Events(flags)
        listener.onEvents(player.f, events)
    }

    override fun invoke(arg: Any?) {
        // b picks which listener callback fires; any b other than 3, 4 or 6, including 0, falls to
        // the device-info branch, so c must then be a PlaybackDeviceInfo.
        when (b) {
            3 -> {
                val playbackInfo = c as androidx.media3.exoplayer.v0_2
                (arg as PlayerApi.Listener).onPlaybackSuppressionReasonChanged(playbackInfo.m)
            }
            4 -> {
                val mediaDetails = c as MediaDetails
                (arg as PlayerApi.Listener).onMediaMetadataChanged(mediaDetails)
            }
            6 -> {
                // The metadata is read from the enclosing outer instance reached through the
                // holder, not from the holder itself.
                val holder = c as androidx.media3.exoplayer.a0_2.b_2
                (arg as PlayerApi.Listener).onMediaMetadataChanged(holder.`this$0`.N)
            }
            else -> {
                val deviceInfo = c as PlaybackDeviceInfo
                (arg as PlayerApi.Listener).onDeviceInfoChanged(deviceInfo)
            }
        }
    }

    /**
     * A b of 0 delegates to the platform color space's oetf; every other b evaluates a piecewise
     * formula from the parameters held in c.
     */
    override fun d(x: Double): Double = when (b) {
        0 -> {
            val colorSpace = c as ColorSpace
            (colorSpace as ColorSpace.Rgb).oetf.applyAsDouble(x)
        }
        else -> {
            val inverse = c as r_2
            // Uses the power branch at or above the threshold e·d and the linear branch below it;
            // e.g. with a=2, b=1, c=0, d=1, e=0.5, x=0.81 gives (0.9−0)/1 = 0.9, and x=0.25 gives
            // 0.25/1 = 0.25.
            if (x >= inverse.e * inverse.d) {
                (x.pow(1.0 / inverse.a) - inverse.c) / inverse.b
            } else {
                x / inverse.d
            }
        }
    }

    override fun onCheckedChanged(view: View, isChecked: Boolean) {
        PasswordBoxX.handleCheckedChange(c as PasswordBoxX, view, isChecked)
    }

    override fun onComplete() {
        MainActivity.showMembersScreen(c as MembersData.MembersScreenType)
    }

    override fun onConfirmed() {
        LocationErrorHandler.handleConfirmed(c as CompletionCallback)
    }

    /**
     * Returns c for every property and throws NullPointerException if c is null.
     */
    override fun getValue(thisRef: Any, property: PropertyInfo<*>): Any = c!!

    override fun onCommitContent(content: InputContentInfo, flags: Int, extras: Bundle?): Boolean {
        val topView = c as View
        val sdk = Build.VERSION.SDK_INT
        var contentExtras = extras
        // A permission request is made, and the content info added to the extras, only on API 25
        // or higher and only when bit 0 of flags is set.
        if (sdk >= 25 && flags and 1 != 0) {
            try {
                content.impl.requestPermission()
            } catch (exception: Exception) {
                // If the permission request throws, nothing is delivered to the view.
                return false
            }
            val contentInfo = content.impl.getInputContentInfo() as Parcelable
            // Copies the incoming extras instead of writing into the caller's Bundle, or starts a
            // new one when none was given.
            contentExtras = if (contentExtras == null)
                Bundle()
            else
                Bundle(contentExtras)
            contentExtras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo)
        }
        val impl = content.impl
        val clip = ClipData(
            content.impl.getDescription(),
            ClipData.Item(impl.getContentUri())
        )
        // API 31 and higher use one builder type and older levels another; both receive the same
        // clip and the source value 2.
        val builder: c_2.b_2 = if (sdk >= 31) {
            c_2.a_2(clip, 2)
        } else {
            c_2.c_3(clip, 2)
        }
        builder.a(impl.getLinkUri())
        builder.setExtras(contentExtras)
        // Hands the assembled payload to c0_2.j on the view held in c, and its result decides the
        // return value below.
        val result = c0_2.j(topView, builder.build())

        // If the receiver consumed all of the content, we're done.
        // Otherwise, return false and leave it up to the system to handle the content
        return result == null
    }

    override fun onGeoLocationDidUpdate(z: Boolean) {
        (c as GeoLocationObserver).onGeoLocationDidUpdate(z)
    }
}
