/*
 * Carries a window title alongside a UI event type, delegating every UiEvent member to a
 * UIEventMessageImpl built from the type and args. Callers create it through invoke with a type
 * and title, leaving args null. It is Parcelable: writeToParcel stores the type name, args, title
 * and delegate in that order, and CREATOR reads them back in the same order.
 */
package app.help

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class TitledUIEventMessage private constructor(
    val messageType: UIEventMessageType,
    val args: Bundle? = null,
    val eventTitle: String? = null,
    private val delegate: UIEventMessageImpl<Bundle> = UIEventMessageImpl(
        messageType,
        args,
    ),
) : UiEvent by delegate, Parcelable {

    init {
        // Runs for every construction, including one rebuilt from a parcel.
        delegate.createMessage(this)
    }

    companion object {
        operator fun invoke(messageType: UIEventMessageType, eventTitle: String): TitledUIEventMessage =
            TitledUIEventMessage(messageType = messageType, eventTitle = eventTitle)

        @JvmField
        val CREATOR = object : Parcelable.Creator<TitledUIEventMessage> {
            override fun createFromParcel(p: Parcel): TitledUIEventMessage {
                return TitledUIEventMessage(
                    messageType = UIEventMessageType.valueOf(p.readString().orEmpty()),
                    args = p.readBundle(TitledUIEventMessage::class.java.classLoader),
                    eventTitle = p.readString(),
                    delegate = p.readParcelable(TitledUIEventMessage::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<TitledUIEventMessage?> = arrayOfNulls(size)
        }
    }

    fun getTitle(): String? {
        // Returns the title given at creation.
        return eventTitle
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are set.
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(messageType.name)
            writeBundle(args)
            writeString(eventTitle)
            writeParcelable(delegate, flags)
        }
    }
}
