/*
 * Wraps a UIEventMessageImpl delegate so that an event with a message type and optional data can
 * act as a UiEvent and be written to a Parcel. Every UiEvent method forwards to the delegate. The
 * init block hands this instance to the delegate. Parceling writes the type name, the data and the
 * delegate, and the creator reads them back in that order.
 */
package app.footer

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

class UiEventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T?> = UIEventMessageImpl(messageType, data)
    ) : UiEvent, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UiEventMessage<*>> = UiEventMessageCreator()

        /**
         * The constructor is private, so outside callers build a message here as
         * UiEventMessage(type), always with null data.
         */
        operator fun invoke(messageType: UIEventMessageType): UiEventMessage<Any?> {
            return UiEventMessage(messageType, null)
        }
    }

    override fun getDataObject(): Any? =
        delegate.getDataObject()

    override fun getUIEventType(): UIEventMessageType? = delegate.getUIEventType()

    override fun getUiEventCacheTag(): String =
        delegate.getUiEventCacheTag()

    override fun getUniqueEventId(): Long =
        delegate.getUniqueEventId()

    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean =
        delegate.isAllowedToBeStoredInOnSavedInstanceState()

    override fun persistEvent() {
        delegate.persistEvent()
    }

    override fun persistEvent(message: UiEvent) {
        delegate.persistEvent(message)
    }

    override fun isPersistent(): Boolean = delegate.isPersistent()

    override fun setPersistent(value: Boolean) {
            delegate.setPersistent(value)
        }

    override fun isTransient(): Boolean = delegate.isTransient()

    override fun setTransient(value: Boolean) {
            delegate.setTransient(value)
        }

    override fun setUniqueEventId(uniqueEventId: AtomicLong) {
        delegate.setUniqueEventId(uniqueEventId)
    }

    /**
     * Runs after the constructor parameters, including the default delegate, are set. It also runs
     * again for instances rebuilt from a Parcel.
     */
    init {
        delegate.createMessage(this)
    }

    class UiEventMessageCreator : Parcelable.Creator<UiEventMessage<*>> {
        override fun createFromParcel(parcel: Parcel): UiEventMessage<*> {
            // Reads must match the order used in writeToParcel. A null string throws at !!, and an
            // unknown type name throws in valueOf.
            val messageType = UIEventMessageType.valueOf(parcel.readString()!!)
            val data = parcel.readValue(UiEventMessage::class.java.classLoader)
            val delegate = parcel.readParcelable<UIEventMessageImpl<Any?>>(UiEventMessage::class.java.classLoader)
            return UiEventMessage(messageType, data, delegate!!)
        }

        override fun newArray(size: Int): Array<UiEventMessage<*>?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageType.name)
        // writeValue accepts only types that Parcel supports, so data of any other type throws
        // here.
        parcel.writeValue(data)
        parcel.writeParcelable(delegate, flags)
    }
}
