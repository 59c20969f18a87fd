/*
 * Carries a UI event whose payload is a plain String, such as a URL, and can be written to and
 * rebuilt from a Parcel. The UiEvent members come from the wrapped UIEventMessageImpl, which is
 * parcelled too, so the restored message keeps it.
 */
package app.messages

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class ParcelableUiEventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable
{

    init {
        delegate.createMessage(this)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        dest.writeString(messageType.name)
        // writeValue accepts only types that Parcel knows how to write, and the String payload
        // from invoke is one of them.
        dest.writeValue(data)
        dest.writeParcelable(delegate, flags)
    }


    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParcelableUiEventMessage<*>> {
            override fun createFromParcel(source: Parcel): ParcelableUiEventMessage<*>
            {
                return ParcelableUiEventMessage(
                    UIEventMessageType.valueOf(source.readString()),
                    source.readValue(ParcelableUiEventMessage::class.java.classLoader),
                    source.readParcelable(ParcelableUiEventMessage::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<ParcelableUiEventMessage<*>?> = arrayOfNulls(size)
        }

        /**
         * The caller chooses the type, and the String is stored as it is rather than wrapped in a
         * Bundle, unlike the other message classes here.
         */
        operator fun invoke(messageType: UIEventMessageType, url: String): ParcelableUiEventMessage<String> {
            return ParcelableUiEventMessage(messageType, url)
        }
    }
}
