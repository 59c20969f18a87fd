/*
 * Carries a UI event that has only a type and no payload, and can be sent through a Parcel. Each
 * UiEvent method forwards to a private UIEventMessageImpl built from the type alone, and the init
 * block registers this wrapper with that delegate. Only the type name and the delegate go into the
 * Parcel, and SimpleMessageCreator reads them back in that order.
 */
package com.calbeza.component.uiEvents

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import java.util.concurrent.atomic.AtomicLong

/**
 * UI event message without a data payload.
 */
class SimpleUIEventMessage2 private constructor(
    val messageType: UIEventMessageType,
    private val delegate: UIEventMessageImpl<Bundle> = UIEventMessageImpl(messageType)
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
     * Also runs when CREATOR restores an instance, so the delegate read from the Parcel is handed
     * the new wrapper.
     */
    init {
        delegate.createMessage(this)
    }

    @Suppress("UNCHECKED_CAST")
    companion object {
        operator fun invoke(messageType: UIEventMessageType): SimpleUIEventMessage2 {
            return SimpleUIEventMessage2(messageType = messageType)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SimpleUIEventMessage2> = SimpleMessageCreator()

        /**
         * Falls back to an empty string because canonicalName is null for local and anonymous
         * classes.
         */
        val TAG = SimpleUIEventMessage2::class.java.canonicalName ?: ""
    }

    override fun describeContents(): Int = 0

    /**
     * Writes two values, type name then delegate; createFromParcel must read them in this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeParcelable(delegate, flags)
    }

    class SimpleMessageCreator : Parcelable.Creator<SimpleUIEventMessage2> {
        /**
         * readString()!! throws if no type name was written, and valueOf throws for a name not in
         * UIEventMessageType.
         */
        override fun createFromParcel(parcel: Parcel): SimpleUIEventMessage2 {
            return SimpleUIEventMessage2(
                UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readParcelable(SimpleUIEventMessage2::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<SimpleUIEventMessage2?> {
            return arrayOfNulls(size)
        }
    }
}
