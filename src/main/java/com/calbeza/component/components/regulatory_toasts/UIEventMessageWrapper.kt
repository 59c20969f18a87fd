/*
 * Wraps a UIEventMessageImpl so that a typed UI event message can be passed as a Parcelable. Every
 * UiEvent method is forwarded to the wrapped delegate. Callers build instances through the
 * companion invoke, which creates the delegate from the type and data. The creator rebuilds an
 * instance from a parcel and restores the parcelled delegate instead of building a new one.
 */
package com.calbeza.component.components.regulatory_toasts

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

/**
 * The constructor is private, so outside code goes through invoke or the creator. The delegate
 * defaults to one built from messageType and data.
 */
class UIEventMessageWrapper<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent, Parcelable {

    /**
     * Runs on every construction, including rebuilds from a parcel, passing this wrapper to the
     * delegate.
     */
    init {
        delegate.createMessage(this)
    }

    override fun persistEvent() {
        delegate.persistEvent()
    }

    override fun persistEvent(message: UiEvent) {
        delegate.persistEvent(message)
    }

    override fun describeContents(): Int = 0

    override fun getDataObject(): Any? = delegate.dataObject

    override fun getUIEventType(): UIEventMessageType? = delegate.uiEventType

    override fun getUiEventCacheTag(): String = delegate.uiEventCacheTag

    override fun getUniqueEventId(): Long = delegate.uniqueEventId

    override fun setUniqueEventId(uniqueEventId: AtomicLong) {
        delegate.setUniqueEventId(uniqueEventId)
    }

    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean =
        delegate.isAllowedToBeStoredInOnSavedInstanceState

    override fun isPersistent(): Boolean = delegate.isPersistent

    override fun setPersistent(isPersistent: Boolean) {
        delegate.setPersistent(isPersistent)
    }

    override fun isTransient(): Boolean = delegate.isTransient

    override fun setTransient(isTransient: Boolean) {
        delegate.setTransient(isTransient)
    }

    /**
     * Writes the type name, then the data, then the delegate, in the order createFromParcel reads
     * them. The data must be a type Parcel.writeValue accepts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(messageType.name)
        dest.writeValue(data)
        dest.writeParcelable(delegate, flags)
    }

    companion object {

        /**
         * Lets callers write UIEventMessageWrapper(type, data) without supplying a delegate.
         */
        operator fun <T> invoke(messageType: UIEventMessageType, data: T? = null): UIEventMessageWrapper<T> {
            return UIEventMessageWrapper(messageType, data)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UIEventMessageWrapper<*>> = UIEventMessageCreator()
    }

    class UIEventMessageCreator : Parcelable.Creator<UIEventMessageWrapper<*>> {
        /**
         * A null type name throws NullPointerException, and an unknown name makes valueOf throw
         * IllegalArgumentException. The wrapper's class loader is used to read the data and the
         * delegate.
         */
        override fun createFromParcel(source: Parcel): UIEventMessageWrapper<*> {
            return UIEventMessageWrapper<Any>(
                UIEventMessageType.valueOf(source.readString()!!),
                source.readValue(UIEventMessageWrapper::class.java.getClassLoader()),
                source.readParcelable(UIEventMessageWrapper::class.java.getClassLoader())
            )
        }

        override fun newArray(size: Int): Array<UIEventMessageWrapper<*>?> {
            return arrayOfNulls<UIEventMessageWrapper<*>>(size)
        }
    }
}
