/*
 * Wraps a UI event type and an optional Bundle in a Parcelable event whose UiEvent members are
 * delegated to a UIEventMessageImpl built from the same type and bundle. Callers go through the
 * companion invoke, which packs a ResultReceiver and result data under two fixed keys.
 * getResultReceiver and getResultData read those keys back from dataObject. Parceling writes the
 * type name, the bundle and the delegate in that order, and ParcelReader reads them back in the
 * same order.
 */
package com.calbeza.component.components.members_menu

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.ResultReceiver
import androidx.core.os.bundleOf
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class BundleEventMessage private constructor(
    val messageType: UIEventMessageType,
    val data: Bundle? = null,
    private val delegate: UIEventMessageImpl<Bundle> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable {

    init {
        // Runs on every construction, including recreation from a parcel, so the delegate always
        // receives this wrapper.
        delegate.createMessage(this)
    }

    override fun getDataObject(): Any? = delegate.dataObject


    fun getResultData(): Bundle? {
        val bundle = (dataObject as? Bundle)
        // Returns null when dataObject is not a Bundle or has no RESULT_DATA key.
        return if (bundle?.containsKey("RESULT_DATA") == true) {
            bundle.getBundle("RESULT_DATA")
        } else {
            null
        }
    }

    fun getResultReceiver(): ResultReceiver? {
        val bundle = (dataObject as? Bundle)
        return if (bundle?.containsKey("RESULT_RECEIVER") == true)
            bundle.getParcelable("RESULT_RECEIVER")
        else
            null
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The field order here must match the read order in ParcelReader.createFromParcel.
        out.writeString(messageType.name)
        out.writeBundle(data)
        out.writeParcelable(delegate, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ParcelReader : Parcelable.Creator<BundleEventMessage> {
        override fun createFromParcel(parcel: Parcel): BundleEventMessage {
            // Throws if the stored name is not a current UIEventMessageType constant or if the
            // delegate was written as null.
            return BundleEventMessage(
                UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readBundle(BundleEventMessage::class.java.classLoader),
                parcel.readParcelable(BundleEventMessage::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<BundleEventMessage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * A call with only a type still builds a bundle in which both keys hold null, so both
         * getters then return null.
         */
        operator fun invoke(
            messageType: UIEventMessageType,
            receiver: ResultReceiver? = null,
            bundle: Bundle? = null
        ) =
            BundleEventMessage(messageType, getBundle(receiver, bundle))


        @JvmField
        val CREATOR: Parcelable.Creator<BundleEventMessage> = ParcelReader()

        // Packs the result receiver and the result data under the keys read back by getResultReceiver/getResultData.
        fun getBundle(receiver: ResultReceiver?, bundle: Bundle?): Bundle = bundleOf(
            "RESULT_RECEIVER" to receiver, "RESULT_DATA" to bundle
        )

    }
}
