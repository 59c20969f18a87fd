/*
 * Wraps a UI event type and an optional payload as a Parcelable message whose UiEvent behaviour
 * comes from a UIEventMessageImpl delegate. Every construction, including restoring from a parcel,
 * passes the new message to the delegate's createMessage in init.
 */
package com.calbeza.component.components.incentive_banner

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class IncentiveUiMessage<T>
constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable {

    init {
        delegate.createMessage(this)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IncentiveUiMessage<*>> = IncentiveUiMessageCreator()

        /**
         * Without data, T is fixed to Any? and the payload is null.
         */
        operator fun invoke(messageType: UIEventMessageType): IncentiveUiMessage<*> = IncentiveUiMessage<Any?>(messageType)

        operator fun <T> invoke(
            messageType: UIEventMessageType,
            data: T
        ): IncentiveUiMessage<T> = IncentiveUiMessage(messageType, data)
    }

    override fun describeContents() = 0

    /**
     * Writes the type name, the payload and the delegate in the order the creator reads them, and
     * the payload must be of a type Parcel.writeValue accepts.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    class IncentiveUiMessageCreator : Parcelable.Creator<IncentiveUiMessage<*>> {
        /**
         * A type name that is missing or is not a UIEventMessageType constant throws here. The
         * restored delegate is reused rather than rebuilt from the type and data.
         */
        override fun createFromParcel(parcel: Parcel): IncentiveUiMessage<*> =
            IncentiveUiMessage(
                UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(IncentiveUiMessage::class.java.classLoader),
                parcel.readParcelable(IncentiveUiMessage::class.java.classLoader)!!,
            )

        override fun newArray(size: Int): Array<IncentiveUiMessage<*>?> = arrayOfNulls(size)
    }
}
