/*
 * Builds payload-free UI event messages: the public invoke takes only a type, so data stays null
 * and the generic T is chosen by the caller without a value behind it. All UiEvent behaviour is
 * forwarded to a UIEventMessageImpl delegate that receives the wrapper at construction. The Parcel
 * form keeps a fixed order of type name, data slot and delegate.
 */
package com.calbeza.component.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import java.util.concurrent.atomic.AtomicLong

class EmptyUIEventMessage<T> private constructor(val messageType: UIEventMessageType, val data: T? = null,
                             private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data))
    : UiEvent, Parcelable {

    /**
     * Also runs when ParcelCreator rebuilds the message, passing the delegate read from the
     * Parcel.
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

    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean = delegate.isAllowedToBeStoredInOnSavedInstanceState()

    override fun isPersistent(): Boolean = delegate.isPersistent()

    override fun isTransient(): Boolean = delegate.isTransient()

    override fun setPersistent(value: Boolean) = delegate.setPersistent(value)

    override fun setTransient(value: Boolean) = delegate.setTransient(value)

    override fun setUniqueEventId(uniqueEventId: AtomicLong) = delegate.setUniqueEventId(uniqueEventId)

    /**
     * Messages built through invoke have null data, so writeValue records only a null marker. The
     * slot is still written so that createFromParcel can read the same layout.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    /**
     * Rebuilds the message from the type name, data value and delegate written by writeToParcel.
     */
    class ParcelCreator : Parcelable.Creator<EmptyUIEventMessage<*>> {
        override fun createFromParcel(parcel: Parcel): EmptyUIEventMessage<*> {
            // Fields are read in the order writeToParcel wrote them. A missing or unknown type
            // name throws here rather than yielding a message.
            return EmptyUIEventMessage(UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(EmptyUIEventMessage::class.java.classLoader),
                parcel.readParcelable<UIEventMessageImpl<Any?>>(EmptyUIEventMessage::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<EmptyUIEventMessage<*>?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EmptyUIEventMessage<*>> = ParcelCreator()

        /**
         * No data argument exists, so T is only a type label. For example,
         * EmptyUIEventMessage<Int>(type) still holds null data.
         */
        operator fun <T> invoke(messageType: UIEventMessageType) : EmptyUIEventMessage<T> {
            return EmptyUIEventMessage(messageType)
        }
    }
}
