/*
 * Defines a parcelable UI event for the session header that hands all UiEvent behaviour to a
 * UIEventMessageImpl delegate. Building an instance is enough to act on it, because the init block
 * passes the new message to the delegate's createMessage, so callers such as SessionHeaderProvider
 * only construct it and keep no reference. Persistence, transience, event type, cache tag, data
 * object and unique id all read or write the delegate's state.
 */
package com.calbeza.component.components.session_header

import android.os.Bundle
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import java.util.concurrent.atomic.AtomicLong

@Parcelize
class SessionHeaderMessage private constructor(val messageType: UIEventMessageType,
                           private val delegate: UIEventMessageImpl<@RawValue Bundle> = UIEventMessageImpl(
                               messageType)) : UiEvent , Parcelable {

    /**
     * This runs after the delegate parameter is set, so createMessage sees a fully built message.
     */
    init {
        delegate.createMessage(this)
    }

    /**
     * The constructor is private, so callers write SessionHeaderMessage(type) through this invoke
     * and always get a freshly built default delegate.
     */
    companion object {
        operator fun invoke(messageType: UIEventMessageType) =
            SessionHeaderMessage(messageType)
    }

    override fun persistEvent() {
        delegate.persistEvent()
    }

    override fun persistEvent(message: UiEvent) {
        delegate.persistEvent(message)
    }

    override fun isPersistent(): Boolean = delegate.isPersistent()

    override fun setPersistent(value: Boolean) {
            delegate.setPersistent(value)
        }

    override fun isTransient(): Boolean = delegate.isTransient()

    override fun setTransient(value: Boolean) {
            delegate.setTransient(value)
        }

    override fun getUIEventType(): UIEventMessageType? = delegate.getUIEventType()

    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean = delegate.isAllowedToBeStoredInOnSavedInstanceState()

    override fun getUiEventCacheTag(): String = delegate.getUiEventCacheTag()

    override fun getDataObject(): Any? = delegate.getDataObject()

    override fun getUniqueEventId(): Long = delegate.getUniqueEventId()

    /**
     * The id is taken as an AtomicLong and passed through unchanged, while getUniqueEventId
     * returns a plain Long from the delegate.
     */
    override fun setUniqueEventId(uniqueEventId: AtomicLong) {
        delegate.setUniqueEventId(uniqueEventId)
    }
}
