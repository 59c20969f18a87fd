/*
 * Wraps a message type and optional payload as a UiEvent whose members are forwarded to a
 * UIEventMessageImpl delegate, which is given this instance during construction. The only public
 * factory takes a type alone, so messages built outside parceling carry no data.
 */
package com.calbeza.component.components.search

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class GenericUIEventMessage<T> private constructor(val messageType: UIEventMessageType, val data: T? = null, private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
): UiEvent by delegate, Parcelable {

    override fun describeContents() = 0

    /**
     * Runs after the constructor properties are assigned, so the delegate receives this wrapper
     * with its type and data already set.
     */
    init{
        delegate.createMessage(this)
    }

    companion object {

        operator fun invoke(messageType: UIEventMessageType) = GenericUIEventMessage<Any>(messageType)

        @JvmField val CREATOR: Parcelable.Creator<GenericUIEventMessage<*>> = GenericUIEventMessageCreator()
    }

    class GenericUIEventMessageCreator : Parcelable.Creator<GenericUIEventMessage<*>> {

        override fun createFromParcel(parcel: Parcel): GenericUIEventMessage<*> {

            // Reads fields in the order writeToParcel wrote them (type name, payload, delegate);
            // valueOf throws if the stored name matches no UIEventMessageType constant.
            return GenericUIEventMessage<Any>(
                UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(GenericUIEventMessage::class.java.classLoader),
                parcel.readParcelable<UIEventMessageImpl<Any>>(GenericUIEventMessage::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<GenericUIEventMessage<*>>(size)
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(messageType.name)
        parcel.writeValue(data)
        parcel.writeParcelable(delegate, flags)
    }

}
