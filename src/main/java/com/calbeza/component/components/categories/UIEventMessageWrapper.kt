/*
 * Wraps a UIEventMessageImpl delegate carrying a message type and optional data, forwarding every
 * UiEvent call to it and adding selectedPosition for Int data. The constructor is private, so
 * instances come from the companion invoke, which builds a new delegate, or from CREATOR, which
 * restores one from a Parcel. Every construction passes the wrapper to the delegate through
 * createMessage.
 */
package com.calbeza.component.components.categories

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

class UIEventMessageWrapper<T> private constructor(
    val messageType:UIEventMessageType,
    val data:T? = null,
    private val delegate:UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
):UiEvent, Parcelable {
    init {
        delegate.createMessage(this)
    }

    override fun persistEvent() {
        delegate.persistEvent()
    }
    override fun persistEvent(message: UiEvent) {
        delegate.persistEvent(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This reads the delegate's data object rather than the data field, and selectedPosition is
     * derived from it.
     */
    override fun getDataObject(): Any? =
        delegate.dataObject

    /**
     * The position held in the data object
     * Will return null if its not of type Int or if the data is null
     */
    val selectedPosition:Int?
    get() = dataObject as? Int


    /**
     * Rest of the classes functions are generically represented by delegate
     * [UIEventMessageImpl]
     */


    override fun getUIEventType(): UIEventMessageType? {
        return delegate.getUIEventType()
    }
    override fun getUiEventCacheTag(): String =
        delegate.uiEventCacheTag

    override fun getUniqueEventId(): Long =
        delegate.uniqueEventId

    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean =
        delegate.isAllowedToBeStoredInOnSavedInstanceState
    override fun isPersistent(): Boolean =
        delegate.isPersistent
    override fun setPersistent(value: Boolean) {
            delegate.isPersistent = value
        }

    /**
     * The shared AtomicLong is handed straight to the delegate, which assigns the id that
     * getUniqueEventId then reports.
     */
    override fun setUniqueEventId(uniqueEventId: AtomicLong) {
        delegate.setUniqueEventId(uniqueEventId)
    }

    override fun isTransient(): Boolean =
        delegate.isTransient
    override fun setTransient(value: Boolean) {
            delegate.isTransient = value
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The type is stored by enum name and the data via writeValue, so data must be a type
        // Parcel.writeValue accepts; the delegate is written last.
        parcel.writeString(messageType.name)
        parcel.writeValue(data)
        parcel.writeParcelable(delegate,flags)
    }

    companion object {
        /**
         * This lets callers write UIEventMessageWrapper(type, data) despite the private
         * constructor, always with a freshly built delegate.
         */
        operator fun <E> invoke(messageType: UIEventMessageType,data:E? = null): UIEventMessageWrapper<E> = UIEventMessageWrapper(messageType,data)
        @JvmField
        val CREATOR = object: Parcelable.Creator<UIEventMessageWrapper<*>> {
            override fun newArray(size: Int): Array<out UIEventMessageWrapper<*>?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): UIEventMessageWrapper<*> {
                // Reads in write order and passes the restored delegate in place of the default;
                // valueOf throws on a name no longer in UIEventMessageType, and a null type string
                // throws.
                return UIEventMessageWrapper<Any?>(
                    UIEventMessageType.valueOf(parcel.readString()!!),
                    parcel.readValue(UIEventMessageWrapper::class.java.classLoader),
                    parcel.readParcelable(UIEventMessageWrapper::class.java.classLoader)
                )
            }
        }
    }

}
