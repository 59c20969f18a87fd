/*
 * Wraps an inactivity UI event type and an optional payload, and forwards every UiEvent call to a
 * UIEventMessageImpl built from the same two values. Construction alone hands the message to
 * delegate.createMessage, which is why the provider builds IA_CLOSE and IA_RESET messages without
 * keeping them. Parcelling writes the type name, then the data, then the delegate, and CREATOR
 * reads them back in that order.
 */
package com.calbeza.component.components.inactivity_dialog

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

/**
 * The constructor is private so that callers go through the companion invoke, which always builds
 * a new delegate; only CREATOR passes an unparcelled delegate.
 */
class InactivityUIEventMessage<T : Any?> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(
        messageType,
        data
    )
) : UiEvent, Parcelable {

    init {
        delegate.createMessage(this)
    }

    companion object {
        operator fun <T> invoke(
            messageType: UIEventMessageType,
            data: T? = null
        ) = InactivityUIEventMessage(messageType, data)

        @JvmField
        val CREATOR: Parcelable.Creator<InactivityUIEventMessage<*>> = object : Parcelable.Creator<InactivityUIEventMessage<*>> {
            override fun createFromParcel(parcel: Parcel): InactivityUIEventMessage<*> =
                InactivityUIEventMessage(
                    UIEventMessageType.valueOf(parcel.readString()!!),
                    parcel.readValue(InactivityUIEventMessage::class.java.classLoader),
                    parcel.readParcelable<UIEventMessageImpl<Any?>>(InactivityUIEventMessage::class.java.classLoader)!!
                )

            override fun newArray(size: Int): Array<InactivityUIEventMessage<*>?> = arrayOfNulls(size)
        }
    }

    override fun getDataObject() = delegate.dataObject

    /**
     * Only valid when the payload is a String; for data-less messages such as IA_CLOSE, the cast
     * fails on null.
     */
    val expiryTime get() = getDataObject() as String

    override fun getUIEventType(): UIEventMessageType? = delegate.uiEventType

    override fun getUiEventCacheTag(): String = delegate.uiEventCacheTag

    override fun getUniqueEventId(): Long = delegate.uniqueEventId

    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean = delegate.isAllowedToBeStoredInOnSavedInstanceState

    override fun isPersistent(): Boolean = delegate.isPersistent

    override fun isTransient(): Boolean = delegate.isTransient

    override fun setPersistent(isPersistent: Boolean) { delegate.isPersistent = isPersistent }

    override fun setTransient(isTransient : Boolean)  { delegate.isTransient = isTransient }

    override fun setUniqueEventId(uniqueEventId: AtomicLong) { delegate.setUniqueEventId(uniqueEventId) }

    override fun persistEvent() = delegate.persistEvent()

    override fun persistEvent(uiEvent : UiEvent)  = delegate.persistEvent(uiEvent)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        // The data must be a type that Parcel.writeValue supports; otherwise writing fails.
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

}
