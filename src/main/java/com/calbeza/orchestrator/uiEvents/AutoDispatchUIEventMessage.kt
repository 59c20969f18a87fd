/*
 * Wraps a UI event type, an optional payload and an auto-dispatch flag as a Parcelable UiEvent,
 * and hands every UiEvent call to a UIEventMessageImpl built from the same values. Instances come
 * from the companion invoke, which sets only the type, or from CREATOR when a parcel is read back.
 * In both cases the init block passes the new wrapper to the delegate's createMessage.
 * writeToParcel and createFromParcel must keep the same field order: type name, payload, the flag
 * as an int, then the delegate.
 */
package com.calbeza.orchestrator.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

class AutoDispatchUIEventMessage<T: Any?> private constructor(val messageType: UIEventMessageType,
                                          val data: T? = null,
                                          private val autoDispatch: Boolean = false,
                                          private val delegate: UIEventMessageImpl<T> =
                                          UIEventMessageImpl<T>(_uiEventType = messageType, _dataObject = data, _autoDispatch = autoDispatch)) : UiEvent, Parcelable {

    /**
     * Runs after the constructor properties are assigned, so the delegate gets a complete wrapper.
     * This includes a wrapper rebuilt from a parcel, where the restored delegate is passed in
     * instead of the default one.
     */
    init {
        delegate.createMessage(this@AutoDispatchUIEventMessage)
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

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        // The flag is stored as 1 or 0, and createFromParcel treats any nonzero int as true.
        out.writeInt(if(autoDispatch) 1 else 0)
        out.writeParcelable(delegate, flags)
    }

    class ParcelCreator(): Parcelable.Creator<AutoDispatchUIEventMessage<*>> {
        /**
         * Reads fields in write order. readString()!! throws if the name is missing, and valueOf
         * throws IllegalArgumentException if the string names no UIEventMessageType constant.
         */
        override fun createFromParcel(parcel: Parcel) = AutoDispatchUIEventMessage<Any?>(messageType = UIEventMessageType.valueOf(parcel.readString()!!),
            data = parcel.readValue(AutoDispatchUIEventMessage::class.java.classLoader),
            autoDispatch = parcel.readInt() != 0,
            delegate = parcel.readParcelable(AutoDispatchUIEventMessage::class.java.classLoader)!!)
        override fun newArray(size: Int) = arrayOfNulls<AutoDispatchUIEventMessage<*>>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AutoDispatchUIEventMessage<*>> = ParcelCreator()

        /**
         * Leaves data null and autoDispatch false. Because the constructor is private, a wrapper
         * with a payload or with the flag set is produced only by createFromParcel.
         */
        operator fun invoke(messageType: UIEventMessageType) = AutoDispatchUIEventMessage<Any?>(messageType = messageType)
    }
}
