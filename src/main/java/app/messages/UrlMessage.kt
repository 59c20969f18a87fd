/*
 * A parcelable UI event carrying URL strings in an optional Bundle, with UiEvent behaviour
 * delegated to a UIEventMessageImpl built from the type and that Bundle. The three factories fill
 * different keys: no Bundle at all, CURRENT_URL alone, or the contains and returned keys together.
 * The three getters read those keys back through the delegated dataObject. Each instance,
 * including those rebuilt by UrlMessageCreator, is registered with its delegate in init. The
 * parcel order of type name, Bundle and delegate must match between writeToParcel and
 * createFromParcel.
 */
package app.messages

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class UrlMessage private constructor(
    val messageType: UIEventMessageType ,
    val args: Bundle? = null ,
    private val delegate: UIEventMessageImpl<Bundle> = UIEventMessageImpl(messageType, args)
) : UiEvent by delegate , Parcelable {

    init {
        delegate.createMessage(this)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeBundle(args)
        out.writeParcelable(delegate, flags)
    }

    companion object {

        private const val URL_CONTAINS_KEY = "URL_CONTAINS_KEY"

        const val RETURNED_URL_KEY = "RETURNED_URL_KEY"

        const val CURRENT_URL = "CURRENT_URL"

        /**
         * Pairs the two strings under their keys, so UrlMessage(type, "a", "b") later gives
         * containsUrl "a" and returnedUrl "b", while currentUrl stays null.
         */
        private fun getBundle(urlContains: String, urlReturn: String): Bundle {
            return bundleOf(
                Pair(URL_CONTAINS_KEY, urlContains) ,
                Pair(RETURNED_URL_KEY, urlReturn)
            )
        }

        operator fun invoke(messageType: UIEventMessageType): UrlMessage {
            return UrlMessage(
                messageType
            )
        }

        /**
         * Stores the URL under the public CURRENT_URL key, which currentUrl reads back.
         */
        operator fun invoke(messageType: UIEventMessageType,url: String): UrlMessage {
            return UrlMessage(
                messageType ,
                bundleOf(
                    Pair(CURRENT_URL,url)
                )
            )
        }

        operator fun invoke(messageType: UIEventMessageType,urlContains: String,urlReturn: String): UrlMessage {
            return UrlMessage(
                messageType ,
                getBundle(urlContains, urlReturn)
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UrlMessage> = UrlMessageCreator()

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Casts dataObject straight to Bundle, and getString yields null when the factory that built
     * this message did not put this key.
     */
    val containsUrl: String? get() { return (dataObject as Bundle).getString(
        URL_CONTAINS_KEY)
    }

    val returnedUrl: String? get() { return (dataObject as Bundle).getString(
       RETURNED_URL_KEY)
    }

    val currentUrl: String? get() { return (dataObject as Bundle).getString(
        CURRENT_URL)
    }

    class UrlMessageCreator : Parcelable.Creator<UrlMessage> {
        override fun createFromParcel(parcel: Parcel): UrlMessage {
            return UrlMessage(
                UIEventMessageType.valueOf(parcel.readString()), parcel.readBundle(
                    UrlMessage::class.java.classLoader),
                 parcel.readParcelable<Parcelable>(
                     UrlMessage::class.java.classLoader
                 ) as UIEventMessageImpl<Bundle>
            )
        }

        override fun newArray(size: Int): Array<UrlMessage?> {
            return arrayOfNulls(size)
        }
    }
}
