/*
 * Wraps a message type and an optional payload as a UiEvent. Identity, persistence and
 * transient-state calls are forwarded to a UIEventMessageImpl delegate. Flags and a redirect token
 * are read once at construction from a Bundle payload, using the provider's keys. The event
 * parcels as the type name, then the payload, then the delegate, and CREATOR rebuilds it in that
 * order.
 */
package app.uievents

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

/**
 * The constructor is private, so instances come only from the companion invoke or CREATOR. The
 * delegate defaults to a new UIEventMessageImpl of the same type and data; CREATOR supplies the
 * unparcelled one instead.
 */
class NetPositionUiEvent<T> private constructor(val messageType: UIEventMessageType, val data: T? = null,

                                 private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)) : UiEvent, Parcelable {

    init{

        // Runs before the property initializers below, so createMessage receives this while those
        // fields are still unset.
        delegate.createMessage(this)
    }

    /**
     * Evaluated once. A payload that is not a Bundle yields false, true, true and "" for the four
     * values.
     */
    val isNetPositionRequired  = (getDataObject() as? Bundle)?.getBoolean(NetPositionProvider.NET_POSITION_REQUIRED_KEY) ?: false

    /**
     * getBoolean defaults to true, so a missing key keeps reload and offer checks on.
     */
    val shouldReloadGame = (getDataObject() as? Bundle)?.getBoolean(NetPositionProvider.RELOAD_GAME_KEY, true) ?: true

    val shouldCheckOffers = (getDataObject() as? Bundle)?.getBoolean(NetPositionProvider.CHECK_OFFERS_KEY, true) ?: true

    val redirectGameToken = (getDataObject() as? Bundle)?.getString(NetPositionProvider.GAME_TOKEN) ?: ""


    override fun isTransient(): Boolean {

        return delegate.isTransient
    }

    override fun persistEvent() {
        delegate.persistEvent()
    }

    override fun persistEvent(message: UiEvent) {

        delegate.persistEvent(message)
    }

    override fun getUniqueEventId(): Long {

        return delegate.uniqueEventId
    }

    override fun getUIEventType(): UIEventMessageType? {

        return delegate.getUIEventType()
    }

    override fun getDataObject(): Any? {

        return delegate.getDataObject()
    }

    override fun getUiEventCacheTag(): String {

       return delegate.uiEventCacheTag
    }

    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean {

        return delegate.isAllowedToBeStoredInOnSavedInstanceState()
    }

    override fun setTransient(transient: Boolean) {

        delegate.isTransient = transient
    }

    override fun setUniqueEventId(uniqueEventId: AtomicLong) {

        delegate.setUniqueEventId(uniqueEventId)
    }

    override fun isPersistent(): Boolean {

        return delegate.isPersistent
    }

    override fun setPersistent(persistent: Boolean) {

        delegate.isPersistent = persistent
    }

    /**
     * The write order must match createFromParcel: the enum name, then the payload through
     * writeValue, then the delegate.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(messageType.name)

        parcel.writeValue(data)

        parcel.writeParcelable(delegate, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NetPositionUiEvent<*>> = object : Parcelable.Creator<NetPositionUiEvent<*>> {
            override fun createFromParcel(parcel: Parcel): NetPositionUiEvent<*> {
                // The !! throws on a null name, and valueOf throws on a name that is not a
                // UIEventMessageType constant.
                return NetPositionUiEvent<Any?>(
                        UIEventMessageType.valueOf(parcel.readString()!!),
                        parcel.readValue(NetPositionUiEvent::class.java.classLoader),
                        parcel.readParcelable(
                                NetPositionUiEvent::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<NetPositionUiEvent<*>?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Lets callers write NetPositionUiEvent(type, data) even though the constructor is
         * private.
         */
        operator fun <T> invoke(messageType: UIEventMessageType, data: T? = null): NetPositionUiEvent<T> {
            return NetPositionUiEvent(messageType, data)
        }

    }
}
