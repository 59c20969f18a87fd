/*
 * Wraps a UI event type and optional payload, delegating the UiEvent behaviour to a
 * UIEventMessageImpl built from the same values. Instances come only through the invoke operators,
 * so callers write UIEventMessage(type) or UIEventMessage(type, data) as if calling a constructor.
 * Parcelling writes the type name, payload and delegate, and CREATOR reads them back in that
 * order.
 */
package com.calbeza.component.components.newplayeroffer

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class UIEventMessage<T: Any?> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T?> = UIEventMessageImpl(messageType, data)
): UiEvent by delegate, Parcelable {

    init {
        // Runs on every creation, including restoring from a parcel.
        delegate.createMessage(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        // writeValue accepts only types Parcel supports, so the payload must be one of them.
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UIEventMessage<*>> = object : Parcelable.Creator<UIEventMessage<*>> {

            // Reads in the order writeToParcel wrote. valueOf throws for an unknown type name.
            override fun createFromParcel(parcel: Parcel): UIEventMessage<Any> {
                return UIEventMessage(
                    UIEventMessageType.valueOf(parcel.readString()!!),
                    parcel.readValue(UIEventMessage::class.java.classLoader),
                    parcel.readParcelable(UIEventMessage::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<UIEventMessage<*>?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Untyped shortcut that carries no payload.
         */
        operator fun invoke(
            messageType: UIEventMessageType
        ): UIEventMessage<Any> = UIEventMessage(messageType, null)

        operator fun <T: Any?> invoke(
            messageType: UIEventMessageType,
            data: T? = null
        ): UIEventMessage<T?> = UIEventMessage(messageType, data)
    }
}
