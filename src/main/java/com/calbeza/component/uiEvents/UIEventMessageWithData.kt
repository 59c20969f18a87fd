/*
 * Attaches an arbitrary value of type T to a UI event so it can be sent through a Parcel. Each
 * UiEvent method forwards to a private UIEventMessageImpl built from the type and value, and init
 * registers this wrapper with it. The DataMessageFactory companion builds instances, with data
 * defaulting to null. writeToParcel stores type name, value and delegate, and DataMessageCreator
 * reads them back in that order as an instance typed Any?, so the original T is not kept across
 * the Parcel.
 */
package com.calbeza.component.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import java.util.concurrent.atomic.AtomicLong

/**
 * Wrapper for saving your own data inside a ui event message instance
 */
class UIEventMessageWithData<T : Any?> private constructor(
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
     * Runs again on restore, handing the delegate read from the Parcel to the new wrapper.
     */
    init {
        delegate.createMessage(this)
    }

    @Suppress("UNCHECKED_CAST")
    companion object DataMessageFactory {
        operator fun <T : Any?> invoke(messageType: UIEventMessageType, data: T? = null): UIEventMessageWithData<T> {
            return UIEventMessageWithData(messageType = messageType, data = data)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UIEventMessageWithData<*>> = DataMessageCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        // writeValue accepts only the value kinds Parcel supports, so T must be one of them, such
        // as a String, Bundle or Parcelable.
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    class DataMessageCreator : Parcelable.Creator<UIEventMessageWithData<*>> {
        override fun createFromParcel(parcel: Parcel): UIEventMessageWithData<*> {
            // Restores with T as Any?; callers must cast the result back to the type they expect.
            return UIEventMessageWithData<Any?>(
                UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(UIEventMessageWithData::class.java.classLoader),
                parcel.readParcelable(UIEventMessageWithData::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<UIEventMessageWithData<*>?> {
            return arrayOfNulls(size)
        }
    }
}
