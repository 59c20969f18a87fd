/*
 * Wraps a UIEventMessageImpl delegate as a parcelable UiEvent announcing
 * PREGAME_OFFERS_FEED_UPDATED. Its optional Bundle payload is turned back into an OfferList by
 * getOfferData through FeedData.fromBundle. The named companion's invoke fixes the event type for
 * callers, and its default delegate gets no _isPersistent argument. All UiEvent methods forward to
 * the delegate, and init registers the wrapper with it through createMessage on each construction,
 * including Parcel restoration. writeToParcel and PregameOffersUiEventMessageCreator share one
 * order: type name, data, delegate.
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
import java.util.concurrent.atomic.AtomicLong

class PregameOffersUiEventMessage<T> private constructor(val messageType: UIEventMessageType,
                                              val data: T? = null,
                                              private val delegate: UIEventMessageImpl<T> =
                                                  UIEventMessageImpl(messageType, data)
) : UiEvent, Parcelable {
    companion object PregameOffersUiEventMessageFactory  {
        @JvmField
        val CREATOR: Parcelable.Creator<PregameOffersUiEventMessage<*>> = PregameOffersUiEventMessageCreator()

        /**
         * data is typed T for the constructor, but getOfferData later requires it to be a Bundle.
         */
        operator fun <T>invoke(data: T? = null): PregameOffersUiEventMessage<T> {
            return PregameOffersUiEventMessage(
                UIEventMessageType.PREGAME_OFFERS_FEED_UPDATED, data)
        }
    }

    init{
        // This runs on every construction, so an instance rebuilt by the creator calls
        // createMessage again on the delegate it read back.
        this.delegate.createMessage(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun persistEvent() {
        this.delegate.persistEvent()
    }

    override fun persistEvent(message: UiEvent) {
        this.delegate.persistEvent(message)
    }

    override fun getDataObject(): Any? {
        return this.delegate.dataObject
    }

    /**
     * A null payload returns null at once; otherwise the payload must be a Bundle, since any other
     * type throws ClassCastException, and the FeedData parsed from it must be an OfferList or
     * null.
     */
    fun getOfferData(): OfferList?{
        if(this.dataObject == null)
            return null

        return FeedData.fromBundle(this.dataObject as Bundle) as OfferList?
    }

    override fun getUIEventType(): UIEventMessageType {
        return this.delegate.uiEventType
    }

    override fun getUiEventCacheTag(): String {
        return this.delegate.uiEventCacheTag
    }

    override fun getUniqueEventId(): Long {
        return this.delegate.uniqueEventId
    }

    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean {
        return this.delegate.isAllowedToBeStoredInOnSavedInstanceState()
    }

    override fun isPersistent(): Boolean {
        return this.delegate.isPersistent()
    }

    override fun isTransient(): Boolean {
        return this.delegate.isTransient()
    }

    override fun setPersistent(persistent: Boolean) {
        this.delegate.setPersistent(persistent)
    }

    override fun setTransient(aTransient: Boolean) {
        this.delegate.setTransient(aTransient)
    }

    override fun setUniqueEventId(uniqueEventId: AtomicLong) {
        this.delegate.setUniqueEventId(uniqueEventId)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // These writes (enum name, payload, delegate) must stay in the same order as the reads in
        // createFromParcel.
        out.writeString(this.messageType.name)
        out.writeValue(this.data)
        out.writeParcelable(this.delegate, flags)
    }

    class PregameOffersUiEventMessageCreator : Parcelable.Creator<PregameOffersUiEventMessage<*>> {
        override fun createFromParcel(parcel: Parcel): PregameOffersUiEventMessage<*> {
            // This throws if the stored name is null or is not a UIEventMessageType constant.
            val messageType = UIEventMessageType.valueOf(parcel.readString()!!)
            val data = parcel.readValue(PregameOffersUiEventMessage::class.java.classLoader)
            val delegate = parcel.readParcelable(
                PregameOffersUiEventMessage::class.java.classLoader
            ) as UIEventMessageImpl<*>
            // The restored delegate replaces the default, so its parcelled state survives rather
            // than a fresh UIEventMessageImpl being built.
            return PregameOffersUiEventMessage<Any?>(
                messageType, data,
                delegate as UIEventMessageImpl<Any?>
            )
        }

        /**
         * This returns an array of nulls of the requested size for the Parcel framework to fill.
         */
        override fun newArray(size: Int): Array<PregameOffersUiEventMessage<*>?> {
            return arrayOfNulls(size)
        }
    }
}
