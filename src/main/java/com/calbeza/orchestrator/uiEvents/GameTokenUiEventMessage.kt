/*
 * Wraps a UIEventMessageImpl delegate as a parcelable UiEvent that carries a game token for the
 * RECENTLY_PLAYED_ADD_GAME_TOKEN event type. Callers build it through the companion invoke, which
 * fixes the type and lets the default delegate be created with _isPersistent = true. Every UiEvent
 * method then forwards to that delegate. Each construction, including one rebuilt from a Parcel,
 * runs init, so the delegate receives the wrapper through createMessage. writeToParcel and the
 * nested creator must keep the same three-field order: type name, data, delegate.
 */
package com.calbeza.orchestrator.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

class GameTokenUiEventMessage<T> private constructor(val messageType: UIEventMessageType,
                                         val data: T? = null,
                                         private val delegate: UIEventMessageImpl<T> =
                                             UIEventMessageImpl(messageType, data, _isPersistent = true)
) : UiEvent, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameTokenUiEventMessage<*>> = GameTokenUiEventMessageCreator()

        /**
         * This is the entry point for callers, since the constructor is private; data may be null,
         * and then getGameToken returns null.
         */
        operator fun <T>invoke(data: T? = null): GameTokenUiEventMessage<T> {
            return GameTokenUiEventMessage(
                UIEventMessageType.RECENTLY_PLAYED_ADD_GAME_TOKEN, data)
        }
    }

    init{
        // This runs on every construction, so an instance restored by the creator calls
        // createMessage again on the delegate it read from the Parcel.
        this.delegate.createMessage(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun persistEvent() {
        this.delegate.persistEvent()
    }

    override fun persistEvent(message: UiEvent) {
        this.delegate.persistEvent(message)
    }

    override fun getDataObject(): Any? {
        return this.delegate.dataObject
    }

    /**
     * A safe cast of the payload read through getDataObject: a String token comes back as is,
     * while null or any other type, such as an Int 42, yields null instead of throwing.
     */
    fun getGameToken(): String?{
        return (this.dataObject as? String)
    }

    override fun getUIEventType(): UIEventMessageType {
        return this.delegate.uiEventType
    }

    override fun getUiEventCacheTag(): String {
        return this.delegate.uiEventCacheTag
    }

    override fun getUniqueEventId(): Long {
        return this.delegate.uniqueEventId
    }

    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean {
        return this.delegate.isAllowedToBeStoredInOnSavedInstanceState()
    }

    override fun isPersistent(): Boolean {
        return this.delegate.isPersistent()
    }

    override fun isTransient(): Boolean {
        return this.delegate.isTransient()
    }

    override fun setPersistent(persistent: Boolean) {
        this.delegate.setPersistent(persistent)
    }

    override fun setTransient(aTransient: Boolean) {
        this.delegate.setTransient(aTransient)
    }

    override fun setUniqueEventId(uniqueEventId: AtomicLong) {
        this.delegate.setUniqueEventId(uniqueEventId)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The type is written as its enum name so the creator can rebuild it with valueOf; these
        // three writes must stay in the same order as the reads in createFromParcel.
        out.writeString(this.messageType.name)
        out.writeValue(this.data)
        out.writeParcelable(this.delegate, flags)
    }

    class GameTokenUiEventMessageCreator : Parcelable.Creator<GameTokenUiEventMessage<*>> {
        override fun createFromParcel(parcel: Parcel): GameTokenUiEventMessage<*> {
            // This throws if the string is null or names no constant of UIEventMessageType.
            val messageType = UIEventMessageType.valueOf(parcel.readString()!!)
            val data = parcel.readValue(GameTokenUiEventMessage::class.java.classLoader)
            val delegate = parcel.readParcelable(
                GameTokenUiEventMessage::class.java.classLoader
            ) as UIEventMessageImpl<*>
            // The restored delegate is passed explicitly, so the default with _isPersistent = true
            // is not built here, and its state is whatever the parcelled delegate carries.
            return GameTokenUiEventMessage<Any?>(
                messageType, data,
                delegate as UIEventMessageImpl<Any?>
            )
        }

        override fun newArray(size: Int): Array<GameTokenUiEventMessage<*>?> {
            return arrayOfNulls(size)
        }
    }
}
