/*
 * A Parcelable UI event that holds a message type and an optional payload. UiEvent calls are
 * delegated to a UIEventMessageImpl. The message is registered with its delegate on construction.
 * The message is written as type name, data and delegate, and the creator reads them back in that
 * same order.
 */
package app.uievent

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class UiEventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
): UiEvent by delegate, Parcelable {

    init {
        // Runs for both new and unparcelled messages, so the delegate is always given this
        // instance.
        delegate.createMessage(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UiEventMessage<*>> = UiEventMessageCreator()

        /**
         * Lets callers write UiEventMessage(type, data) while the constructor stays private, so
         * only unparcelling supplies an existing delegate.
         */
        operator fun <T> invoke(messageType: UIEventMessageType, data: T? = null): UiEventMessage<T> =
            UiEventMessage<T>(messageType, data)
    }

    class UiEventMessageCreator : Parcelable.Creator<UiEventMessage<*>> {

        /**
         * Throws if the type string is null or names no UIEventMessageType constant, or if the
         * delegate reads back as null.
         */
        override fun createFromParcel(parcel: Parcel) = UiEventMessage<Any>(
            UIEventMessageType.valueOf(parcel.readString()!!), data = parcel.readValue(UiEventMessage::class.java.classLoader),delegate = parcel.readParcelable(
                UiEventMessage::class.java.classLoader
            )!!)

        override fun newArray(size: Int): Array<UiEventMessage<*>?> = arrayOfNulls(size)
    }
}
