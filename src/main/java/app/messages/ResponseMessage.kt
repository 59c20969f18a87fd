/*
 * A parcelable UI event whose payload is generic, but the factories always make it a Bundle
 * holding one string under RESPONSE_KEY. UiEvent behaviour is delegated to a UIEventMessageImpl,
 * and the init block registers each instance, fresh or unparcelled, with that delegate. Parceling
 * writes the type name, the payload and the delegate, and the creator reads them back in that
 * order.
 */
package app.messages

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class ResponseMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T>  = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable {

    init {
        delegate.createMessage(this)
    }

    /**
     * Reads the payload through the delegated dataObject and yields null when the payload is
     * absent or not a Bundle, so a message built as ResponseMessage("ok") returns "ok" here.
     */
    val response: String?  get() { return dataObject?.let{ (it as? Bundle)?.getString(RESPONSE_KEY) } }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        // writeValue tags the value's type, which lets the creator restore it with readValue as
        // Any? without knowing T.
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        const val RESPONSE_KEY = "RESPONSE_KEY"

        private fun asBundle(data:String) : Bundle {
            return Bundle().apply {
                putString(RESPONSE_KEY, data)
            }
        }

        operator fun invoke(messageType: UIEventMessageType,data: String): ResponseMessage<Bundle> {
            return ResponseMessage(
             messageType = messageType,data = asBundle(data)
            )
        }

        /**
         * Uses CUSTOM_SCHEME_SUPPORTED_RESPONSE as the default type.
         */
        operator fun invoke(data : String): ResponseMessage<Bundle> {
            return ResponseMessage(
                messageType = UIEventMessageType.CUSTOM_SCHEME_SUPPORTED_RESPONSE, data = asBundle(data)
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ResponseMessage<*>> = ResponseMessageCreator()

    }

    class ResponseMessageCreator : Parcelable.Creator<ResponseMessage<*>> {
        override fun createFromParcel(parcel: Parcel): ResponseMessage<*> {
            return ResponseMessage<Any?>(
                UIEventMessageType.valueOf(parcel.readString()), parcel.readValue(
                    ResponseMessage::class.java.classLoader),
                parcel.readParcelable<Parcelable>(
                    ResponseMessage::class.java.classLoader
                ) as UIEventMessageImpl<Any?>
            )
        }

        override fun newArray(size: Int): Array<ResponseMessage<*>?> {
            return arrayOfNulls(size)
        }
    }
}
