/*
 * Carries an OfferDialogUiUpdate as a parcelable UiEvent of type OFFER_DIALOG_PROVIDER_UPDATED,
 * built only through the companion invoke. UiEvent members come from the delegate. Each instance
 * passes itself to that delegate at construction. The parcel layout is type name, then data, then
 * delegate.
 */
package com.calbeza.component.components.offers

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class OfferDialogUpdateMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable {

    init {
        delegate.createMessage(this)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        // writeValue throws at runtime if data is not a type Parcel can write.
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    companion object {

        /**
         * A null update is allowed: data stays null, and readValue restores it as null.
         */
        operator fun invoke(update: OfferDialogUiUpdate<*>?) =
            OfferDialogUpdateMessage<OfferDialogUiUpdate<*>>(
                UIEventMessageType.OFFER_DIALOG_PROVIDER_UPDATED,
                update
            )

        @JvmField
        val CREATOR = object : Parcelable.Creator<OfferDialogUpdateMessage<*>?> {
            // Must read in the order writeToParcel wrote; the restored message reuses the parceled
            // delegate rather than building a new one.
            override fun createFromParcel(parcel: Parcel) = OfferDialogUpdateMessage<Any>(
                UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(OfferDialogUpdateMessage::class.java.classLoader),
                parcel.readParcelable(OfferDialogUpdateMessage::class.java.classLoader)!!
            )

            override fun newArray(size: Int) = arrayOfNulls<OfferDialogUpdateMessage<Any>>(size)
        }
    }
}
