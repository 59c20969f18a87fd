package com.calbeza.component.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent

/**
 * Object UI Event Message:
 * This event carries object data together with a type identifier.
 *
 * Persistent and transient state is handled by the delegate.
 *
 * @param messageType UIEventMessageType identifies messages received by listeners.
 * @param data Any data object to be sent.
 * @param delegate A UiEvent implementation the interface calls are delegated to.
 */

class ObjectUIEventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T?> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable {

    /**
     * Runs for both invoke and createFromParcel, so the delegate receives this message once its
     * properties are set.
     */
    init {
        delegate.createMessage(this)
    }

    companion object {
        /**
         * The constructor is private, so this is the public entry point; data stays null.
         */
        operator fun invoke(messageType: UIEventMessageType) = ObjectUIEventMessage<Any>(messageType)

        @JvmField
        val CREATOR = object : Parcelable.Creator<ObjectUIEventMessage<*>> {
            override fun createFromParcel(parcel: Parcel): ObjectUIEventMessage<*> {
                // Fields must be read in the order writeToParcel writes them. valueOf throws if
                // the stored name no longer matches a UIEventMessageType constant.
                return ObjectUIEventMessage<Any>(
                    UIEventMessageType.valueOf(parcel.readString()!!),
                    parcel.readValue(ObjectUIEventMessage::class.java.classLoader),
                    parcel.readParcelable(ObjectUIEventMessage::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<ObjectUIEventMessage<*>?> {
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
        out.writeParcelable(delegate, flags)
    }
}
