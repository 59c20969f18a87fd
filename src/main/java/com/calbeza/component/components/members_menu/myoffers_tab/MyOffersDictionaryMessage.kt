/*
 * Holds a message type and optional payload as a parcelable UI event, with UiEvent behaviour
 * delegated to a UIEventMessageImpl. It adds a myOffersDictionary view that reads the delegate's
 * dataObject as a Bundle and hands it to MyOffersTabDictionaryBundle for decoding. Writing and
 * reading must follow the same order (type name, data, delegate), because a Parcel is read
 * sequentially.
 */
package com.calbeza.component.components.members_menu.myoffers_tab

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class MyOffersDictionaryMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable {

    init {
        // Registers this wrapper with its delegate after the constructor parameters are set, so
        // the delegate sees the final messageType and data.
        delegate.createMessage(this)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        // The delegate is written last; createFromParcel must read the fields in this same order
        // or every later read is misaligned.
        out.writeParcelable(delegate, flags)
    }

    override fun describeContents() = 0

    /**
     * Computed on each access. When dataObject is null or not a Bundle, an empty Bundle is decoded
     * instead, so the lookup itself never sees null.
     */
    val myOffersDictionary : MyOffersTabOffer?
        get() = MyOffersTabDictionaryBundle.getMyOffersTabDictionaryFromBundle(dataObject as? Bundle ?: Bundle(0))

    companion object {
        operator fun <T> invoke(
            messageType: UIEventMessageType,
            data: T? = null
        ) : MyOffersDictionaryMessage<T> {
            return MyOffersDictionaryMessage(messageType, data)
        }
        // Android finds CREATOR as a static field by reflection; @JvmField exposes it as one
        // instead of as a companion getter.
        @JvmField
        val CREATOR: Parcelable.Creator<MyOffersDictionaryMessage<*>> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<MyOffersDictionaryMessage<*>> {
        override fun createFromParcel(parcel: Parcel): MyOffersDictionaryMessage<*> {
            val uiEventMessageType = UIEventMessageType.valueOf(parcel.readString())
            val data = parcel.readValue(MyOffersDictionaryMessage::class.java.classLoader)
            // The cast is unchecked because generics are erased; the restored message is typed as
            // Any?.
            val uiEventMessageImpl = parcel.readParcelable(MyOffersDictionaryMessage::class.java.classLoader) as UIEventMessageImpl<Any?>
            return MyOffersDictionaryMessage<Any?>(uiEventMessageType, data, uiEventMessageImpl)
        }

        override fun newArray(size: Int): Array<MyOffersDictionaryMessage<*>?> = arrayOfNulls(size)
    }
}
