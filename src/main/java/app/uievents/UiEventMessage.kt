/*
 * Wraps a UI event type and an optional payload in a Parcelable UiEvent whose state lives in a
 * UIEventMessageImpl delegate. Each UiEvent getter and setter forwards to the delegate, and the
 * init block passes the new instance to createMessage. Parceling writes the type name, the payload
 * and the delegate in that order, and ParcelCreator reads them back in the same order.
 */
package app.uievents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

/**
 * The constructor is private, so callers go through the companion invoke, which builds the
 * delegate from the type and null data.
 */
class UiEventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(
        messageType,
        data,
    )
): UiEvent, Parcelable{

    /**
     * Runs after the constructor properties are set, so createMessage receives an instance whose
     * messageType, data and delegate are already in place, including a delegate restored from a
     * parcel.
     */
    init {
        delegate.createMessage(this)
    }

    companion object {
        /**
         * Lets callers write UiEventMessage(type) with no payload, and the result is typed with
         * Any.
         */
        operator fun invoke(messageType: UIEventMessageType): UiEventMessage<Any> {
            return UiEventMessage(
                messageType
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UiEventMessage<*>> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<UiEventMessage<*>> {

        override fun createFromParcel(parcel: Parcel): UiEventMessage<*> {
            // Reads the fields in the exact order writeToParcel writes them, so the two sides must
            // change together. The type name is asserted non-null, so a parcel without it throws.
            return UiEventMessage<Any?>(
                    UIEventMessageType.valueOf(parcel.readString()!!),
                    parcel.readValue(
                        UiEventMessage::class.java.classLoader
                    ),
                    parcel.readParcelable<UIEventMessageImpl<Any?>?>(
                        UiEventMessage::class.java.classLoader
                    ) as UIEventMessageImpl<Any?>
            )
        }

        override fun newArray(size: Int): Array<UiEventMessage<*>?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)

    }

    override fun getUIEventType(): UIEventMessageType {
        return delegate.uiEventType
    }

    override fun getDataObject(): Any? {
        return delegate.dataObject
    }

    override fun getUniqueEventId(): Long {
        return delegate.uniqueEventId
    }

    override fun setUniqueEventId(uniqueEventId: AtomicLong) {
        delegate.setUniqueEventId(uniqueEventId)
    }

    override fun getUiEventCacheTag(): String {
        return delegate.uiEventCacheTag
    }

    override fun isPersistent(): Boolean {
        return delegate.isPersistent
    }

    override fun setPersistent(inPersistent: Boolean) {
        delegate.isPersistent = inPersistent
    }

    override fun isTransient(): Boolean {
        return delegate.isTransient
    }

    override fun setTransient(inTransient: Boolean) {
        delegate.isTransient = inTransient
    }

    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean {
        return delegate.isAllowedToBeStoredInOnSavedInstanceState
    }

    override fun persistEvent() {
        delegate.persistEvent()
    }

    override fun persistEvent(message: UiEvent) {
       delegate.persistEvent(message)
    }

}
