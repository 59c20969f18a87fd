/*
 * Wraps a UI event whose value field can travel through a Parcel alongside a private
 * UIEventMessageImpl, to which every UiEvent method forwards. The companion invoke takes only a
 * type, so an instance built there always has null data. A non-null value only arrives through
 * PayloadMessageCreator, which reads back type name, value and delegate in the order writeToParcel
 * wrote them. The init block hands each new wrapper, fresh or restored, to its delegate.
 */
package com.calbeza.component.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import java.util.concurrent.atomic.AtomicLong

/**
 * Wrapper for saving your own data inside a ui event message instance
 */
class UIEventMessageWithPayload<T : Any?> private constructor(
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

    init {
        delegate.createMessage(this)
    }

    @Suppress("UNCHECKED_CAST")
    companion object {
        /**
         * T is not inferred from any argument, so callers must give it explicitly or through the
         * expected type, as in invoke<String>(type).
         */
        operator fun <T : Any?> invoke(messageType: UIEventMessageType): UIEventMessageWithPayload<T> {
            return UIEventMessageWithPayload<T>(messageType = messageType)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UIEventMessageWithPayload<*>> = PayloadMessageCreator()
    }

    override fun describeContents(): Int = 0

    /**
     * Three values in fixed order; PayloadMessageCreator must read them the same way or the Parcel
     * is misread.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    class PayloadMessageCreator : Parcelable.Creator<UIEventMessageWithPayload<*>> {
        override fun createFromParcel(parcel: Parcel): UIEventMessageWithPayload<*> {
            // valueOf throws IllegalArgumentException if the stored name is not a
            // UIEventMessageType constant, for example after a constant is renamed between write
            // and read.
            return UIEventMessageWithPayload<Any?>(
                UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(UIEventMessageWithPayload::class.java.classLoader),
                parcel.readParcelable(UIEventMessageWithPayload::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<UIEventMessageWithPayload<*>?> {
            return arrayOfNulls(size)
        }
    }
}
