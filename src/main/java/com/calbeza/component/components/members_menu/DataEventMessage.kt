/*
 * Holds a UI event type and an optional value of any type in a Parcelable, with UiEvent members
 * delegated to a UIEventMessageImpl created from the type alone. The init block hands the wrapper
 * to the delegate. writeToParcel and ParcelReader keep the type name, the value and the delegate
 * in one fixed order.
 */
package com.calbeza.component.components.members_menu

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class DataEventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T?> = UIEventMessageImpl<T?>(messageType)
) : UiEvent by delegate, Parcelable {

    init {
        delegate.createMessage(this)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        // Parcel.writeValue accepts only the value types Parcel supports and throws on any other
        // type.
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ParcelReader : Parcelable.Creator<DataEventMessage<*>> {
        override fun createFromParcel(parcel: Parcel): DataEventMessage<*> {
            // The type argument does not survive the parcel, so a recreated instance is a
            // DataEventMessage<Any?>.
            return DataEventMessage<Any?>(
                UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(DataEventMessage::class.java.classLoader),
                parcel.readParcelable(DataEventMessage::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<DataEventMessage<*>?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DataEventMessage<*>> = ParcelReader()

        /**
         * This public factory sets no data, so data stays null for events created through it.
         */
        operator fun invoke(messageType: UIEventMessageType): DataEventMessage<Any> {
            return DataEventMessage<Any>(messageType)
        }
    }
}
