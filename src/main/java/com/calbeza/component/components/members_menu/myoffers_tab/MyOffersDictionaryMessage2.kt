/*
 * Wraps a UI event type with an optional Bundle payload that holds either a MyOffersTabOffer or a
 * string, and reads these back by key. The companion invoke operators are the only way to build
 * it. Each one packs the payload into a fresh Bundle and hands the type and payload to a
 * UIEventMessageImpl, which serves every UiEvent call. The init block then passes the finished
 * object to that delegate.
 */
package com.calbeza.component.components.members_menu.myoffers_tab

import android.os.Bundle
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
class MyOffersDictionaryMessage2<T> private constructor(val messageType: UIEventMessageType, val data: @RawValue T? = null, private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)) : UiEvent by delegate,
    Parcelable {

    /**
     * Runs after all constructor properties are set, so the delegate receives a fully built
     * message.
     */
    init {
        delegate.createMessage(this)
    }

    /**
     * Null when no payload was attached, when dataObject is not a Bundle, or when the Bundle came
     * from the string factory and has no offer key.
     */
    val myOffersDictionary: MyOffersTabOffer?
        get() = (dataObject as? Bundle)?.getParcelable(MY_OFFERS_DICTIONARY)

    val stringData: String?
        get() = (dataObject as? Bundle)?.getString(STRING_DATA)

    companion object {

        operator fun invoke(messageType: UIEventMessageType) = MyOffersDictionaryMessage2<Nothing>(
            messageType,
            null
        )

        operator fun invoke(messageType: UIEventMessageType, myOffersTabDictionary: MyOffersTabOffer): MyOffersDictionaryMessage2<Bundle> {
            val data = setMyOffersDictionary(myOffersTabDictionary)
            return MyOffersDictionaryMessage2(
                messageType,
                data,
                UIEventMessageImpl(messageType, data)
            )
        }

        // A null string leaves data null instead of an empty Bundle, so stringData later returns
        // null; for example invoke(type, "x") stores a Bundle with STRING_DATA="x", and stringData
        // returns "x".
        operator fun invoke(messageType: UIEventMessageType, data: String?): MyOffersDictionaryMessage2<Bundle> {
            val data = data?.let {
                setStringData(it)
            }

            return MyOffersDictionaryMessage2(
                messageType,
                data,
                UIEventMessageImpl(messageType, data)
            )
        }

        private fun setMyOffersDictionary(myOffersTabDictionary: MyOffersTabOffer): Bundle {
            return Bundle().apply {
                putParcelable(MY_OFFERS_DICTIONARY, myOffersTabDictionary)
            }
        }

        private fun setStringData(stringData: String): Bundle {
            return Bundle().apply {
                putString(STRING_DATA, stringData)
            }
        }

        // The writers and getters share these keys, so changing one side alone makes the getters
        // return null.
        private const val MY_OFFERS_DICTIONARY = "MY_OFFERS_DICTIONARY"
        private const val STRING_DATA = "STRING_DATA"
    }
}
