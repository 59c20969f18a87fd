/*
 * Wraps a telephone URL as a UiEvent of type WEBVIEW_SEND_TELEPHONE_INTENT, with the UiEvent
 * members answered by a UIEventMessageImpl delegate. The factory places the URL string in a Bundle
 * under URL_KEY, and telephoneNumber reads the same key back. writeToParcel and CREATOR must keep
 * the same field order: the type name, the payload, then the delegate.
 */
package app.messages

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class TelephoneIntentMessage<T> private constructor(
        val messageType: UIEventMessageType, val data: T? = null,
        private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable {

    init {
        // Also runs when CREATOR rebuilds the object, handing the new wrapper to the parcelled
        // delegate.
        delegate.createMessage(this)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val URL_KEY = "URL_KEY"

        @JvmField
        val CREATOR: Parcelable.Creator<TelephoneIntentMessage<*>> = object : Parcelable.Creator<TelephoneIntentMessage<*>> {
            override fun createFromParcel(parcel: Parcel): TelephoneIntentMessage<*> {
                return TelephoneIntentMessage(
                        UIEventMessageType.valueOf(parcel.readString()),
                        parcel.readValue(TelephoneIntentMessage::class.java.classLoader),
                        parcel.readParcelable(TelephoneIntentMessage::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<TelephoneIntentMessage<*>?> {
                return arrayOfNulls(size)
            }
        }

        operator fun invoke(telephoneNumberURL: String): TelephoneIntentMessage<Bundle> {
            return TelephoneIntentMessage(
                    UIEventMessageType.WEBVIEW_SEND_TELEPHONE_INTENT,
                    telephoneNumberURL.encodeURL()
            )
        }

        private fun String.encodeURL(): Bundle {
            // Puts the string unchanged into a new Bundle; for example "tel:123" becomes a Bundle
            // whose URL_KEY entry is "tel:123".
            return Bundle().also { it.putString(URL_KEY, this) }
        }
    }

    /**
     * Returns the stored URL string, not a parsed number; it is null when the payload is not a
     * Bundle.
     */
    val telephoneNumber: String? get() = (dataObject as? Bundle)?.getString(URL_KEY)
}
