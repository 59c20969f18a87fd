/*
 * Wraps a UI event type and an optional payload as a Parcelable UiEvent, forwards every UiEvent
 * member to a UIEventMessageImpl, and exposes the payload as text through message. Instances are
 * created through the companion invoke or rebuilt by CREATOR. Each new instance is passed to the
 * delegate's createMessage from init. Parceling writes the type name, the payload and then the
 * delegate, and reading expects that same order.
 */
package com.calbeza.orchestrator.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

class StringUIEventMessage<T: Any?> private constructor(val messageType: UIEventMessageType,
                                      val data: T? = null,
                                      private val delegate: UIEventMessageImpl<T> =
                                          UIEventMessageImpl<T>(_uiEventType = messageType, _dataObject = data)) : UiEvent, Parcelable {

    init {
        delegate.createMessage(this@StringUIEventMessage)
    }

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

    /**
     * Reads the delegate's dataObject. A null or non-String payload yields an empty string: data
     * 42 gives "", while data "ok" gives "ok".
     */
    val message get() = dataObject as? String ?: ""

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    class ParcelCreator(): Parcelable.Creator<StringUIEventMessage<*>> {
        /**
         * readValue with this class's loader restores the payload that writeValue stored.
         * readParcelable(...)!! throws if the delegate comes back null.
         */
        override fun createFromParcel(parcel: Parcel) = StringUIEventMessage<Any?>(messageType = UIEventMessageType.valueOf(parcel.readString()!!),
                data = parcel.readValue(StringUIEventMessage::class.java.classLoader),
                delegate = parcel.readParcelable(StringUIEventMessage::class.java.classLoader)!!)
        override fun newArray(size: Int) = arrayOfNulls<StringUIEventMessage<*>>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<StringUIEventMessage<*>> = ParcelCreator()

        /**
         * This invoke lacks the operator modifier, so callers write
         * StringUIEventMessage.invoke(type, data). With the constructor private, it is the public
         * factory besides CREATOR.
         */
        fun <T : Any?> invoke(messageType: UIEventMessageType, data: T? = null) = StringUIEventMessage(messageType, data)
    }
}
