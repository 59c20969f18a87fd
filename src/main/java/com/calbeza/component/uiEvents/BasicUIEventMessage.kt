/*
 * Wraps a UI event type and an optional payload in a Parcelable message whose UiEvent behaviour is
 * delegated to a UIEventMessageImpl built from the same two values. writeToParcel writes the type
 * name, then the payload, then the delegate. ParcelCreator reads them back in that order and
 * rebuilds the message around the restored delegate.
 */
package com.calbeza.component.uiEvents

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.calbeza.component.interfaces.UiEvent

class BasicUIEventMessage<T> private constructor(
        val messageType: UIEventMessageType,
        val data: T,
        private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(
                messageType, data
        )
) : UiEvent by delegate, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasicUIEventMessage<*>> = ParcelCreator()

        /**
         * Builds a message with no payload, so data is null.
         */
        operator fun invoke(messageType: UIEventMessageType): BasicUIEventMessage<Any?> {
            return BasicUIEventMessage(messageType, null)
        }
    }
    init {
        // Runs on every construction, including rebuilds from a parcel, and hands this message to
        // its delegate.
        delegate.createMessage(this)
    }

    class ParcelCreator : Creator<BasicUIEventMessage<*>> {
        override fun createFromParcel(parcel: Parcel): BasicUIEventMessage<*> {

            // A missing name fails the !!, and a name that matches no constant makes valueOf throw
            // IllegalArgumentException.
            val messageType = UIEventMessageType.valueOf(parcel.readString()!!)
            val data = parcel.readValue(BasicUIEventMessage::class.java.classLoader)
            val delegate = parcel.readParcelable<UIEventMessageImpl<Any?>>(BasicUIEventMessage::class.java.classLoader)

            return BasicUIEventMessage<Any?>(messageType,data,delegate!!)
        }

        override fun newArray(i: Int): Array<BasicUIEventMessage<*>?> {
            return arrayOfNulls<BasicUIEventMessage<*>>(i)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate,flags)
    }
}
