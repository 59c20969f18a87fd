/*
 * Wraps a UIEventMessageType and optional data as a Parcelable UiEvent, forwarding every UiEvent
 * method to a UIEventMessageImpl delegate built from the same type and data. It also exposes the
 * class's canonical name as TAG. The private constructor leaves invoke and CREATOR as the only
 * ways to create one.
 */
package com.calbeza.orchestrator.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

class UiEventMessageWithTag<T> private constructor(val messageType: UIEventMessageType, val data: T? = null, private val delegate : UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)): UiEvent, Parcelable {

    init {
        // Runs again whenever CREATOR rebuilds a message, so the delegate read from the parcel is
        // linked to the new wrapper.
        delegate.createMessage(this)
    }

    companion object {

        /**
         * The elvis fallback covers a null canonicalName, which Class returns for local or
         * anonymous classes.
         */
        val TAG = UiEventMessageWithTag::class.java.canonicalName ?: ""

        operator fun <T> invoke(messageType: UIEventMessageType, data: T? = null) = UiEventMessageWithTag<T>(messageType, data)

        @JvmField
        val CREATOR: Parcelable.Creator<UiEventMessageWithTag<*>> = object : Parcelable.Creator<UiEventMessageWithTag<*>> {
            // Reads type name, data and delegate in the order writeToParcel writes them; the !!
            // throws if no delegate was read.
            override fun createFromParcel(parcel: Parcel) = UiEventMessageWithTag<Any?>(
                    UIEventMessageType.valueOf(parcel.readString()!!),
                    parcel.readValue(UiEventMessageWithTag::class.java.classLoader),
                    parcel.readParcelable<UIEventMessageImpl<Any?>>(UiEventMessageWithTag::class.java.classLoader)!!
            )

            override fun newArray(size: Int) = Array<UiEventMessageWithTag<*>?>(size) { null }
        }
    }

    override fun persistEvent() = delegate.persistEvent()

    override fun persistEvent(message: UiEvent) = delegate.persistEvent(message)

    override fun describeContents() = 0

    /**
     * Data goes through writeValue, so only values Parcel can write are accepted here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageType.name)
        parcel.writeValue(data)
        parcel.writeParcelable(delegate, flags)
    }

    override fun getDataObject() = delegate.getDataObject()

    override fun getUIEventType() = delegate.getUIEventType()

    override fun getUiEventCacheTag() = delegate.getUiEventCacheTag()

    override fun getUniqueEventId() = delegate.getUniqueEventId()

    override fun isAllowedToBeStoredInOnSavedInstanceState() = delegate.isAllowedToBeStoredInOnSavedInstanceState()

    override fun isPersistent() = delegate.isPersistent()

    override fun setPersistent(value: Boolean) = delegate.setPersistent(value)

    override fun isTransient() = delegate.isTransient()

    override fun setTransient(value: Boolean) = delegate.setTransient(value)

    override fun setUniqueEventId(uniqueEventId: AtomicLong) = delegate.setUniqueEventId(uniqueEventId)
}
