/*
 * Wraps a UIEventMessageImpl and forwards every UiEvent call to it, so the wrapper itself adds
 * only construction and parcelling. Instances come from the invoke factory or from CREATOR,
 * because the constructor is private, and both paths run init, which hands the new wrapper to its
 * delegate. Parcelling writes the type name, the data and the delegate, and the creator reads them
 * back in that same order.
 */
package app.uievent.message

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

class DelegatingUiEventMessage <T> private constructor(val messageType: UIEventMessageType,
                                    val data:T? = null,
                                    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)) : UiEvent, Parcelable {

    /**
     * This runs for factory-built and unparcelled instances alike, so a delegate read from a
     * parcel is also given the new wrapper.
     */
    init { delegate.createMessage(this) }

    override fun isPersistent(): Boolean = delegate.isPersistent()

    override fun getUIEventType(): UIEventMessageType? = delegate.getUIEventType()

    override fun getDataObject(): Any? = delegate.getDataObject()

    override fun isTransient(): Boolean = delegate.isTransient()

    override fun setPersistent(boolean: Boolean) = delegate.setPersistent(boolean)

    override fun getUniqueEventId(): Long = delegate.getUniqueEventId()

    override fun setTransient(boolean: Boolean) = delegate.setTransient(boolean)

    override fun persistEvent(message: UiEvent) = delegate.persistEvent(message)

    override fun describeContents(): Int = 0

    override fun getUiEventCacheTag(): String = delegate.getUiEventCacheTag()

    /**
     * The field order here must match createFromParcel: type name, then data via writeValue, then
     * the delegate. Reordering only one side misreads the parcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    override fun persistEvent() = delegate.persistEvent()

    override fun setUniqueEventId(uniqueEventId: AtomicLong) = delegate.setUniqueEventId(uniqueEventId)

    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean = delegate.isAllowedToBeStoredInOnSavedInstanceState()

    companion object {

        operator fun invoke(messageType: UIEventMessageType) : DelegatingUiEventMessage<*> {
            // No data is passed, so the default delegate is a fresh UIEventMessageImpl built from
            // this type and null data.
            return DelegatingUiEventMessage<Any?>(messageType)
        }

        @JvmField
        val CREATOR : Parcelable.Creator<DelegatingUiEventMessage<*>> = DelegatingUiEventMessageCreator()
    }

    class DelegatingUiEventMessageCreator : Parcelable.Creator<DelegatingUiEventMessage<*>> {
        /**
         * valueOf throws if the stored name matches no UIEventMessageType, and each !! throws if
         * the string or the delegate comes back null.
         */
        override fun createFromParcel(parcel: Parcel) =
                DelegatingUiEventMessage<Any>(UIEventMessageType.valueOf(parcel.readString()!!),
                        parcel.readValue(DelegatingUiEventMessage::class.java.classLoader),
                        parcel.readParcelable<UIEventMessageImpl<Any>>(DelegatingUiEventMessage::class.java.classLoader)!!)

        override fun newArray(size: Int) = arrayOfNulls<DelegatingUiEventMessage<*>>(size)
    }
}
