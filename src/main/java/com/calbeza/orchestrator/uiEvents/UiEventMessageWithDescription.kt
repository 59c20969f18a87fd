/*
 * Wraps a UIEventMessageType, optional data and an optional description string as a Parcelable
 * UiEvent. The description lives only on this wrapper and in its parcel; the UIEventMessageImpl
 * delegate is built from the type and data alone, and every UiEvent method forwards to it. The
 * private constructor leaves invoke and CREATOR as the only ways to create one.
 */
package com.calbeza.orchestrator.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

class UiEventMessageWithDescription<T> private constructor(val messageType: UIEventMessageType, val data: T? = null, val description: String? = null, private val delegate : UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)): UiEvent, Parcelable {

    init {
        // Also runs when CREATOR rebuilds an instance, so a parceled message is handed to its
        // delegate again just like a new one.
        delegate.createMessage(this)
    }

    companion object {

        /**
         * Data and description both default to null; T is inferred from data, so invoke(type, 42)
         * gives a UiEventMessageWithDescription<Int>.
         */
        operator fun <T> invoke(messageType: UIEventMessageType, data: T? = null, description: String? = null) = UiEventMessageWithDescription<T>(messageType, data, description)

        @JvmField
        val CREATOR: Parcelable.Creator<UiEventMessageWithDescription<*>> = object : Parcelable.Creator<UiEventMessageWithDescription<*>> {
            override fun createFromParcel(parcel: Parcel) = UiEventMessageWithDescription<Any?>(
                    UIEventMessageType.valueOf(parcel.readString()!!),
                    parcel.readValue(UiEventMessageWithDescription::class.java.classLoader),
                    parcel.readString(),
                    parcel.readParcelable<UIEventMessageImpl<Any?>>(UiEventMessageWithDescription::class.java.classLoader)!!
            )

            override fun newArray(size: Int) = Array<UiEventMessageWithDescription<*>?>(size) { null }
        }
    }

    override fun persistEvent() = delegate.persistEvent()

    override fun persistEvent(message: UiEvent) = delegate.persistEvent(message)

    override fun describeContents() = 0

    /**
     * The description sits between data and delegate; createFromParcel reads it with readString at
     * that same position, and a null description is written and read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageType.name)
        parcel.writeValue(data)
        parcel.writeString(description)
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
