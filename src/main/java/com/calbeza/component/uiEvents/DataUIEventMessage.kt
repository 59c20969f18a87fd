/*
 * Wraps a UIEventMessageImpl delegate built from a message type and optional payload, and forwards
 * every UiEvent query and setter to it. Construction hands the wrapper to its delegate.
 * writeToParcel and ParcelCreator must agree on one field order for the message to survive a
 * Parcel round trip.
 */
package com.calbeza.component.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import java.util.concurrent.atomic.AtomicLong

class DataUIEventMessage<T> private constructor(val messageType: UIEventMessageType, val data: T? = null,
                            private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType,data)) : UiEvent, Parcelable {

    /**
     * Runs on every construction, including createFromParcel, so a delegate read back from a
     * Parcel is also given the new wrapper.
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
     * createFromParcel reads in exactly this order (type name, data, delegate), so reordering
     * either side breaks restoring. writeValue only accepts types Parcel supports.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    /**
     * Rebuilds the message from the type name, data value and delegate written by writeToParcel.
     */
    class ParcelCreator : Parcelable.Creator<DataUIEventMessage<*>> {
        override fun createFromParcel(parcel: Parcel): DataUIEventMessage<*> {
            // readString()!! and valueOf throw if the name is absent or matches no enum constant.
            // The restored delegate replaces the default one.
            return DataUIEventMessage(UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(DataUIEventMessage::class.java.classLoader),
                parcel.readParcelable<UIEventMessageImpl<Any?>>(DataUIEventMessage::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<DataUIEventMessage<*>?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataUIEventMessage<*>> = ParcelCreator()

        /**
         * Data is typed as String, so callers always get DataUIEventMessage<String>, with null
         * data when it is omitted.
         */
        operator fun invoke(messageType: UIEventMessageType, data: String? = null) : DataUIEventMessage<String> {
            return DataUIEventMessage(messageType, data)
        }
    }
}
