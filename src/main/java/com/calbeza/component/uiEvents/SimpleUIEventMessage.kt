/*
 * A Parcelable UiEvent that carries only a message type: its public invoke always sets the payload
 * to null, and UiEvent members are forwarded to a UIEventMessageImpl delegate built from the same
 * type and payload. Parcelling writes the type name, payload and delegate in that order, and the
 * creator reads them back in the same order. The creator passes the restored delegate to the
 * private constructor, so init hands that delegate the rebuilt instance.
 */
package com.calbeza.component.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent

class SimpleUIEventMessage<T> private constructor(val messageType: UIEventMessageType,
                                                  val data: T? = null,
                                                  private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data))
    : Parcelable, UiEvent by delegate {

    init {
        delegate.createMessage(this)
    }

    companion object {

        operator fun invoke(messageType: UIEventMessageType) : SimpleUIEventMessage<Any?> = SimpleUIEventMessage<Any?>(messageType, null)

        @JvmField
        val CREATOR: Parcelable.Creator<SimpleUIEventMessage<*>> = SimpleUIEventMessageCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(messageType.name)
            writeValue(data)
            writeParcelable(delegate, flags)
        }
    }

    class SimpleUIEventMessageCreator : Parcelable.Creator<SimpleUIEventMessage<*>> {
        override fun createFromParcel(parcel: Parcel): SimpleUIEventMessage<*> {
            val messageType = UIEventMessageType.valueOf(parcel.readString()!!)
            // writeValue(null) stores a null marker, so for messages made by invoke this reads
            // back null.
            val data: Any? = parcel.readValue(SimpleUIEventMessage::class.java.classLoader)
            val delegate =
                parcel.readParcelable<UIEventMessageImpl<Any?>>(SimpleUIEventMessage::class.java.classLoader)!!
            return SimpleUIEventMessage(messageType, data, delegate)
        }

        override fun newArray(size: Int): Array<SimpleUIEventMessage<*>?> = arrayOfNulls(size)
    }
}
