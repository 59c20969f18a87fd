/*
 * Carries a UI event type and optional payload, forwarding every UiEvent call to a
 * UIEventMessageImpl delegate. Instances come from the companion's invoke operators, so call sites
 * read like constructor calls, and init passes each new message to the delegate's createMessage.
 * Parcelling writes type name, payload and delegate in that order, and the creator reads them back
 * in the same order, reusing the stored delegate.
 */
package com.calbeza.component.components.gameinfo

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

/**
 * The delegate defaults to one built from the same type and data; only the parcel creator supplies
 * an existing one.
 */
class UIEventMessage<T> private constructor(val messageType: UIEventMessageType, val data: T? = null, private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)): UiEvent, Parcelable {

    companion object {
        /**
         * A call with just a type resolves here and yields a message typed Any.
         */
        operator fun invoke(messageType: UIEventMessageType): UIEventMessage<Any>{
            return UIEventMessage<Any>(messageType)
        }
        operator fun <T> invoke(messageType: UIEventMessageType, o: T? = null): UIEventMessage<T>{
            return UIEventMessage<T>(messageType, o)
        }
        @JvmField val CREATOR = UIEventMessageCreator()
    }

    init {
        // Also runs for messages restored from a Parcel, with the restored delegate.
        delegate.createMessage(this)
    }

    override fun persistEvent() { delegate.persistEvent() }
    override fun persistEvent(message: UiEvent) { delegate.persistEvent(message) }
    override fun describeContents(): Int {return 0}
    override fun getDataObject(): Any? { return delegate.getDataObject() }
    override fun getUIEventType(): UIEventMessageType { return delegate.getUIEventType() }
    override fun getUiEventCacheTag(): String { return delegate.getUiEventCacheTag() }
    override fun getUniqueEventId(): Long { return delegate.getUniqueEventId() }
    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean { return delegate.isAllowedToBeStoredInOnSavedInstanceState() }
    override fun isPersistent(): Boolean { return delegate.isPersistent() }
    override fun isTransient(): Boolean { return delegate.isTransient() }
    override fun setPersistent(value: Boolean) { delegate.setPersistent(value) }
    override fun setTransient(value: Boolean) { delegate.setTransient(value) }
    override fun setUniqueEventId(uniqueEventId: AtomicLong) { delegate.setUniqueEventId(uniqueEventId) }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order must match createFromParcel: name, value, then delegate.
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    class UIEventMessageCreator: Parcelable.Creator<UIEventMessage<*>>{
        override fun createFromParcel(parcel: Parcel): UIEventMessage<*> {
            // valueOf throws for a name missing from UIEventMessageType, and the !! calls throw if
            // the string or delegate reads back null.
            return UIEventMessage<Any>(UIEventMessageType.valueOf(parcel.readString()!!),
                    parcel.readValue(UIEventMessage::class.java.classLoader),
                    parcel.readParcelable<UIEventMessageImpl<Any>>(UIEventMessage::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<UIEventMessage<*>?> {return arrayOfNulls(size)}
    }
}
