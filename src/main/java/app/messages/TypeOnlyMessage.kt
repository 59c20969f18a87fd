/*
 * Represents a UiEvent that carries only its UIEventMessageType: the factory leaves data null and
 * fixes T to Any. It still writes and reads the payload slot and the delegate, so its parcel
 * layout matches the other message wrappers.
 */
package app.messages

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class TypeOnlyMessage<T> private constructor(
        val messageType: UIEventMessageType, val data: T? = null,
        private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable {

    init {
        delegate.createMessage(this)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        // A null payload is written as a null marker, so readValue in createFromParcel returns
        // null again.
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        operator fun invoke(
                messageType: UIEventMessageType
        ) = TypeOnlyMessage<Any>(messageType)

        @JvmField
        val CREATOR: Parcelable.Creator<TypeOnlyMessage<*>> = object : Parcelable.Creator<TypeOnlyMessage<*>> {
            override fun createFromParcel(parcel: Parcel): TypeOnlyMessage<*> {
                return TypeOnlyMessage(
                        UIEventMessageType.valueOf(parcel.readString()),
                        parcel.readValue(TypeOnlyMessage::class.java.classLoader),
                        parcel.readParcelable(TypeOnlyMessage::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<TypeOnlyMessage<*>?> {
                return arrayOfNulls(size)
            }
        }
    }
}
