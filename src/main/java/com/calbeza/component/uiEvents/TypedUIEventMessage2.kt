/*
 * A generic parcelable UiEvent whose state is kept entirely by a UIEventMessageImpl delegate, with
 * each override forwarding to it. The public factory takes only a type, so new messages start with
 * null data and a delegate built from that type. Parcelling writes the type name, the data and the
 * delegate, and ParcelCreator reads them back in that order, reusing the parcelled delegate so its
 * state carries over.
 */
package com.calbeza.component.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import java.util.concurrent.atomic.AtomicLong

@Suppress("UNCHECKED_CAST")
class TypedUIEventMessage2<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent, Parcelable {

    init {
        // Called on every construction, restore included, so the delegate gets this wrapper first.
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
        // Stored by enum name for valueOf; the write order must stay in step with
        // createFromParcel.
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    companion object {
        /**
         * T is fixed to Any? here, since there is no data argument to infer it from.
         */
        operator fun invoke(messageType: UIEventMessageType) = TypedUIEventMessage2<Any?>(messageType)
        @JvmField
        val CREATOR: Parcelable.Creator<TypedUIEventMessage2<out Any?>> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<TypedUIEventMessage2<out Any?>> {
        override fun createFromParcel(parcel: Parcel): TypedUIEventMessage2<Any?> {
            // A null name or delegate throws NullPointerException at !!.
            return TypedUIEventMessage2(UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(TypedUIEventMessage2::class.java.classLoader),
                parcel.readParcelable(TypedUIEventMessage2::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<TypedUIEventMessage2<out Any?>?> {
            // Returns an array of nulls sized for the framework to fill.
            return arrayOfNulls(size)
        }
    }
}
