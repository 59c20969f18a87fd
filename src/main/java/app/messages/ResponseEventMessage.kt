/*
 * Carries a text response for the NAV_OAUTH_EVALUATE_JAVASCRIPT event, stored in a Bundle under
 * RESPONSE_KEY. invoke builds that Bundle and the message, the wrapped UIEventMessageImpl serves
 * the UiEvent members, and response reads the text back through the delegated dataObject. When
 * parcelled, the type name, payload and delegate are written and then read back in that order.
 */
package app.messages

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class ResponseEventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable
{

    init {
        delegate.createMessage(this)
    }

    // Read on every access rather than cached, and null when dataObject is not a Bundle or holds
    // no string under RESPONSE_KEY.
    val response: String? get() = (dataObject as? Bundle)?.getString(RESPONSE_KEY)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        dest.writeString(messageType.name)
        dest.writeValue(data)
        dest.writeParcelable(delegate, flags)
    }

    companion object {
        const val RESPONSE_KEY = "RESPONSE_KEY"

        @JvmField
        val CREATOR = object : Parcelable.Creator<ResponseEventMessage<*>> {
            override fun createFromParcel(source: Parcel): ResponseEventMessage<*>
            {
                return ResponseEventMessage(
                    UIEventMessageType.valueOf(source.readString()),
                    source.readValue(ResponseEventMessage::class.java.classLoader),
                    source.readParcelable(ResponseEventMessage::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<ResponseEventMessage<*>?> = arrayOfNulls(size)
        }

        /**
         * For example, asBundle("ok") holds one entry, with RESPONSE_KEY mapped to "ok", which
         * response later returns.
         */
        private fun asBundle(response: String) = Bundle().apply { putString(RESPONSE_KEY, response) }

        operator fun invoke(response: String): ResponseEventMessage<Bundle> {
            return ResponseEventMessage(UIEventMessageType.NAV_OAUTH_EVALUATE_JAVASCRIPT, asBundle(response))
        }
    }
}
