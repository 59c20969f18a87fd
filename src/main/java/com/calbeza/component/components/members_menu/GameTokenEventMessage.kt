/*
 * Holds a UI event type and an optional payload in a Parcelable, with UiEvent members delegated to
 * a UIEventMessageImpl built from both. Construction hands the wrapper to the delegate and then
 * reads gameToken from the delegate's dataObject. Parceling writes the type name, the payload and
 * the delegate, and ParcelReader rebuilds the event from them in that order.
 */
package com.calbeza.component.components.members_menu

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class GameTokenEventMessage<T> private  constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T?> = UIEventMessageImpl<T?>(messageType, data)
) : UiEvent by delegate, Parcelable {

    init {
        delegate.createMessage(this)
    }

    /**
     * This is set after the init block, once per instance, and is null unless dataObject is a
     * String; an Int payload, for example, gives null.
     */
    val gameToken = dataObject as? String

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        // Any payload type that Parcel.writeValue cannot handle makes this call throw.
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ParcelReader : Parcelable.Creator<GameTokenEventMessage<*>> {
        override fun createFromParcel(parcel: Parcel): GameTokenEventMessage<*> {
            // Throws on an unknown type name or a null delegate, and the generic type comes back
            // as Any?.
            return GameTokenEventMessage<Any?>(
                UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(GameTokenEventMessage::class.java.classLoader),
                parcel.readParcelable(GameTokenEventMessage::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<GameTokenEventMessage<*>?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GameTokenEventMessage<*>> = ParcelReader()

        operator fun <T> invoke(messageType: UIEventMessageType, data: T? = null): GameTokenEventMessage<T> {
            return GameTokenEventMessage(messageType, data)
        }
    }
}
