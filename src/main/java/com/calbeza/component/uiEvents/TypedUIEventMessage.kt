/*
 * Carries a message type and an optional payload as a parcelable UiEvent, delegating all UiEvent
 * behaviour to a UIEventMessageImpl. Every construction path runs init, which gives the wrapper to
 * the delegate's createMessage. That posts the wrapper to the event bus unless the delegate's
 * auto-dispatch flag is off. Parcel writing and reading share one order: type name, payload,
 * delegate.
 */
package com.calbeza.component.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import java.util.concurrent.atomic.AtomicLong

/**
 * Private, so callers obtain instances only through invoke or the parcel creator. The data
 * argument also seeds the default delegate's payload.
 */
class TypedUIEventMessage<T> private constructor(
    private val messageType: UIEventMessageType,
    private val data: T? = null,
    //default value can only be used for the message to be sent
    //for deserialisation the delegate will be passed in, otherwise invalid delegate values will be passed
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent, Parcelable {
    companion object {

        /**
         * The result is typed TypedUIEventMessage<Unit> with a null payload. Its default delegate
         * dispatches automatically, so the event is posted during this call.
         */
        operator fun invoke(messageType: UIEventMessageType): TypedUIEventMessage<*> {
            return TypedUIEventMessage<Unit>(messageType)
        }

        @Suppress("unused") //used via reflection
        @JvmField
        val CREATOR = ParcelCreator()
    }

    init {
        // Posting from init is safe for getters, because the primary-constructor properties are
        // already set when this runs.
        delegate.createMessage(this)
    }

    /**
     * Reads the wrapper's field, not the delegate's copy that getDataObject returns.
     */
    fun getData(): T? {
        return data
    }

    fun getMessageType(): UIEventMessageType {
        return messageType
    }

    override fun getUIEventType(): UIEventMessageType {
        return delegate.getUIEventType()
    }

    override fun getDataObject(): T? {
        return delegate.getDataObject()
    }

    override fun getUniqueEventId(): Long {
        return delegate.getUniqueEventId()
    }

    override fun setUniqueEventId(uniqueEventId: AtomicLong) {
        return delegate.setUniqueEventId(uniqueEventId)
    }

    override fun setTransient(isTransient: Boolean) {
        return delegate.setTransient(isTransient)
    }

    override fun isTransient(): Boolean {
        return delegate.isTransient()
    }

    override fun setPersistent(isPersistent: Boolean) {
        return delegate.setPersistent(isPersistent)
    }

    override fun isPersistent(): Boolean {
        return delegate.isPersistent()
    }

    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean {
        return delegate.isAllowedToBeStoredInOnSavedInstanceState()
    }

    override fun getUiEventCacheTag(): String {
        return delegate.getUiEventCacheTag()
    }

    override fun persistEvent() {
        return delegate.persistEvent()
    }

    override fun persistEvent(message: UiEvent) {
        return delegate.persistEvent(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    class ParcelCreator: Parcelable.Creator<TypedUIEventMessage<*>> {
        override fun createFromParcel(`in`: Parcel): TypedUIEventMessage<*> {
            // A null name fails at !! and an unknown name fails in valueOf, so a malformed parcel
            // throws instead of producing a message.
            val messageType = UIEventMessageType.valueOf(`in`.readString()!!)

            // The payload must be read before the delegate to follow writeToParcel's order. The
            // class loader allows app-defined payload classes.
            @Suppress("UNCHECKED_CAST")
            val data = `in`.readValue(TypedUIEventMessage::class.java.classLoader)
                as Any?

            @Suppress("UNCHECKED_CAST")
            val delegate = `in`.readParcelable<UIEventMessageImpl<Any?>>(TypedUIEventMessage::class.java.classLoader)

            // The restored delegate replaces the default, so its restored flags, not new defaults,
            // control whether init posts again.
            return TypedUIEventMessage(
                messageType,
                data,
                delegate!!
            )
        }

        override fun newArray(size: Int): Array<TypedUIEventMessage<*>?> {
            return arrayOfNulls(size)
        }
    }
}
