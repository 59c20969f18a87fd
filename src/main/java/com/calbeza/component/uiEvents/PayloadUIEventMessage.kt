/*
 * A parcelable ComponentUIEventMessage whose UiEvent behaviour lives entirely in a
 * UIEventMessageImpl delegate, with each override only forwarding. The public factory takes a type
 * alone, so created messages start with null data. Parcelling writes the type name, the data and
 * the delegate, which ParcelCreator reads back in that order while reusing the stored delegate.
 */
package com.calbeza.component.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import java.util.concurrent.atomic.AtomicLong

@Suppress("UNCHECKED_CAST")
class PayloadUIEventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : ComponentUIEventMessage, Parcelable {

    init {
        // Runs for factory-made and parcel-restored instances alike, giving the delegate this
        // wrapper before it is used.
        delegate.createMessage(this)
    }

    override fun isPersistent(): Boolean {
        return delegate.isPersistent()
    }

    override fun isTransient(): Boolean {
        return delegate.isTransient()
    }

    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean {
        return delegate.isAllowedToBeStoredInOnSavedInstanceState()
    }

    override fun setUniqueEventId(uniqueEventId: AtomicLong) {
        delegate.setUniqueEventId(uniqueEventId)
    }

    override fun persistEvent(message: UiEvent) {
        delegate.persistEvent(message)
    }

    override fun persistEvent() {
        delegate.persistEvent()
    }

    override fun setTransient(isTransient: Boolean) {
        delegate.setTransient(isTransient)
    }

    override fun setPersistent(isPersistent: Boolean) {
        delegate.setPersistent(isPersistent)
    }

    override fun getUniqueEventId(): Long {
        return delegate.getUniqueEventId()
    }

    override fun getUiEventCacheTag(): String {
        return delegate.getUiEventCacheTag()
    }

    override fun getUIEventType(): UIEventMessageType? {
        return delegate.getUIEventType()
    }

    override fun getDataObject(): Any? {
        return delegate.getDataObject()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes the enum name so valueOf can rebuild the type; reordering these writes breaks
        // createFromParcel.
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    companion object {
        /**
         * Data and delegate take their defaults: null, and a new UIEventMessageImpl built from the
         * type and null.
         */
        operator fun invoke(messageType: UIEventMessageType) = PayloadUIEventMessage<Any?>(messageType)
        @JvmField
        val CREATOR: Parcelable.Creator<PayloadUIEventMessage<out Any?>> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<PayloadUIEventMessage<out Any?>> {
        override fun createFromParcel(parcel: Parcel): PayloadUIEventMessage<Any?> {
            // Restores with the parcelled delegate instead of a default one, so state set through
            // it carries over; a null name or delegate throws at !!.
            return PayloadUIEventMessage(UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(PayloadUIEventMessage::class.java.classLoader),
                parcel.readParcelable(PayloadUIEventMessage::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<PayloadUIEventMessage<out Any?>?> {
            return arrayOfNulls(size)
        }
    }
}
