/*
 * Wraps UIEventMessageImpl as a parcelable UiEvent, and every UiEvent accessor and setter forwards
 * to the delegate. The delegate is built from the message type and data unless one is supplied.
 * The init block registers this wrapper with the delegate on each construction, including a
 * rebuild from a parcel. Parcelling writes the type name, the data value and the delegate in that
 * order, and the creator reads them back in the same order. New instances come only from the
 * companion invoke or from CREATOR.
 */
package app.uievents2

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

class UIEventMessageWrapper<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent, Parcelable {

    init {
        delegate.createMessage(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        // Parcel.writeValue throws for a value of a type it cannot write, so data must be a
        // parcel-supported type.
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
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

    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean {
        return delegate.isAllowedToBeStoredInOnSavedInstanceState
    }

    override fun getUniqueEventId(): Long {
        return delegate.uniqueEventId
    }

    override fun setUniqueEventId(uniqueEventId: AtomicLong) {
        delegate.setUniqueEventId(uniqueEventId)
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

    override fun setTransient(aTransient: Boolean) {
        delegate.isTransient = aTransient
    }

    override fun persistEvent() {
        delegate.persistEvent()
    }

    override fun persistEvent(message: UiEvent) {
        delegate.persistEvent(message)
    }

    class UIEventMessageCreator : Parcelable.Creator<UIEventMessageWrapper<*>> {

        override fun createFromParcel(parcel: Parcel): UIEventMessageWrapper<*> {
            return UIEventMessageWrapper(
                UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(UIEventMessageWrapper::class.java.classLoader),
                parcel.readParcelable<Parcelable>(UIEventMessageWrapper::class.java.classLoader)
                        as UIEventMessageImpl<Any?>
            )
        }

        override fun newArray(size: Int): Array<UIEventMessageWrapper<*>?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UIEventMessageWrapper<*>> = UIEventMessageCreator()

        /**
         * Gives callers a constructor-like call, such as UIEventMessageWrapper(type), with data
         * left null.
         */
        operator fun invoke(messageType: UIEventMessageType): UIEventMessageWrapper<Any?> {
            return UIEventMessageWrapper(messageType)
        }
    }
}
