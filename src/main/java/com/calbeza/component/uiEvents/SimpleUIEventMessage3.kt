/*
 * A parcelable UI event that carries only a type, with a Bundle-typed UIEventMessageImpl delegate
 * built from that type and holding all UiEvent state. Every override forwards to the delegate. Its
 * parcel holds just the type name followed by the delegate, and ParcelCreator reads those two back
 * in that order.
 */
package com.calbeza.component.uiEvents

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import java.util.concurrent.atomic.AtomicLong

/**
 * The delegate is built from the type alone; restore passes the parcelled delegate instead.
 */
class SimpleUIEventMessage3 private constructor(val messageType: UIEventMessageType, private val delegate: UIEventMessageImpl<Bundle> = UIEventMessageImpl(messageType)) : UiEvent, Parcelable {

    init {
        // Runs on both construction paths, so the delegate has this wrapper before any forwarded
        // call.
        delegate.createMessage(this)
    }

    override fun getDataObject(): Any? {
        return delegate.getDataObject()
    }

    override fun getUIEventType(): UIEventMessageType? {
        return delegate.getUIEventType()
    }

    override fun getUiEventCacheTag(): String {
        return delegate.getUiEventCacheTag()
    }

    override fun getUniqueEventId(): Long {
        return delegate.getUniqueEventId()
    }

    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean {
        return delegate.isAllowedToBeStoredInOnSavedInstanceState()
    }

    override fun isPersistent(): Boolean {
        return delegate.isPersistent()
    }

    override fun isTransient(): Boolean {
        return delegate.isTransient()
    }

    override fun setPersistent(isPersistent: Boolean) {
        delegate.setPersistent(isPersistent)
    }

    override fun setTransient(isTransient: Boolean) {
        delegate.setTransient(isTransient)
    }

    override fun setUniqueEventId(uniqueEventId: AtomicLong) {
        delegate.setUniqueEventId(uniqueEventId)
    }

    override fun persistEvent() {
        delegate.persistEvent()
    }

    override fun persistEvent(message: UiEvent) {
        delegate.persistEvent(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The name lets valueOf rebuild the enum type; no data value sits between name and
        // delegate, unlike the data-carrying messages.
        out.writeString(messageType.name)
        out.writeParcelable(delegate, flags)
    }

    companion object {
        operator fun invoke(messageType: UIEventMessageType) = SimpleUIEventMessage3(messageType)

        @JvmField
        val CREATOR: Parcelable.Creator<SimpleUIEventMessage3> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<SimpleUIEventMessage3> {
        override fun createFromParcel(parcel: Parcel): SimpleUIEventMessage3 {
            // Reads name then delegate, matching writeToParcel; a null in either throws at !!.
            return SimpleUIEventMessage3(UIEventMessageType.valueOf(parcel.readString()!!), parcel.readParcelable(SimpleUIEventMessage3::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<SimpleUIEventMessage3?> {
            // Required by Parcelable.Creator; returns an array of nulls for the framework to fill.
            return arrayOfNulls(size)
        }
    }
}
