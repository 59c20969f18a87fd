/*
 * Wraps a `UIEventMessageImpl` as a generic UI event that can be parcelled, passing every
 * `UiEvent` member on to that delegate. Construction always registers the wrapper with its
 * delegate. Parcelling writes the type name, the data and the delegate in that order, and
 * `EventMessageCreator` reads them back in the same order to rebuild the message.
 */
package com.calbeza.component.components.currency_formatter

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class EventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(
        messageType,
        data
    )
) : UiEvent by delegate, Parcelable {
    init {
        // Unparcelling also passes through this constructor, so `createMessage` runs again on the
        // restored delegate.
        delegate.createMessage(this)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageType.name)
        parcel.writeValue(data)
        parcel.writeParcelable(delegate, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * The only public way to build a message: it carries a type and no data.
         */
        operator fun invoke(
            messageType: UIEventMessageType,
        ): EventMessage<Any> {
            return EventMessage(messageType)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<EventMessage<*>> = EventMessageCreator()
    }

    class EventMessageCreator : Parcelable.Creator<EventMessage<*>> {
        override fun createFromParcel(parcel: Parcel): EventMessage<*> {
            return EventMessage(
                UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(EventMessage::class.java.classLoader),
                parcel.readParcelable<UIEventMessageImpl<Any?>>(EventMessage::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<EventMessage<*>?> {
            return arrayOfNulls(size)
        }
    }
}
