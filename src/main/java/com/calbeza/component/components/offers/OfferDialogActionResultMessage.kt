/*
 * Wraps an OfferActionResult, stored as a Bundle, in a UiEvent that survives a Parcel round trip.
 * The companion invoke builds it with type PREGAME_OFFER_DIALOG_ACTION_RESULT, and UiEvent calls
 * go to the UIEventMessageImpl delegate. writeToParcel and CREATOR handle type name, data and
 * delegate in the same order.
 */
package com.calbeza.component.components.offers

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class OfferDialogActionResultMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable {

    /**
     * Rebuilt on every read by casting dataObject to Bundle, so it throws if dataObject is null or
     * not a Bundle.
     */
    val offerDialogActionResult: OfferActionResult
        get() = OfferActionResult.fromBundle(dataObject as Bundle)

    init {
        // Runs again when CREATOR restores a message, handing the parceled delegate this new
        // wrapper.
        delegate.createMessage(this)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    companion object {

        operator fun invoke(dataObject: OfferActionResult) =
            OfferDialogActionResultMessage(
                messageType = UIEventMessageType.PREGAME_OFFER_DIALOG_ACTION_RESULT,
                data = dataObject.asBundle()
            )

        @JvmField
        val CREATOR = object : Parcelable.Creator<OfferDialogActionResultMessage<*>?> {
            // A missing type name or delegate throws through !!, and an unknown name makes valueOf
            // throw.
            override fun createFromParcel(parcel: Parcel) = OfferDialogActionResultMessage<Any>(
                UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(OfferDialogActionResultMessage::class.java.classLoader),
                parcel.readParcelable(OfferDialogActionResultMessage::class.java.classLoader)!!
            )

            override fun newArray(size: Int) = arrayOfNulls<OfferDialogActionResultMessage<Any>>(size)
        }
    }
}
