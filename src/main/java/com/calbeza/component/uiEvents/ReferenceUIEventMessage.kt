package com.calbeza.component.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent

/**
 * Reference UI Event Message:
 * This event is similar to the [ObjectUIEventMessage] and holds generic reference data.
 * The data is written to the parcel with writeValue, so it must be of a type a Parcel can hold.
 *
 * Persistent and transient state is handled by the delegate.
 *
 * @param messageType UIEventMessageType identifies messages received by listeners.
 * @param data Any data object to be sent.
 * @param delegate A UiEvent implementation the interface calls are delegated to.
 */

class ReferenceUIEventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T?> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable {

    /**
     * Also runs when restoring from a parcel, so the delegate receives the rebuilt message too.
     */
    init {
        delegate.createMessage(this)
    }

    companion object {
        /**
         * Only public factory; it creates a message of the given type with null data.
         */
        operator fun invoke(messageType: UIEventMessageType) = ReferenceUIEventMessage<Any>(messageType)

        @JvmField
        val CREATOR = object : Parcelable.Creator<ReferenceUIEventMessage<*>> {
            // Reads name, data and delegate in the order writeToParcel wrote them; a null name or
            // delegate fails on the !! assertion.
            override fun createFromParcel(parcel: Parcel): ReferenceUIEventMessage<*> {
                return ReferenceUIEventMessage<Any>(
                    UIEventMessageType.valueOf(parcel.readString()!!),
                    parcel.readValue(ReferenceUIEventMessage::class.java.classLoader),
                    parcel.readParcelable(ReferenceUIEventMessage::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<ReferenceUIEventMessage<*>?> {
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
        // writeValue throws for a data type a Parcel cannot hold.
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }
}
