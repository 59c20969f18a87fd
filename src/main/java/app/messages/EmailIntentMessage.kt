/*
 * Builds a UiEvent carrying a URL for a send-email request: the factory stores the string in a
 * Bundle under URL_KEY with type WEBVIEW_SEND_EMAIL_INTENT, and url reads it back. Other UiEvent
 * members are answered by the UIEventMessageImpl delegate. Parcelling writes the type name, the
 * payload and the delegate, and the creator reads them back in that order to rebuild the object.
 */
package app.messages

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class EmailIntentMessage<T> private constructor(
        val messageType: UIEventMessageType, val data: T? = null,
        private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable {

    init {
        delegate.createMessage(this)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        // writeValue accepts only types that Parcel knows how to marshal, so a payload of another
        // type makes this call throw; the Bundle built by the factory is supported.
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val URL_KEY = "URL_KEY"

        @JvmField
        val CREATOR: Parcelable.Creator<EmailIntentMessage<*>> = object : Parcelable.Creator<EmailIntentMessage<*>> {
            override fun createFromParcel(parcel: Parcel): EmailIntentMessage<*> {
                return EmailIntentMessage(
                        UIEventMessageType.valueOf(parcel.readString()),
                        parcel.readValue(EmailIntentMessage::class.java.classLoader),
                        parcel.readParcelable(EmailIntentMessage::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<EmailIntentMessage<*>?> {
                return arrayOfNulls(size)
            }
        }

        operator fun invoke(url: String): EmailIntentMessage<Bundle> {
            return EmailIntentMessage(
                    UIEventMessageType.WEBVIEW_SEND_EMAIL_INTENT,
                    url.asBundle()
            )
        }

        private fun String.asBundle(): Bundle {
            return Bundle().also { it.putString(URL_KEY, this) }
        }
    }

    /**
     * Null when dataObject is not a Bundle or holds no URL_KEY entry.
     */
    val url: String? get() = (dataObject as? Bundle)?.getString(URL_KEY)
}
