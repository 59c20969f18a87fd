/*
 * Carries a dialog-related UI event type and an optional payload as a Parcelable, with UiEvent
 * calls delegated to a UIEventMessageImpl built from the same values. The init block registers the
 * message with its delegate. The companion holds plain string constants and two factories: one
 * leaves data null and one is typed by its payload. The nested creator restores the type, payload
 * and delegate in the same order writeToParcel stores them.
 */
package app.uievents3

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class DialogEventMessage<T> private constructor(val messageType: UIEventMessageType, val data: T? = null, private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)) : UiEvent by delegate, Parcelable  {

    init {
        delegate.createMessage(this)
    }

    override fun describeContents() = 0

    /**
     * Writes the type as its enum name, the payload through writeValue and then the delegate,
     * which is the exact read order in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    companion object {

// MESSAGE TYPES
        const val SHOW_INFO_MODAL = "SHOW_INFO_MODAL"

        /**
         * These are plain string constants; nothing in this class reads them.
         */
        const val SHOW_OPT_IN_MODAL = "SHOW_OPT_IN_MODAL"

        const val SHOW_WIN_MODAL = "SHOW_WIN_MODAL"

//MESSAGE DATA
    const val SHOW_WIN_VALUE = "SHOW_WIN_VALUE"

// MESSAGE TYPE INFO
        const val DIALOG_TYPE = "DIALOG_TYPE"

        @JvmField
        val CREATOR: Parcelable.Creator<DialogEventMessage<*>> = DialogEventMessageCreator()

        /**
         * A one-argument call such as DialogEventMessage(type) resolves to this overload, not the
         * generic one with a default, and yields DialogEventMessage<Any>.
         */
        operator fun invoke(messageType: UIEventMessageType) = DialogEventMessage<Any>(
                messageType,
                null)

        /**
         * T is inferred from data, so passing a String gives DialogEventMessage<String>; an
         * explicit null here needs T to be stated or inferred from context.
         */
        operator fun <T> invoke(messageType: UIEventMessageType, data: T? = null) = DialogEventMessage(
                messageType,
                data)

    }

    class DialogEventMessageCreator : Parcelable.Creator<DialogEventMessage<*>> {
        /**
         * The restored delegate goes straight to the private constructor, and init then calls
         * createMessage on it again.
         */
        override fun createFromParcel(parcel: Parcel) = DialogEventMessage(
                UIEventMessageType.valueOf (parcel.readString()),
                parcel.readValue(DialogEventMessage::class.java.classLoader),
                parcel.readParcelable(DialogEventMessage::class.java.classLoader))

        override fun newArray(size: Int) = arrayOfNulls<DialogEventMessage<*>>(size)

    }
}
