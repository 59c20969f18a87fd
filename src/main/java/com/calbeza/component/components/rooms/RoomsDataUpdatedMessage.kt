/*
 * Rooms UI event that forwards all UiEvent behaviour to a UIEventMessageImpl built from the same
 * type and data. It is Parcelable: it writes the type name, the data and the delegate in that
 * order, and CREATOR reads them back in the same order, passing the restored delegate instead of
 * building a new one. The accessors read flags from the data object as a Bundle, so data must be a
 * Bundle when they are called.
 */
package com.calbeza.component.components.rooms

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

class RoomsDataUpdatedMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(
        messageType,
        data
    )) : UiEvent by delegate, Parcelable {
    init {
        // Runs on both the invoke and the parcel paths, linking this message to its delegate.
        delegate.createMessage(this)
    }

    companion object {
        const val IS_UNSUPPORTED_CURRENCY_ERROR = "IS_UNSUPPORTED_CURRENCY_ERROR"
        const val REMOVED_KEY = "REMOVED"
        const val FEEDUPDATE_KEY = "FEEDUPDATE"

        /**
         * Lets callers write RoomsDataUpdatedMessage(type, data) even though the constructor is
         * private.
         */
        operator fun <T> invoke(messageType: UIEventMessageType, data: T? = null) =
            RoomsDataUpdatedMessage(messageType, data)

        @JvmField
        val CREATOR = object : Parcelable.Creator<RoomsDataUpdatedMessage<*>> {

            // The read order must match writeToParcel. valueOf throws IllegalArgumentException for
            // a type name it does not know.
            override fun createFromParcel(parcel: Parcel) = RoomsDataUpdatedMessage<Any?>(
                UIEventMessageType.valueOf(parcel.readString()),
                parcel.readValue(RoomsDataUpdatedMessage::class.java.classLoader),
                parcel.readParcelable(RoomsDataUpdatedMessage::class.java.classLoader)
            )

            override fun newArray(size: Int) = arrayOfNulls<RoomsDataUpdatedMessage<*>?>(size)
        }
    }

    /**
     * Each accessor throws if the data object is null or not a Bundle. A missing key gives false
     * or 0; for example, a message built with only removed = 3 reports 3 and both flags false.
     */
    fun getIsUnsupportedCurrencyError() = (delegate.dataObject as Bundle).getBoolean(IS_UNSUPPORTED_CURRENCY_ERROR, false)
    fun removedCount() = (delegate.dataObject as Bundle).getInt(REMOVED_KEY, 0)
    fun isFeedUpdated() = (delegate.dataObject as Bundle).getBoolean(
        FEEDUPDATE_KEY, false)

    override fun persistEvent() {
        delegate.persistEvent()
    }

    override fun persistEvent(message: UiEvent) {
        delegate.persistEvent(message)
    }

    override fun getDataObject(): Any? = delegate.dataObject

    override fun getUIEventType(): UIEventMessageType? = delegate.uiEventType

    override fun getUiEventCacheTag(): String = delegate.uiEventCacheTag

    override fun getUniqueEventId(): Long = delegate.uniqueEventId

    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean = delegate.isAllowedToBeStoredInOnSavedInstanceState()

    override fun isPersistent(): Boolean = delegate.isPersistent

    override fun isTransient(): Boolean = delegate.isTransient

    override fun setPersistent(persistent: Boolean) {
        delegate.setPersistent(persistent)
    }

    override fun setTransient(`transient`: Boolean) {
        delegate.setTransient(`transient`)
    }

    override fun setUniqueEventId(uniqueEventId: AtomicLong) {
        delegate.setUniqueEventId(uniqueEventId)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageType.name)
        // writeValue handles a Bundle or any other type that Parcel supports; other types throw at
        // write time.
        parcel.writeValue(data)
        parcel.writeParcelable(delegate, flags)
    }

}
