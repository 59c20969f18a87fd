/*
 * Wraps a message type and an optional payload as a UI event, and passes every UiEvent call on to
 * a UIEventMessageImpl delegate that holds the event state. The constructor is private, so
 * instances come from the companion invoke or from Creator when read back from a Parcel. In both
 * cases init hands the new wrapper to the delegate. writeToParcel and Creator.createFromParcel
 * share one field order: type name, then payload, then delegate.
 */
package events2

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

/**
 * Represents a typed UI event message. Its event state is held by the [UIEventMessageImpl] delegate.
 */
public class TypedUIEventMessage<T> private constructor(val messageType: UIEventMessageType, val data: T? = null, private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)): UiEvent, Parcelable {
    /**
     * This runs for new messages and for messages rebuilt from a Parcel, so a delegate restored
     * from a Parcel is also tied to its new wrapper.
     */
    init {
        delegate.createMessage(this)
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
     * The payload goes through writeValue, so it must be a type that Parcel can write. Changing
     * the order here without changing Creator would shift every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageType.name)
        parcel.writeValue(data)
        parcel.writeParcelable(delegate, flags)
    }

    companion object {
        val TAG = TypedUIEventMessage::class.java.canonicalName.orEmpty()

        @JvmField
        val CREATOR: Parcelable.Creator<TypedUIEventMessage<*>> = Creator()

        /**
         * This is the public way to build a message. Leaving out data gives a null payload.
         */
        operator fun <T> invoke(messageType: UIEventMessageType, data: T? = null): TypedUIEventMessage<T> = TypedUIEventMessage(messageType, data)
    }

    class Creator : Parcelable.Creator<TypedUIEventMessage<*>> {
        override fun createFromParcel(parcel: Parcel): TypedUIEventMessage<*> {
            // readString()!! throws if no name was written. valueOf throws
            // IllegalArgumentException for a name that UIEventMessageType does not have.
            return TypedUIEventMessage<Any?>(
                UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(TypedUIEventMessage::class.java.classLoader),
                parcel.readParcelable<UIEventMessageImpl<Any?>>(TypedUIEventMessage::class.java.classLoader) as UIEventMessageImpl<Any?>
            )
        }

        override fun newArray(size: Int): Array<TypedUIEventMessage<*>?> {
            return arrayOfNulls(size)
        }
    }
}
