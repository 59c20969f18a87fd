package com.calbeza.component.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent

/**
 * Parcel UI Event Message:
 * This event is similar to the [ObjectUIEventMessage]. Supports object data implementing Parcelable
 * or data containing generic mapped data.
 *
 * Persistent and transient state is handled by the delegate.
 *
 * @param messageType UIEventMessageType identifies messages received by listeners.
 * @param data Any data object to be sent.
 * @param delegate A UiEvent implementation the interface calls are delegated to.
 */

class ParcelUIEventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T?> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable {

    /**
     * Registers this instance with the delegate on every construction, including the one in
     * createFromParcel.
     */
    init {
        delegate.createMessage(this)
    }

    companion object {
        operator fun invoke(messageType: UIEventMessageType) = ParcelUIEventMessage<Any>(messageType)

        @JvmField
        val CREATOR = object : Parcelable.Creator<ParcelUIEventMessage<*>> {
            // The order here mirrors writeToParcel, and reordering either side misreads the
            // stream. The delegate is restored from the parcel instead of taking the default.
            override fun createFromParcel(parcel: Parcel): ParcelUIEventMessage<*> {
                return ParcelUIEventMessage<Any>(
                    UIEventMessageType.valueOf(parcel.readString()!!),
                    parcel.readValue(ParcelUIEventMessage::class.java.classLoader),
                    parcel.readParcelable(ParcelUIEventMessage::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<ParcelUIEventMessage<*>?> {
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
        // Parcelable data is written with its class name, which is why reading passes a class
        // loader.
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }
}
