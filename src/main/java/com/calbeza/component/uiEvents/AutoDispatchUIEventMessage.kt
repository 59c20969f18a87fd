package com.calbeza.component.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent

/**
 * Auto Dispatch UI Event:
 * This event carries data together with an auto dispatch flag.
 * Supports object data implementing Parcelable or data containing generic mapped data.
 *
 * @param messageType UIEventMessageType identifies messages received by listeners.
 * @param data Any data object to be sent.
 * @param autoDispatch Auto dispatch flag, also handed to the delegate.
 * @param delegate A UiEvent implementation the interface calls are delegated to.
 */

class AutoDispatchUIEventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    val autoDispatch: Boolean = true,
    private val delegate: UIEventMessageImpl<T?> = UIEventMessageImpl(messageType, data, autoDispatch)
) : UiEvent by delegate, Parcelable {

    init {
        delegate.createMessage(this)
    }

    companion object {
        /**
         * Without data the flag is set to false; with data the default of true is kept.
         */
        operator fun invoke(messageType: UIEventMessageType) =
            AutoDispatchUIEventMessage<Any>(messageType, autoDispatch = false)

        /**
         * The type parameter is not carried through; the message is always built as
         * AutoDispatchUIEventMessage<Any>.
         */
        operator fun <T> invoke(messageType: UIEventMessageType, data: T) =
            AutoDispatchUIEventMessage<Any>(messageType, data)

        @JvmField
        val CREATOR = object : Parcelable.Creator<AutoDispatchUIEventMessage<*>> {
            override fun createFromParcel(parcel: Parcel): AutoDispatchUIEventMessage<*> {
                // The flag sits between data and delegate; any nonzero int reads as true, matching
                // the 1 or 0 written by writeToParcel.
                return AutoDispatchUIEventMessage<Any>(
                    UIEventMessageType.valueOf(parcel.readString()!!),
                    parcel.readValue(AutoDispatchUIEventMessage::class.java.classLoader),
                    parcel.readInt() != 0,
                    parcel.readParcelable(AutoDispatchUIEventMessage::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<AutoDispatchUIEventMessage<*>?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        // Preferably leave this to 0 unless sending file descriptors.
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeInt(if (autoDispatch) 1 else 0)
        out.writeParcelable(delegate, flags)
    }
}
