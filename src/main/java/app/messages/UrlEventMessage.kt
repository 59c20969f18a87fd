/*
 * Carries a URL for the NAV_OAUTH_OPEN_URL event inside a Bundle under URL_KEY, with the UiEvent
 * members delegated to a UIEventMessageImpl built from the type and the Bundle. The url getter
 * reads the value back from the delegated dataObject. Parcelling writes the type name, payload and
 * delegate, and CREATOR reads them back in that order, reusing the restored delegate.
 */
package app.messages

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class UrlEventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable
{

    init {
        delegate.createMessage(this)
    }

    // Evaluated on each access, and null when the payload is not a Bundle or has no string under
    // URL_KEY.
    val url: String? get() = (dataObject as? Bundle)?.getString(URL_KEY)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        dest.writeString(messageType.name)
        dest.writeValue(data)
        dest.writeParcelable(delegate, flags)
    }

    companion object {
        const val URL_KEY = "URL_KEY"

        @JvmField
        val CREATOR = object : Parcelable.Creator<UrlEventMessage<*>> {
            override fun createFromParcel(source: Parcel): UrlEventMessage<*>
            {
                return UrlEventMessage(
                    UIEventMessageType.valueOf(source.readString()),
                    source.readValue(UrlEventMessage::class.java.classLoader),
                    source.readParcelable(UrlEventMessage::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<UrlEventMessage<*>?> = arrayOfNulls(size)
        }

        /**
         * Public, so callers can build the same Bundle shape without a message. The argument is
         * stored under URL_KEY, which url reads.
         */
        fun asBundle(response: String): Bundle {
            val bundle = Bundle()
            bundle.putString(URL_KEY, response)
            return bundle
        }

        operator fun invoke(response: String): UrlEventMessage<Bundle> {
            return UrlEventMessage(UIEventMessageType.NAV_OAUTH_OPEN_URL, asBundle(response))
        }
    }
}
