/*
 * Wraps a UI event type and an optional payload as a UiEvent that can be passed through a Parcel.
 * Every UiEvent call is forwarded to a UIEventMessageImpl delegate. Unless one is supplied, the
 * delegate is built from the same type and data. The init block hands this wrapper to the
 * delegate's createMessage before any other use. Parcelling stores the type name, the payload and
 * the delegate in that order, and the Creator reads them back in the same order to rebuild the
 * wrapper around the restored delegate.
 */
package com.calbeza.component.components.featured_page

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

@Suppress("UNCHECKED_CAST")
class UiEventMessageWrapper<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent, Parcelable {
    companion object {

        /**
         * Lets callers write UiEventMessageWrapper(type) even though the constructor is private;
         * the event is typed as Any and has no data, so the delegate receives a null payload.
         */
        operator fun invoke(messageType: UIEventMessageType): UiEventMessageWrapper<*> {
            return UiEventMessageWrapper<Any>(messageType)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UiEventMessageWrapper<*>> = Creator()
    }

    /**
     * Runs on every construction, including parcel restore, so a restored delegate also receives
     * createMessage with the new wrapper.
     */
    init {
        delegate.createMessage(this)
    }

    override fun getDataObject(): Any? {
        return delegate.dataObject
    }

    override fun getUIEventType(): UIEventMessageType {
        return delegate.uiEventType
    }

    override fun getUiEventCacheTag(): String {
        return delegate.uiEventCacheTag
    }

    override fun getUniqueEventId(): Long {
        return delegate.uniqueEventId
    }

    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean {
        return delegate.isAllowedToBeStoredInOnSavedInstanceState
    }

    override fun setUniqueEventId(uniqueEventId: AtomicLong) {
        return delegate.setUniqueEventId(uniqueEventId)
    }

    override fun isPersistent(): Boolean {
        return delegate.isPersistent
    }

    override fun isTransient(): Boolean {
        return delegate.isTransient
    }

    override fun persistEvent() {
        delegate.persistEvent()
    }

    override fun persistEvent(message: UiEvent) {
        delegate.persistEvent(message)
    }

    override fun setTransient(aTransient: Boolean) {
        delegate.isTransient = aTransient
    }

    override fun setPersistent(persistent: Boolean) {
        delegate.isPersistent = persistent
    }

    class Creator : Parcelable.Creator<UiEventMessageWrapper<*>> {
        override fun createFromParcel(parcel: Parcel): UiEventMessageWrapper<*> {
            // The reads must mirror writeToParcel's order: type name, payload, then delegate.
            // valueOf throws if the stored name matches no UIEventMessageType constant. Each !!
            // throws if its value reads back as null.
            return UiEventMessageWrapper<Any>(
                UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(UiEventMessageWrapper::class.java.classLoader),
                parcel.readParcelable<UIEventMessageImpl<Any>>(UiEventMessageWrapper::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<UiEventMessageWrapper<*>?> {
            return arrayOfNulls(size)
        }

    }
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The payload goes through writeValue, so it must be a type Parcel can write. The flags in p1
     * are passed on to the delegate.
     */
    override fun writeToParcel(out: Parcel, p1: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, p1)
    }
}
