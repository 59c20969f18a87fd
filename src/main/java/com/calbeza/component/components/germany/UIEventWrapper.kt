/*
 * Wraps a UIEventMessageType and optional data as a UiEvent, forwarding every UiEvent call to a
 * UIEventMessageImpl delegate built from the same type and data. Callers build instances through
 * the companion invoke operators because the constructor is private. Parcelling writes the type
 * name, the data and the delegate. The creator reads them back in that order and hands the
 * restored delegate to the constructor instead of building a fresh one. The init block runs on
 * every construction, so a restored delegate also receives the new wrapper.
 */
package com.calbeza.component.components.germany

import android.os.Parcel
import android.os.Parcelable

import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

import java.util.concurrent.atomic.AtomicLong

class UIEventWrapper<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T?,
    private val delegate: UIEventMessageImpl<T?> = UIEventMessageImpl(messageType, data),
) : UiEvent, Parcelable {

    companion object {
        val TAG = UIEventWrapper::class.java.canonicalName ?: ""

        /**
         * Lets callers write UIEventWrapper(type, data) with the type argument inferred from data.
         */
        operator fun <T> invoke(messageType: UIEventMessageType, data: T? = null): UIEventWrapper<T> {
            return UIEventWrapper<T>(messageType, data)
        }

        /**
         * Overload for events with no payload; it builds a wrapper whose data is null.
         */
        operator fun invoke(messageType: UIEventMessageType): UIEventWrapper<*> {
            return UIEventWrapper<Any?>(messageType, null)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UIEventWrapper<*>> = UIEventWrapperCreator()
    }

    /**
     * Runs for direct construction and for restoring from a parcel, handing the wrapper to
     * whichever delegate it holds.
     */
    init {
        delegate.createMessage(this)
    }

    override fun getUniqueEventId(): Long {
        return delegate.getUniqueEventId()
    }

    override fun setUniqueEventId(uniqueEventId: AtomicLong) {
        delegate.setUniqueEventId(uniqueEventId)
    }

    override fun getUiEventCacheTag(): String {
        return delegate.getUiEventCacheTag()
    }

    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean {
        return delegate.isAllowedToBeStoredInOnSavedInstanceState()
    }

    override fun isPersistent(): Boolean {
        return delegate.isPersistent()
    }

    override fun isTransient(): Boolean {
        return delegate.isTransient()
    }

    override fun setTransient(sticky: Boolean) {
        delegate.setTransient(sticky)
    }

    override fun setPersistent(persistent: Boolean) {
        delegate.setPersistent(persistent)
    }

    override fun getUIEventType(): UIEventMessageType? {
        return delegate.getUIEventType()
    }

    override fun persistEvent() {
        delegate.persistEvent()
    }

    override fun persistEvent(message: UiEvent) {
        delegate.persistEvent(message)
    }

    override fun getDataObject(): Any? {
        return delegate.getDataObject()
    }

    override fun describeContents(): Int = 0

    /**
     * Data is written with writeValue, so it must be a type Parcel.writeValue accepts. The three
     * fields must stay in this order to match createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    /**
     * Returns null when the data object is not a GermanySessionStartData, for example when the
     * wrapper was built with no data.
     */
    fun getGermanySessionStartData(): GermanySessionStartData? {
        return getDataObject() as? GermanySessionStartData
    }

    class UIEventWrapperCreator : Parcelable.Creator<UIEventWrapper<*>> {
        override fun createFromParcel(parcel: Parcel): UIEventWrapper<*> {
            // valueOf throws on a type name that does not match an enum constant, and the !!
            // operators throw if the string or the delegate reads back as null.
            return UIEventWrapper<Any?>(
                UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(UIEventWrapper::class.java.classLoader),
                parcel.readParcelable<UIEventMessageImpl<Any?>>(UIEventWrapper::class.java.classLoader)!!,
            )
        }

        override fun newArray(size: Int): Array<UIEventWrapper<*>?> {
            return arrayOfNulls(size)
        }
    }
}
