/*
 * Wraps a message type and an optional payload as a UiEvent that can be written to a Parcel. Every
 * UiEvent call is forwarded to a UIEventMessageImpl delegate. The delegate is built from the same
 * type and data unless one is passed in, and it receives this wrapper through createMessage during
 * construction. Parceling writes the type name, the payload and the delegate in that order, and
 * the creator reads them back in that order into a new wrapper.
 */
package geolocation

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

class UiEventMessageWrapper<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(
        messageType,
        data
    )
) : UiEvent, Parcelable {

    init {
        // This runs on every construction, including restores from a Parcel, so a new or
        // unparcelled delegate is always handed its current wrapper.
        delegate.createMessage(this)
    }

    companion object {

        /**
         * The invoke operator lets callers write UiEventMessageWrapper(type, data) even though the
         * constructor is private. It never supplies a delegate, so one is always created fresh.
         */
        operator fun <T> invoke(messageType: UIEventMessageType, data: T? = null): UiEventMessageWrapper<T> {
            return UiEventMessageWrapper(messageType, data)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UiEventMessageWrapper<Any>> = UiEventMessageWrapperCreator()
    }

    override fun describeContents(): Int = 0

    override fun persistEvent() = delegate.persistEvent()

    override fun persistEvent(message: UiEvent) = delegate.persistEvent(message)

    override fun setUniqueEventId(uniqueEventId: AtomicLong) = delegate.setUniqueEventId(uniqueEventId)

    override fun getUniqueEventId(): Long = delegate.getUniqueEventId()

    override fun getUIEventType(): UIEventMessageType? = delegate.getUIEventType()

    override fun getDataObject(): Any? = delegate.getDataObject()

    override fun getUiEventCacheTag(): String = delegate.getUiEventCacheTag()

    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean =
        delegate.isAllowedToBeStoredInOnSavedInstanceState()

    override fun setTransient(b: Boolean) = delegate.setTransient(b)

    override fun setPersistent(b: Boolean) = delegate.setPersistent(b)

    override fun isPersistent(): Boolean = delegate.isPersistent()

    override fun isTransient(): Boolean = delegate.isTransient()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(messageType.name)
        // Parcel.writeValue accepts only the value types that Parcel supports and throws at
        // runtime for any other payload.
        dest.writeValue(data)
        dest.writeParcelable(delegate, flags)

    }

    class UiEventMessageWrapperCreator : Parcelable.Creator<UiEventMessageWrapper<Any>> {
        override fun createFromParcel(parcel: Parcel): UiEventMessageWrapper<Any> {
            val type = UIEventMessageType.valueOf(parcel.readString()!!)
            // The payload and the delegate are both read with this class's class loader.
            val dataObject: Any? = parcel.readValue(UiEventMessageWrapper::class.java.classLoader)
            // A missing delegate fails here at the !! instead of being rebuilt from the type and
            // data.
            val delegate: UIEventMessageImpl<Any> = parcel.readParcelable(UiEventMessageWrapper::class.java.classLoader)!!

            return UiEventMessageWrapper(
                messageType = type,
                data = dataObject,
                delegate
            )
        }

        override fun newArray(size: Int): Array<UiEventMessageWrapper<Any>?> {
            return arrayOfNulls(size)
        }

    }
}
