/*
 * Wraps a message type and an optional payload as a UiEvent by delegating to a UIEventMessageImpl,
 * and makes the wrapper Parcelable. Building any instance calls createMessage on the delegate.
 * That includes calls through the companion invoke and instances restored from a parcel.
 * writeToParcel writes the type name, the payload and the delegate. MessageCreator reads them back
 * in that order and reuses the restored delegate instead of building a new one.
 */
package connectivity

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class UiEventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(
        messageType,
        data
    )
) : UiEvent by delegate, Parcelable {

    init {
        // Runs for every instance, so unparcelling also triggers createMessage on the restored
        // delegate.
        delegate.createMessage(this)
    }

    override fun describeContents(): Int {
        // Return flags describing any "special objects"
        // You can leave this at 0 for most cases
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Write object members to the Parcel
        out.writeString(messageType.name)
        // Parcel.writeValue throws at runtime if the payload's type is not one Parcel can marshal.
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    class MessageCreator : Parcelable.Creator<UiEventMessage<*>> {
        /**
         * The stored name must match a UIEventMessageType constant, otherwise valueOf throws
         * IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel): UiEventMessage<*> {
            // Read values from the Parcel in the same order they were written
            return UiEventMessage<Any>(
                messageType = UIEventMessageType.valueOf(parcel.readString()!!),
                data = parcel.readValue(UiEventMessage::class.java.classLoader),
                delegate = parcel.readParcelable(UiEventMessage::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<UiEventMessage<*>?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * Lets callers write UiEventMessage(type) despite the private constructor, with no
         * payload.
         */
        operator fun invoke(messageType: UIEventMessageType): UiEventMessage<Any> {
            return UiEventMessage(messageType, null)
        }

        /**
         * JvmField exposes CREATOR as a static field, where Android looks up a Parcelable's
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UiEventMessage<*>> = MessageCreator()
    }
}
