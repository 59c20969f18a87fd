/*
 * A parcelable UI event reporting a WebViewResult, optionally with a URL, and always typed
 * WEBVIEW_CLOSE_WITH_RESULT when made through its factories. asBundle stores the result enum by
 * name in a Bundle, and webViewResult turns that name back into an enum. webResultUrl reads the
 * optional URL, and both getters go through the delegated dataObject. Each instance, fresh or
 * unparcelled, is registered with its UIEventMessageImpl delegate in init. Parceling writes and
 * reads the type name, the payload and the delegate in one fixed order.
 */
package app.messages

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.components.webviews.base.WebViewResult
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class WebViewResultMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable {

    init {
        delegate.createMessage(this)
    }

    /**
     * Null when there is no payload, when the payload is not a Bundle, or when no URL was given.
     */
    val webResultUrl: String? get() { return dataObject?.let{ (it as? Bundle)?.getString(WEB_VIEW_RESULT_URL_KEY) } }

    /**
     * Maps the stored constant name back with valueOf, so a result returns as the same constant it
     * was built from.
     */
    val webViewResult: WebViewResult? get() { return dataObject?.let{ (it as? Bundle)?.getString(WEB_VIEW_RESULT_KEY)?.let { r->
        WebViewResult.valueOf(r)
    } } }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
    companion object {

        private const val WEB_VIEW_RESULT_KEY = "WEB_VIEW_RESULT_KEY"
        private const val WEB_VIEW_RESULT_URL_KEY = "WEB_VIEW_RESULT_URL_KEY"

        fun asBundle(name:String, backResultUrl: String? ) : Bundle {
            return Bundle().apply {
                putString(WEB_VIEW_RESULT_KEY, name)
            }.apply {
                // The URL key is put only when the URL is non-null, so it is absent from the
                // Bundle rather than stored as null.
                backResultUrl?.let {
                    putString(WEB_VIEW_RESULT_URL_KEY, backResultUrl)
                }
            }
        }

        operator fun invoke(webViewResult:WebViewResult) : WebViewResultMessage<Bundle> {
            // The single-argument form forwards a null URL.
            return this.invoke(webViewResult,null)
        }

        operator fun invoke(webViewResult:WebViewResult, backResultUrl: String? ) : WebViewResultMessage<Bundle> {
            return WebViewResultMessage(
                messageType = UIEventMessageType.WEBVIEW_CLOSE_WITH_RESULT, asBundle(webViewResult.name,backResultUrl)
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<WebViewResultMessage<*>> = WebViewResultMessageCreator()

    }

    class WebViewResultMessageCreator : Parcelable.Creator<WebViewResultMessage<*>> {
        override fun createFromParcel(parcel: Parcel): WebViewResultMessage<*> {
            return WebViewResultMessage<Any?>(
                UIEventMessageType.valueOf(parcel.readString()), parcel.readValue(
                    WebViewResultMessage::class.java.classLoader),
                parcel.readParcelable<Parcelable>(
                    WebViewResultMessage::class.java.classLoader
                ) as UIEventMessageImpl<Any?>
            )
        }

        override fun newArray(size: Int): Array<WebViewResultMessage<*>?> {
            return arrayOfNulls(size)
        }
    }
}
