/*
 * Wraps an optional ResultReceiver and an optional result Bundle into one Bundle-carrying UI event
 * that can travel through a Parcel. The companion invoke packs both values under the
 * "RESULT_RECEIVER" and "RESULT_DATA" keys. The private constructor hands the UiEvent behaviour to
 * a UIEventMessageImpl, and the init block registers this wrapper with it. The two getters read
 * the keys back from the delegated dataObject. writeToParcel and CREATOR must agree on the field
 * order: type name, then the bundle, then the delegate.
 */
package com.calbeza.component.components.members_menu

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.ResultReceiver
import app.util.compat.bundleOf
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class BundleEventMessage2 private constructor(
    val messageType: UIEventMessageType,
    val data: Bundle? = null,
    private val delegate: UIEventMessageImpl<Bundle> = UIEventMessageImpl(messageType, data)
): UiEvent by delegate, Parcelable {
    init {
        // This runs for every construction, including the CREATOR path, so a restored delegate is
        // also linked to the new wrapper.
        delegate.createMessage(this)
    }

    /**
     * This yields null when dataObject is not a Bundle or lacks the key, rather than throwing.
     */
    val resultReceiver: ResultReceiver?
        get() = (dataObject as? Bundle)?.takeIf {
            it.containsKey("RESULT_RECEIVER")
        }?.getParcelable("RESULT_RECEIVER")

    val resultData: Bundle?
        get() = (dataObject as? Bundle)?.takeIf {
            it.containsKey("RESULT_DATA")
        }?.getBundle("RESULT_DATA")

    /**
     * The write order here is the read order in createFromParcel. Reordering one side without the
     * other would misread the parcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(messageType.name)
            writeBundle(data)
            writeParcelable(delegate, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        operator fun invoke(
            messageType: UIEventMessageType,
            receiver: ResultReceiver? = null,
            bundle: Bundle? = null
        ): BundleEventMessage2 {
            // The stored data is always the combined Bundle built here, even when both arguments
            // are null.
            return BundleEventMessage2(messageType, getBundle(receiver, bundle))
        }

        fun getBundle(receiver: ResultReceiver?, bundle: Bundle?): Bundle {
            return bundleOf(
                "RESULT_RECEIVER" to receiver,
                "RESULT_DATA" to bundle
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<BundleEventMessage2> = object : Parcelable.Creator<BundleEventMessage2> {
            // The delegate is restored from the parcel rather than rebuilt from the type and data.
            override fun createFromParcel(parcel: Parcel): BundleEventMessage2 {
                return BundleEventMessage2(
                    UIEventMessageType.valueOf(parcel.readString()!!),
                    parcel.readBundle(BundleEventMessage2::class.java.classLoader),
                    parcel.readParcelable<UIEventMessageImpl<Bundle>>(BundleEventMessage2::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<BundleEventMessage2?> {
                return arrayOfNulls(size)
            }
        }
    }
}
