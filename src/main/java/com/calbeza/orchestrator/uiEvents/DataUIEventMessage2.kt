/*
 * Wraps a message type and an optional payload of any type in a UiEvent that can be passed as a
 * Parcelable. The UiEvent members are forwarded to a UIEventMessageImpl delegate built from the
 * same type and payload, and each new instance registers itself with that delegate during init.
 * Writing stores the type name, the payload and the delegate in that order, and CREATOR reads them
 * back in the same order before rebuilding the object through the private constructor.
 */
package com.calbeza.orchestrator.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class DataUIEventMessage2<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate,
    Parcelable {
    init {
        // This also runs for instances restored from a parcel, so a delegate read back from a
        // parcel is handed the new wrapper.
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
        val CREATOR: Parcelable.Creator<DataUIEventMessage2<*>> =
            object : Parcelable.Creator<DataUIEventMessage2<*>> {
                override fun createFromParcel(parcel: Parcel): DataUIEventMessage2<*> {
                    val theMessageType =
                        UIEventMessageType.valueOf(parcel.readString()!!)
                    val dataObject =
                        parcel.readValue(DataUIEventMessage2::class.java.classLoader)
                    val delegate = parcel.readParcelable<UIEventMessageImpl<*>>(
                        DataUIEventMessage2::class.java.classLoader
                    )!!
                    return DataUIEventMessage2(
                        theMessageType,
                        dataObject,
                        delegate as UIEventMessageImpl<Any?>
                    )
                }

                override fun newArray(size: Int): Array<DataUIEventMessage2<*>?> {
                    return arrayOfNulls(size)
                }
            }

        operator fun <T> invoke(
            messageType: UIEventMessageType,
            data: T? = null
        ): DataUIEventMessage2<T> {
            return DataUIEventMessage2(messageType, data)
        }
    }
}
