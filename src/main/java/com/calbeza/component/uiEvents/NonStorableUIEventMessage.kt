/*
 * Wraps a UIEventMessageImpl delegate and forwards nearly every UiEvent call to it. The one
 * exception is the saved-instance-state check, which this class answers itself with false whatever
 * the delegate holds. Instances come only from invoke, with null data, or from ParcelCreator.
 * Construction registers the wrapper with its delegate, and the Parcel layout is a fixed sequence
 * of type name, data and delegate.
 */
package com.calbeza.component.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import java.util.concurrent.atomic.AtomicLong

class NonStorableUIEventMessage<T> private constructor(val messageType: UIEventMessageType, val data: T? = null,
                                   private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)) : UiEvent, Parcelable {

    /**
     * Repeats for instances restored by createFromParcel, so a delegate read from a Parcel gets
     * the new wrapper.
     */
    init {
        delegate.createMessage(this)
    }

    override fun persistEvent() = delegate.persistEvent()

    override fun persistEvent(message: UiEvent) = delegate.persistEvent(message)

    override fun describeContents(): Int = 0

    override fun getDataObject(): Any? = delegate.getDataObject()

    override fun getUIEventType(): UIEventMessageType = delegate.getUIEventType()

    override fun getUiEventCacheTag(): String = delegate.getUiEventCacheTag()

    override fun getUniqueEventId(): Long = delegate.getUniqueEventId()

    /**
     * Fixed to false and never consults the delegate, even though the delegate is still written to
     * a Parcel when one is used.
     */
    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean = false

    override fun isPersistent(): Boolean = delegate.isPersistent()

    override fun isTransient(): Boolean = delegate.isTransient()

    override fun setPersistent(value: Boolean) = delegate.setPersistent(value)

    override fun setTransient(value: Boolean) = delegate.setTransient(value)

    override fun setUniqueEventId(uniqueEventId: AtomicLong) = delegate.setUniqueEventId(uniqueEventId)

    /**
     * Must stay in step with createFromParcel, which reads type name, data and delegate in this
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    /**
     * Rebuilds the message from the type name, data value and delegate written by writeToParcel.
     */
    class ParcelCreator : Parcelable.Creator<NonStorableUIEventMessage<*>> {
        override fun createFromParcel(parcel: Parcel): NonStorableUIEventMessage<*> {
            // The type name must match a current enum constant, or valueOf throws. The restored
            // delegate is passed through unchanged.
            return NonStorableUIEventMessage(UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(NonStorableUIEventMessage::class.java.classLoader),
                parcel.readParcelable<UIEventMessageImpl<Any?>>(NonStorableUIEventMessage::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<NonStorableUIEventMessage<*>?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NonStorableUIEventMessage<*>> = ParcelCreator()

        /**
         * Takes only a type, so data is null.
         */
        operator fun <T> invoke(messageType: UIEventMessageType) : NonStorableUIEventMessage<T> {
            return NonStorableUIEventMessage(messageType)
        }
    }
}
