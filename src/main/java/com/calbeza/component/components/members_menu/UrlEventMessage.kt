/*
 * Holds a UI event type and an optional payload in a Parcelable, with UiEvent members delegated to
 * a UIEventMessageImpl built from both. The init block gives the wrapper to the delegate before
 * url is computed from dataObject. writeToParcel and ParcelReader use the same order: type name,
 * payload, then delegate.
 */
package com.calbeza.component.components.members_menu

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class UrlEventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T?> = UIEventMessageImpl<T?>(messageType, data)
) : UiEvent by delegate, Parcelable {

    init {
        delegate.createMessage(this)
    }

    /**
     * Computed once, after init, and null whenever dataObject is not a String.
     */
    val url = dataObject as? String

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        // Parcel.writeValue throws for payload types it does not support.
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ParcelReader : Parcelable.Creator<UrlEventMessage<*>> {
        override fun createFromParcel(parcel: Parcel): UrlEventMessage<*> {
            // Fails on an unknown enum name or a missing delegate, and the rebuilt message is
            // typed as UrlEventMessage<Any?>.
            return UrlEventMessage<Any?>(
                UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(UrlEventMessage::class.java.classLoader),
                parcel.readParcelable(UrlEventMessage::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<UrlEventMessage<*>?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UrlEventMessage<*>> = ParcelReader()

        operator fun <T> invoke(messageType: UIEventMessageType, data: T? = null): UrlEventMessage<T> {
            return UrlEventMessage(messageType, data)
        }
    }
}
