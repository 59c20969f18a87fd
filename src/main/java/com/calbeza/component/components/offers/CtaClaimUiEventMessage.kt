/*
 * Wraps a UI event type and a Boolean claim result as a Parcelable UiEvent, forwarding the UiEvent
 * members to a UIEventMessageImpl built from the same type and data. The companion's invoke is the
 * only public way to build one. The Parcelable creator rebuilds an instance from a parcel in the
 * same field order that writeToParcel uses.
 */
package com.calbeza.component.components.offers

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class CtaClaimUiEventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T,
    private val delegate: UIEventMessageImpl<T>,
) : UiEvent by delegate, Parcelable {

    init {
        // Runs on every construction, including restores from a parcel, so the delegate is handed
        // this wrapper each time.
        delegate.createMessage(this)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            // The order is type name, raw data, then delegate, and createFromParcel reads them
            // back in exactly this order, so reordering either side misaligns the parcel.
            writeString(messageType.name)
            writeValue(data)
            writeParcelable(delegate, flags)
        }
    }

    override fun describeContents() = 0

    val isCtaClaimSuccessful: Boolean
        get() = dataObject as Boolean

    companion object CtaClaimUiEventMessageFactory {
        @JvmField
        val CREATOR: Parcelable.Creator<CtaClaimUiEventMessage<*>> = CtaClaimUiEventMessageCreator()

        class CtaClaimUiEventMessageCreator : Parcelable.Creator<CtaClaimUiEventMessage<*>> {
            override fun createFromParcel(parcel: Parcel) =
                CtaClaimUiEventMessage(
                    UIEventMessageType.valueOf(parcel.readString()!!),
                    parcel.readValue(CtaClaimUiEventMessage::class.java.classLoader),
                    parcel.readParcelable(
                        CtaClaimUiEventMessage::class.java.classLoader,
                    )!!,
                )

            override fun newArray(size: Int): Array<CtaClaimUiEventMessage<*>?> =
                arrayOfNulls(size)
        }

        operator fun invoke(messageType: UIEventMessageType, data: Boolean): CtaClaimUiEventMessage<Boolean> {
            return CtaClaimUiEventMessage(
                messageType,
                data,
                UIEventMessageImpl(messageType, data),
            )
        }
    }
}
