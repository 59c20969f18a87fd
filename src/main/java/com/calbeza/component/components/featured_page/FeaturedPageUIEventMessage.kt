/*
 * Bus message of type FEATURED_PAGE_UPDATE that carries a payload, normally a FeaturedPageUpdate.
 * The constructor is private: instances come from the companion invoke, which fixes the type, or
 * from the Parcelable creator. Every UiEvent method forwards to a UIEventMessageImpl delegate, and
 * the init block calls createMessage with this new instance.
 */
package com.calbeza.component.components.featured_page

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

class FeaturedPageUIEventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent, Parcelable {
    init {
        // Runs for new and for unparcelled messages alike.
        delegate.createMessage(this)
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

    override fun getDataObject(): Any? {
        return delegate.dataObject
    }

    override fun getUIEventType(): UIEventMessageType? {
        return delegate.uiEventType
    }

    override fun getUiEventCacheTag(): String {
        return delegate.uiEventCacheTag
    }

    override fun getUniqueEventId(): Long {
        return delegate.uniqueEventId
    }

    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean {
        return delegate.isAllowedToBeStoredInOnSavedInstanceState
    }

    override fun isPersistent(): Boolean {
        return delegate.isPersistent
    }

    override fun setPersistent(persistent: Boolean) {
        delegate.isPersistent = persistent
    }

    override fun setTransient(aTransient: Boolean) {
        delegate.isTransient = aTransient
    }

    override fun isTransient(): Boolean {
        return delegate.isTransient
    }

    override fun setUniqueEventId(uniqueEventId: AtomicLong) {
        delegate.setUniqueEventId(uniqueEventId)
    }
    /**
     * Returns null when the payload is not a FeaturedPageUpdate.
     */
    fun getFeaturedPageUpdateCommand(): FeaturedPageUpdate? = dataObject as? FeaturedPageUpdate

    /**
     * Writes the type name, the data, then the delegate; createFromParcel reads them back in that
     * same order. A null dest throws.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) = dest!!.run {
        writeString(messageType.name)
        // writeValue accepts only types Parcel supports; a FeaturedPageUpdate payload qualifies
        // because it is Parcelable.
        writeValue(data)
        writeParcelable(delegate, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FeaturedPageUIEventMessage<*>> = FeaturedPageUIEventMessageCreator()
        operator fun <T> invoke(data: T? = null): FeaturedPageUIEventMessage<T> {
            return FeaturedPageUIEventMessage(
                UIEventMessageType.FEATURED_PAGE_UPDATE,
                data
            )
        }

    }
    class FeaturedPageUIEventMessageCreator : Parcelable.Creator<FeaturedPageUIEventMessage<*>> {
        override fun createFromParcel(parcel: Parcel): FeaturedPageUIEventMessage<*> = parcel.run {
            FeaturedPageUIEventMessage(
                UIEventMessageType.valueOf(readString()!!),
                readValue(FeaturedPageUIEventMessage::class.java.classLoader),
                readParcelable<UIEventMessageImpl<Any>>(FeaturedPageUIEventMessage::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<FeaturedPageUIEventMessage<*>?> = arrayOfNulls(size)
    }

}
