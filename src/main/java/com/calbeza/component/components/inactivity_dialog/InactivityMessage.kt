/*
 * Wraps a UI event type and optional payload as a parcelable message, passing every UiEvent call
 * to a UIEventMessageImpl delegate. The companion invoke functions create instances with a fresh
 * default delegate. The parcel path instead reuses the delegate read from the parcel. For
 * inactivity events the payload is a Bundle built by the companion helpers, and the instance
 * getters read the expiry and suppress keys back from it. Writing and reading a parcel use the
 * same three-field order: type name, payload, delegate.
 */
package com.calbeza.component.components.inactivity_dialog

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

class InactivityMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent, Parcelable {

companion object
{
    private const val EXPIRY_TIME: String = "expiryTime"
    private const val SECONDS_UNTIL_EXPIRY: String = "secondsUntilExpiry"
    private const val SUPPRESS: String = "suppress"

    // Kotlin picks this overload over the generic one when only a type is passed, because it needs
    // no default argument; the payload is null.
    operator fun invoke(messageType: UIEventMessageType) : InactivityMessage<Any?>
    {
        return InactivityMessage<Any?>(messageType, null)
    }

    operator fun <T> invoke(messageType: UIEventMessageType, data: T? = null) : InactivityMessage<T>
    {
        return InactivityMessage<T>(messageType, data)
    }

    fun createInactivityBundle(expiryTime: String) : Bundle
    {
        return Bundle().apply {
            this.putString(EXPIRY_TIME, expiryTime)
        }
    }

    // Builds on the expiry-only bundle, so the result carries both keys.
    fun createInactivityBundle(secondsUntilExpiry: Int, expiryTime: String) : Bundle
    {
        return createInactivityBundle(expiryTime).apply {
            this.putInt(SECONDS_UNTIL_EXPIRY, secondsUntilExpiry)
        }
    }

    // Holds only the suppress flag, so the expiry getters return their defaults on such a bundle.
    @JvmStatic
    fun createSuppressBundle(suppress: Boolean) : Bundle
    {
        return Bundle().apply {
            this.putBoolean(SUPPRESS, suppress)
        }
    }


    // @JvmField exposes this as a static field on InactivityMessage, which is where the Parcelable
    // machinery looks for it.
    @JvmField val CREATOR: Parcelable.Creator<InactivityMessage<*>> = InactivityMessageCreator()

    // Returns -1 when the key is absent, for example on a suppress-only or expiry-only bundle.
    fun getSecondsUntilExpiry(inactivityDataBundle: Bundle) : Int = inactivityDataBundle.getInt(SECONDS_UNTIL_EXPIRY, -1)

    fun getExpiryTime(inactivityDataBundle: Bundle) : String = inactivityDataBundle.getString(EXPIRY_TIME, "")
}

    @Suppress("MissingJvmstatic", "MissingJvmstatic")
    class InactivityMessageCreator : Parcelable.Creator<InactivityMessage<*>> {
        /**
         * Reads in the order writeToParcel writes; the payload's type is not kept, so the result
         * is typed Any?.
         */
        override fun createFromParcel(source: Parcel) =
            InactivityMessage<Any?>(
            UIEventMessageType.valueOf(source.readString()!!), source.readValue(InactivityMessage::class.java.classLoader),
            source.readParcelable(InactivityMessage::class.java.classLoader))

        override fun newArray(size: Int): Array<InactivityMessage<Any?>?> = arrayOfNulls(size)
    }

    /**
     * Requires the payload to be a Bundle; any other payload, or null, makes the cast throw.
     */
    fun getSecondsUntilExpiry() : Int = (getDataObject() as Bundle).getInt(SECONDS_UNTIL_EXPIRY, -1) // get secondsUntilExpiry

    fun getExpiryTime() : String = (getDataObject() as Bundle).getString(EXPIRY_TIME, "") // get expiryTime

    fun isSuppressed() : Boolean = (getDataObject() as Bundle).getBoolean(SUPPRESS, false)

    fun getInactivityData() = getDataObject() as Bundle

    /**
     * Runs after every constructor property, the delegate included, is assigned, so the delegate
     * receives a fully set wrapper.
     */
    init
    {
        delegate.createMessage(this)
    }

    override fun persistEvent() = delegate.persistEvent()

    override fun persistEvent(message: UiEvent) = delegate.persistEvent(message)

    override fun describeContents() = 0

    override fun getDataObject(): Any? = delegate.dataObject

    override fun getUIEventType(): UIEventMessageType? = delegate.uiEventType

    override fun getUiEventCacheTag(): String = delegate.uiEventCacheTag

    override fun getUniqueEventId(): Long = delegate.uniqueEventId

    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean = delegate.isAllowedToBeStoredInOnSavedInstanceState

    override fun isPersistent(): Boolean = delegate.isPersistent

    override fun isTransient(): Boolean = delegate.isTransient

    override fun setPersistent(persistent: Boolean) = delegate.setPersistent(persistent)

    override fun setTransient(isTransient: Boolean) = delegate.setTransient(isTransient)

    override fun setUniqueEventId(uniqueEventId: AtomicLong) = delegate.setUniqueEventId(uniqueEventId)

    override fun writeToParcel(out: Parcel, flags: Int)
    {
        out.writeString(this.messageType.name)
        out.writeValue(this.data)
        out.writeParcelable(this.delegate, flags)
    }
}
