/*
 * Carries only a message type as a Parcelable UiEvent, because the public factory always passes a
 * null payload. The UiEvent behaviour comes from a UIEventMessageImpl delegate that is given this
 * instance on construction. Parceling writes the enum name, the payload and the delegate, and
 * CREATOR must read those three back in exactly that order.
 */
package com.calbeza.orchestrator.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class EmptyUIEventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate,
    Parcelable {
    init {
        delegate.createMessage(this)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmptyUIEventMessage<*>> =
            object : Parcelable.Creator<EmptyUIEventMessage<*>> {
                override fun createFromParcel(parcel: Parcel): EmptyUIEventMessage<*> {
                    val theMessageType =
                        UIEventMessageType.valueOf(parcel.readString()!!)
                    val dataObject =
                        parcel.readValue(EmptyUIEventMessage::class.java.classLoader)
                    val delegate = parcel.readParcelable<UIEventMessageImpl<*>>(
                        EmptyUIEventMessage::class.java.classLoader
                    )!!
                    return EmptyUIEventMessage(
                        theMessageType,
                        dataObject,
                        delegate as UIEventMessageImpl<Any?>
                    )
                }

                override fun newArray(size: Int): Array<EmptyUIEventMessage<*>?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * Callers get EmptyUIEventMessage<*> because no payload, and so no payload type, is
         * supplied.
         */
        operator fun invoke(
            messageType: UIEventMessageType,
        ): EmptyUIEventMessage<*> {
            return EmptyUIEventMessage(messageType, null)
        }
    }
}
