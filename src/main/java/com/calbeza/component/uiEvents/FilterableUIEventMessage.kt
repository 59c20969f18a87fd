/*
 * A parcelable UI event whose optional data doubles as a filter: isForEventType accepts a type
 * when the data is null or equals that type's string form. All UiEvent state lives in a
 * UIEventMessageImpl delegate that each method forwards to. Parcelling writes the type name, the
 * data and the delegate, and ParcelCreator reads them back in that order, reusing the stored
 * delegate.
 */
package com.calbeza.component.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import java.util.concurrent.atomic.AtomicLong

@Suppress("UNCHECKED_CAST")
class FilterableUIEventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent, Parcelable {

    init {
        // Hands this wrapper to the delegate on each construction, including restore from a
        // parcel.
        delegate.createMessage(this)
    }

    override fun isPersistent(): Boolean {
        return delegate.isPersistent()
    }

    override fun isTransient(): Boolean {
        return delegate.isTransient()
    }

    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean {
        return delegate.isAllowedToBeStoredInOnSavedInstanceState()
    }

    override fun setUniqueEventId(uniqueEventId: AtomicLong) {
        delegate.setUniqueEventId(uniqueEventId)
    }

    override fun persistEvent(message: UiEvent) {
        delegate.persistEvent(message)
    }

    override fun persistEvent() {
        delegate.persistEvent()
    }

    override fun setTransient(isTransient: Boolean) {
        delegate.setTransient(isTransient)
    }

    override fun setPersistent(isPersistent: Boolean) {
        delegate.setPersistent(isPersistent)
    }

    override fun getUniqueEventId(): Long {
        return delegate.getUniqueEventId()
    }

    override fun getUiEventCacheTag(): String {
        return delegate.getUiEventCacheTag()
    }

    override fun getUIEventType(): UIEventMessageType? {
        return delegate.getUIEventType()
    }

    override fun getDataObject(): Any? {
        return delegate.getDataObject()
    }

    /**
     * == calls String.equals on the type's text, so only String data can match. For example, null
     * data matches every type, while data equal to typeA.toString() matches only types whose
     * toString() gives that same text; non-String data matches none.
     */
    fun isForEventType(uiEventMessageType: UIEventMessageType) = getDataObject() == null || uiEventMessageType.toString() == getDataObject()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The type is stored by enum name for valueOf on restore; this write order must match
        // createFromParcel.
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    companion object {
        operator fun invoke(messageType: UIEventMessageType) = FilterableUIEventMessage<Any?>(messageType)

        /**
         * T is inferred from the argument; the no-data overload fixes T as Any?.
         */
        operator fun <T> invoke(messageType: UIEventMessageType, data: T) = FilterableUIEventMessage(messageType, data)

        @JvmField
        val CREATOR: Parcelable.Creator<FilterableUIEventMessage<out Any?>> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<FilterableUIEventMessage<out Any?>> {
        override fun createFromParcel(parcel: Parcel): FilterableUIEventMessage<Any?> {
            // A null type name or delegate throws NullPointerException at !!; the data may be
            // null.
            return FilterableUIEventMessage(UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(FilterableUIEventMessage::class.java.classLoader),
                parcel.readParcelable(FilterableUIEventMessage::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<FilterableUIEventMessage<out Any?>?> {
            return arrayOfNulls(size)
        }
    }
}
