/*
 * Generic rooms UI event that forwards all UiEvent behaviour to a UIEventMessageImpl built from
 * its type and data. It is Parcelable: it writes the type name, the data and the delegate in that
 * order, and CREATOR reads them back in the same order and reuses the restored delegate. Its typed
 * accessors read the delegate's data object as an error code string or as RoomsData.
 */
package com.calbeza.component.components.rooms

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

class RoomsUiEventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(
        messageType,
        data
    )) : UiEvent by delegate, Parcelable {
    init {
        // Runs after the delegate is built, or after it is read from a parcel, so the delegate
        // always refers back to this message.
        delegate.createMessage(this)
    }

    companion object {
        /**
         * Covers messages that carry no data by fixing T to Any? and passing null.
         */
        operator fun invoke(messageType: UIEventMessageType) = RoomsUiEventMessage<Any?>(messageType, null)

        operator fun <T> invoke(messageType: UIEventMessageType, data: T? = null) =
            RoomsUiEventMessage(messageType, data)

        @JvmField
        val CREATOR = object : Parcelable.Creator<RoomsUiEventMessage<*>> {

            override fun createFromParcel(parcel: Parcel) = RoomsUiEventMessage<Any?>(
                UIEventMessageType.valueOf(parcel.readString()),
                parcel.readValue(RoomsUiEventMessage::class.java.classLoader),
                parcel.readParcelable(RoomsUiEventMessage::class.java.classLoader)
            )

            override fun newArray(size: Int) = arrayOfNulls<RoomsUiEventMessage<*>?>(size)
        }
    }

    /**
     * Throws if the data object is null or not a String.
     */
    fun getErrorCode() = delegate.dataObject as String
    /**
     * Returns null when the data is absent or of any other type.
     */
    fun getRoomsData() = delegate.dataObject as? RoomsData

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
        // The data must be a type that Parcel.writeValue supports, or writing throws.
        parcel.writeValue(data)
        parcel.writeParcelable(delegate, flags)
    }

}
