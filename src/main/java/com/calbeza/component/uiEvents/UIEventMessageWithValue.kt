/*
 * Holds a UI event with an optional value field and makes it Parcelable, forwarding every UiEvent
 * method to a private UIEventMessageImpl. Construction from outside goes through the companion
 * invoke, which passes only the type, so data and the delegate's value start as null.
 * writeToParcel records type name, value and delegate, and ValueMessageCreator restores them in
 * that order as a UIEventMessageWithValue<Any?>. In both paths, init hands the delegate its new
 * wrapper.
 */
package com.calbeza.component.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import java.util.concurrent.atomic.AtomicLong

/**
 * Wrapper for saving your own data inside a ui event message instance
 */
class UIEventMessageWithValue<T : Any?> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(
        messageType,
        data
    )
) : UiEvent, Parcelable {

    override fun getDataObject(): Any? = delegate.dataObject

    override fun getUIEventType(): UIEventMessageType = delegate.uiEventType

    override fun getUiEventCacheTag(): String = delegate.uiEventCacheTag

    override fun getUniqueEventId(): Long = delegate.uniqueEventId

    override fun isPersistent(): Boolean = delegate.isPersistent

    override fun setPersistent(value: Boolean) {
        delegate.isPersistent = value
    }

    override fun isTransient(): Boolean = delegate.isTransient

    override fun setTransient(value: Boolean) {
        delegate.isTransient = value
    }

    override fun persistEvent() {
        delegate.persistEvent()
    }

    override fun persistEvent(message: UiEvent) {
        delegate.persistEvent(message)
    }

    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean =
        delegate.isAllowedToBeStoredInOnSavedInstanceState()

    override fun setUniqueEventId(uniqueEventId: AtomicLong) {
        delegate.setUniqueEventId(uniqueEventId)
    }

    /**
     * createMessage receives this before the object is returned to the caller, since init runs
     * inside the constructor.
     */
    init {
        delegate.createMessage(this)
    }

    @Suppress("UNCHECKED_CAST")
    companion object {
        operator fun <T : Any?> invoke(messageType: UIEventMessageType): UIEventMessageWithValue<T> {
            return UIEventMessageWithValue<T>(messageType = messageType)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UIEventMessageWithValue<*>> = ValueMessageCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        // Null data is written too, so the read side can always expect a value slot before the
        // delegate.
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    class ValueMessageCreator : Parcelable.Creator<UIEventMessageWithValue<*>> {
        override fun createFromParcel(parcel: Parcel): UIEventMessageWithValue<*> {
            // Type arguments are erased, so the restored instance is typed Any? whatever T was
            // when written.
            return UIEventMessageWithValue<Any?>(
                UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(UIEventMessageWithValue::class.java.classLoader),
                parcel.readParcelable(UIEventMessageWithValue::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<UIEventMessageWithValue<*>?> {
            return arrayOfNulls(size)
        }
    }
}
