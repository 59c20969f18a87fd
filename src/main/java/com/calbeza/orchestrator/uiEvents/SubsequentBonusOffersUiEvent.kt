/*
 * Signals that the subsequent bonus offers feed was updated, always using
 * SUBSEQUENT_BONUS_OFFERS_FEED_UPDATED. Its UiEvent members are forwarded to a UIEventMessageImpl
 * delegate. The data is expected to be a Bundle that FeedData.fromBundle can turn into an
 * OfferList, a conversion getSubsequentBonusOfferData performs on demand. Parceling writes type
 * name, data and delegate in the order createFromParcel reads them back.
 */
package com.calbeza.orchestrator.uiEvents

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.components.offers.OfferList
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class SubsequentBonusOffersUiEvent<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(
        _uiEventType = messageType,
        _dataObject = data)
) : UiEvent by delegate,
    Parcelable {

    init {
        delegate.createMessage(this)
    }

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(messageType.name)
        writeValue(data)
        writeParcelable(delegate, flags)
    }

    override fun describeContents() = 0

    class ParcelCreator : Parcelable.Creator<SubsequentBonusOffersUiEvent<*>> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            // The delegate is required: a null read throws here instead of building an event
            // without one.
            SubsequentBonusOffersUiEvent<Any?>(
                messageType = UIEventMessageType.valueOf(readString()!!),
                data = readValue(SubsequentBonusOffersUiEvent::class.java.classLoader),
                delegate = readParcelable<UIEventMessageImpl<Any?>>(SubsequentBonusOffersUiEvent::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<SubsequentBonusOffersUiEvent<*>?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SubsequentBonusOffersUiEvent<*>> = ParcelCreator()

        operator fun <T> invoke(
            data: T? = null
        ) = SubsequentBonusOffersUiEvent(
            messageType = UIEventMessageType.SUBSEQUENT_BONUS_OFFERS_FEED_UPDATED,
            data = data
        )
    }

    /**
     * Returns null only when there is no data. Data that is not a Bundle, or a feed that is not an
     * OfferList, makes the casts throw.
     */
    fun getSubsequentBonusOfferData(): OfferList? {
            return when (dataObject) {
            null -> return null
            else -> FeedData.fromBundle<FeedData>(dataObject as Bundle) as OfferList
        }
    }



}
