/*
 * Wraps an optional Bundle of arguments in a UI event that can be sent through a Parcel. Every
 * UiEvent method forwards to a private UIEventMessageImpl, and the init block hands this wrapper
 * to that delegate. The companion's invoke operators are the only way to build one from outside.
 * CREATOR rebuilds an instance by reading back the type name, bundle and delegate in the order
 * writeToParcel wrote them.
 */
package com.calbeza.component.uiEvents

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import java.util.concurrent.atomic.AtomicLong

/**
 * Private so callers go through the companion invoke operators; the delegate parameter is only
 * supplied when restoring from a Parcel, otherwise it is built from the type and bundle.
 */
class BundleUIEventMessage private constructor(
    val messageType: UIEventMessageType,
    val args: Bundle? = null,
    private val delegate: UIEventMessageImpl<Bundle> = UIEventMessageImpl(
        messageType,
        args
    )
) : UiEvent, Parcelable {

    override fun getDataObject(): Any? = delegate.dataObject

    override fun getUIEventType(): UIEventMessageType = delegate.uiEventType

    override fun getUiEventCacheTag(): String = delegate.uiEventCacheTag

    override fun getUniqueEventId(): Long = delegate.uniqueEventId

    override fun persistEvent() {
        delegate.persistEvent()
    }

    override fun persistEvent(message: UiEvent) {
        delegate.persistEvent(message)
    }

    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean =
        delegate.isAllowedToBeStoredInOnSavedInstanceState()

    override fun isPersistent(): Boolean = delegate.isPersistent

    override fun setPersistent(value: Boolean) {
        delegate.isPersistent = value
    }

    override fun isTransient(): Boolean = delegate.isTransient

    override fun setTransient(value: Boolean) {
        delegate.isTransient = value
    }

    /**
     * Runs on every construction, including the Parcel path, so a delegate restored from the
     * Parcel is also handed the new wrapper.
     */
    init {
        delegate.createMessage(this)
    }

    override fun setUniqueEventId(uniqueEventId: AtomicLong) {
        delegate.setUniqueEventId(uniqueEventId)
    }

    @Suppress("UNCHECKED_CAST")
    companion object {

        operator fun invoke(messageType: UIEventMessageType): BundleUIEventMessage {
            return BundleUIEventMessage(messageType = messageType)
        }

        operator fun invoke(messageType: UIEventMessageType, bundle: Bundle?): BundleUIEventMessage {
            return BundleUIEventMessage(messageType = messageType, args = bundle)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<BundleUIEventMessage> = BundleMessageCreator()
    }

    override fun describeContents(): Int = 0

    /**
     * The write order here must match the read order in createFromParcel; changing one without the
     * other misreads the Parcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeBundle(args)
        out.writeParcelable(delegate, flags)

    }

    class BundleMessageCreator : Parcelable.Creator<BundleUIEventMessage> {
        override fun createFromParcel(parcel: Parcel): BundleUIEventMessage {
            // A missing or unknown type name fails here: readString()!! throws on null, and
            // valueOf throws for a name not in UIEventMessageType.
            return BundleUIEventMessage(
                UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readBundle(BundleUIEventMessage::class.java.classLoader),
                parcel.readParcelable<UIEventMessageImpl<Bundle>>(BundleUIEventMessage::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<BundleUIEventMessage?> {
            return arrayOfNulls(size)
        }
    }
}
