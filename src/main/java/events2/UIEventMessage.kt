/*
 * Wraps a message type as a UI event, and passes every UiEvent call on to a UIEventMessageImpl
 * delegate that is built from the type alone. The constructor is private. The companion invoke
 * makes messages with no payload, and Creator rebuilds messages, payload included, from a Parcel.
 * init hands each new wrapper to its delegate. writeToParcel and Creator.createFromParcel must
 * keep the same field order: type name, then payload, then delegate.
 */
package events2

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

/**
 * Represents a UI event message. Its event state is held by the [UIEventMessageImpl] delegate.
 */
public class UIEventMessage<T> private constructor(val messageType: UIEventMessageType, val data: T? = null, private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType)) : UiEvent, Parcelable {
    /**
     * This runs both for invoke and for Creator, so a delegate read from a Parcel is also tied to
     * the new wrapper.
     */
    init {
        delegate.createMessage(this)
    }

    /**
     * This method will get the data object associated with this message.
     *
     */
    override fun getDataObject(): Any? {
        return delegate.dataObject
    }

    /**
     * This method returns the type of this event.
     *
     */
    override fun getUIEventType(): UIEventMessageType? {
        return delegate.uiEventType
    }

    /**
     * Returns the ui event cache tag.
     */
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

    override fun isTransient(): Boolean {
        return delegate.isTransient

    }

    override fun setTransient(transient: Boolean) {
        delegate.isTransient = transient
    }

    override fun persistEvent() {
        delegate.persistEvent()
    }

    /**
     * Sets the unique id of this message from [uniqueEventId].
     */
    override fun setUniqueEventId(uniqueEventId: AtomicLong) {
        delegate.setUniqueEventId(uniqueEventId)
    }

    override fun persistEvent(message: UiEvent) {
        delegate.persistEvent(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The payload goes through writeValue, so it must be a type that Parcel can write. Reordering
     * these writes without changing Creator would shift every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageType.name)
        parcel.writeValue(data)
        parcel.writeParcelable(delegate, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UIEventMessage<*>> = Creator()

        /**
         * This factory takes no payload, so data starts as null and the type argument is fixed to
         * Any?. A non-null data comes only through Creator.
         */
        operator fun invoke(messageType: UIEventMessageType): UIEventMessage<Any?> = UIEventMessage(messageType, null)
    }

    class Creator : Parcelable.Creator<UIEventMessage<*>> {
        override fun createFromParcel(parcel: Parcel): UIEventMessage<*> {
            // readString()!! throws if no name was written. valueOf throws
            // IllegalArgumentException for an unknown type name. The delegate is read last, which
            // matches the order in writeToParcel.
            return UIEventMessage<Any?>(
                UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(UIEventMessage::class.java.classLoader),
                parcel.readParcelable<UIEventMessageImpl<Any?>>(UIEventMessage::class.java.classLoader) as UIEventMessageImpl<Any?>
            )
        }

        override fun newArray(size: Int): Array<UIEventMessage<*>?> {
            return arrayOfNulls(size)
        }
    }
}
