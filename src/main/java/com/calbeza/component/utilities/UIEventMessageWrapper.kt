/*
 * Wraps a UI event message type and an optional payload as a Parcelable UiEvent. UiEvent calls are
 * forwarded to a UIEventMessageImpl delegate built from the same type and data. Instances are
 * created through the companion invoke, which passes no payload, or through the parcel creator.
 */
package com.calbeza.component.utilities

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class UIEventMessageWrapper<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable {
    /**
     * Runs on every construction, including a restore from a parcel, so the delegate always
     * receives this wrapper.
     */
    init {
        delegate.createMessage(this)
    }

    override fun describeContents(): Int = 0

    /**
     * Field order must match the reads in createFromParcel: type name, then payload, then the
     * delegate.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    class MessageCreator: Parcelable.Creator<UIEventMessageWrapper<*>> {
        override fun createFromParcel(parcel: Parcel) : UIEventMessageWrapper<*> {
            // valueOf throws if the stored name matches no current enum constant.
            return UIEventMessageWrapper<Any?>(
                messageType = UIEventMessageType.valueOf(parcel.readString()!!),
                data = parcel.readValue(UIEventMessageWrapper::class.java.classLoader),
                delegate = parcel.readParcelable(UIEventMessageWrapper::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<UIEventMessageWrapper<*>>(size)
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<UIEventMessageWrapper<*>> = MessageCreator()

        operator fun invoke(messageType: UIEventMessageType) = UIEventMessageWrapper<Any?>(messageType=messageType)
    }
}
