/*
 * Wraps a UIEventMessageType and an optional data value as a Parcelable UiEvent, forwarding every
 * UiEvent method to a UIEventMessageImpl delegate built from the same type and data. Because the
 * constructor is private, instances come only from the invoke operator or from CREATOR.
 */
package com.calbeza.orchestrator.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

class UiEventMessage<T> private constructor(val messageType: UIEventMessageType, val data: T? = null, private val delegate : UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)): UiEvent, Parcelable {

    init {
        // Runs for every instance, including ones rebuilt by CREATOR, so the delegate is always
        // handed the wrapper that owns it.
        delegate.createMessage(this)
    }

    companion object {

        /**
         * Only a type can be given here, so T is Any? and the data is always null;
         * UiEventMessage(type) yields a message with no data.
         */
        operator fun invoke(messageType: UIEventMessageType) = UiEventMessage<Any?>(messageType)

        @JvmField
        val CREATOR: Parcelable.Creator<UiEventMessage<*>> = object : Parcelable.Creator<UiEventMessage<*>> {
            override fun createFromParcel(parcel: Parcel) = UiEventMessage<Any?>(
                    UIEventMessageType.valueOf(parcel.readString()!!),
                    parcel.readValue(UiEventMessage::class.java.classLoader),
                    parcel.readParcelable<UIEventMessageImpl<Any?>>(UiEventMessage::class.java.classLoader)!!
            )

            override fun newArray(size: Int) = Array<UiEventMessage<*>?>(size) { null }
        }
    }

    override fun persistEvent() = delegate.persistEvent()

    override fun persistEvent(message: UiEvent) = delegate.persistEvent(message)

    override fun describeContents() = 0

    /**
     * Order is type name, data, delegate, matching createFromParcel; writeValue accepts only types
     * Parcel knows how to write, so data must be one of them or the write fails.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageType.name)
        parcel.writeValue(data)
        parcel.writeParcelable(delegate, flags)
    }

    override fun getDataObject() = delegate.getDataObject()

    override fun getUIEventType() = delegate.getUIEventType()

    override fun getUiEventCacheTag() = delegate.getUiEventCacheTag()

    override fun getUniqueEventId() = delegate.getUniqueEventId()

    override fun isAllowedToBeStoredInOnSavedInstanceState() = delegate.isAllowedToBeStoredInOnSavedInstanceState()

    override fun isPersistent() = delegate.isPersistent()

    override fun setPersistent(value: Boolean) = delegate.setPersistent(value)

    override fun isTransient() = delegate.isTransient()

    override fun setTransient(value: Boolean) = delegate.setTransient(value)

    override fun setUniqueEventId(uniqueEventId: AtomicLong) = delegate.setUniqueEventId(uniqueEventId)
}
