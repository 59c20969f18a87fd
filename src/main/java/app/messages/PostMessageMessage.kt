/*
 * Carries a JavaScript string produced by a PostMessageBuilder as a UiEvent of type
 * WEBVIEW_SEND_POST_MESSAGE. The factory stores that string in a Bundle under RESPONSE_KEY,
 * response reads it back, and all other UiEvent members go to the UIEventMessageImpl delegate.
 * Parcelling writes the type, the payload and the delegate and restores them in that order.
 */
package app.messages

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.bridge.PostMessageBuilder
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class PostMessageMessage<T> private constructor(
        val messageType: UIEventMessageType, val data: T? = null,
        private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable {

    init {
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
        const val RESPONSE_KEY = "RESPONSE_KEY"

        operator fun invoke(response: PostMessageBuilder): PostMessageMessage<Bundle> {
            // The builder is turned into its string here, at construction, so later changes to the
            // builder do not reach this message.
            return PostMessageMessage(
                    UIEventMessageType.WEBVIEW_SEND_POST_MESSAGE,
                    response.getAsEvaluateJavaScriptString().asBundle()
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PostMessageMessage<*>> = object : Parcelable.Creator<PostMessageMessage<*>> {
            override fun createFromParcel(parcel: Parcel): PostMessageMessage<*> {
                // valueOf throws IllegalArgumentException if the parcelled name matches no
                // UIEventMessageType constant.
                return PostMessageMessage(
                        UIEventMessageType.valueOf(parcel.readString()),
                        parcel.readValue(PostMessageMessage::class.java.classLoader),
                        parcel.readParcelable(PostMessageMessage::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<PostMessageMessage<*>?> {
                return arrayOfNulls(size)
            }
        }

        private fun String.asBundle(): Bundle {
            return Bundle().also { it.putString(RESPONSE_KEY, this) }
        }
    }

    /**
     * Null unless dataObject is a Bundle with a RESPONSE_KEY string.
     */
    val response: String? get() = (dataObject as? Bundle)?.getString(RESPONSE_KEY)
}
