/*
 * Carries a UI event type and an optional typed payload as a Parcelable UiEvent, and forwards
 * every UiEvent member to a UIEventMessageImpl created from those two values. The constructor is
 * private, so code outside the class builds one through the companion invoke. CREATOR rebuilds one
 * from a parcel, using the delegate that was written with it. In both paths the init block hands
 * the wrapper to the delegate's createMessage.
 */
package com.calbeza.orchestrator.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

class DataUIEventMessage<T: Any?> private constructor(val messageType: UIEventMessageType,
                                      val data: T? = null,
                                      private val delegate: UIEventMessageImpl<T> =
                                          UIEventMessageImpl<T>(_uiEventType = messageType, _dataObject = data)) : UiEvent, Parcelable {

    init {
        delegate.createMessage(this@DataUIEventMessage)
    }

    /**
     * These getters read the delegate rather than messageType and data. After unparceling, they
     * report whatever the restored delegate holds.
     */
    override fun getUIEventType(): UIEventMessageType? = delegate.uiEventType
    override fun getDataObject(): Any? = delegate.dataObject

    override fun getUiEventCacheTag(): String = delegate.uiEventCacheTag
    override fun getUniqueEventId(): Long = delegate.uniqueEventId
    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean = delegate.isAllowedToBeStoredInOnSavedInstanceState
    override fun isPersistent(): Boolean = delegate.isPersistent
    override fun setPersistent(value: Boolean) {
            delegate.isPersistent = value
        }
    override fun isTransient(): Boolean = delegate.isTransient
    override fun setTransient(value: Boolean) {
            delegate.isTransient = value
        }

    override fun setUniqueEventId(uniqueEventId: AtomicLong) = delegate.setUniqueEventId(uniqueEventId)
    override fun persistEvent() = delegate.persistEvent()
    override fun persistEvent(message: UiEvent) = delegate.persistEvent(message)

    override fun describeContents() = 0

    /**
     * Writes the type name, then the payload, then the delegate. createFromParcel must read them
     * in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    class ParcelCreator(): Parcelable.Creator<DataUIEventMessage<*>> {
        override fun createFromParcel(parcel: Parcel) = DataUIEventMessage<Any?>(messageType = UIEventMessageType.valueOf(parcel.readString()!!),
                data = parcel.readValue(DataUIEventMessage::class.java.classLoader),
                delegate = parcel.readParcelable(DataUIEventMessage::class.java.classLoader)!!)
        override fun newArray(size: Int) = arrayOfNulls<DataUIEventMessage<*>>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DataUIEventMessage<*>> = ParcelCreator()
        /**
         * canonicalName is nullable on the JVM, so TAG has type String? here, unlike
         * ResponseUIEventMessage.TAG.
         */
        val TAG = DataUIEventMessage::class.java.canonicalName

        operator fun <T : Any?> invoke(messageType: UIEventMessageType, data: T? = null) = DataUIEventMessage(messageType, data)
    }
}
