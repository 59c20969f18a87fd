/*
 * Carries a single payload of any type as a parcelable UI event, using the same
 * delegate-forwarding design as BundleUiEventMessage. The delegate holds the data, the id and the
 * persistence flags, and this class only forwards to it. Each accessor casts the delegate's data
 * object to the type it expects, so callers must pick the accessor that matches how the message
 * was built.
 */
package events

import android.os.Parcel
import android.os.Parcelable
import app.auth.AuthMethodsData
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.orchestrator.auth.uiEvents.ConfirmResultReceiver as ConfirmCallback
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

class TypedUiEventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent, Parcelable {

    init {
        delegate.createMessage(this)
    }

    /**
     * Each accessor throws ClassCastException when the payload has another type; getErrorCode and
     * getShouldEnableAlternativeLogin also throw on a null payload, because their casts target
     * non-null types.
     */
    fun getAuthenticationMethods(): List<String> {
        return (dataObject as AuthMethodsData).authenticationMethods
    }
    fun getErrorCode(): Int {
        return dataObject as Int
    }

    fun getCallback(): ConfirmCallback {
        return dataObject as ConfirmCallback
    }

    fun getShouldEnableAlternativeLogin(): Boolean {
        return dataObject as Boolean
    }

    override fun getUIEventType(): UIEventMessageType? {
        return delegate.uiEventType
    }

    /**
     * writeValue handles only types that Parcel supports, so data must be one of them; the write
     * order must match TypedMessageCreator.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    override fun describeContents(): Int {
        return 0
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

    override fun setPersistent(persistent: Boolean) {
        delegate.setPersistent(persistent)
    }

    override fun setTransient(transient: Boolean) {
        delegate.setTransient(transient)
    }

    override fun persistEvent(message: UiEvent) {
        delegate.persistEvent(message)
    }

    override fun persistEvent() {
        delegate.persistEvent()
    }

    override fun isPersistent(): Boolean {
        return delegate.isPersistent()
    }

    override fun isTransient(): Boolean {
        return delegate.isTransient()
    }

    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean {
        return delegate.isAllowedToBeStoredInOnSavedInstanceState()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TypedUiEventMessage<*>> = TypedMessageCreator()

        /**
         * Builds a message with no payload, so data and the delegate's data object are null.
         */
        operator fun invoke(messageType: UIEventMessageType): TypedUiEventMessage<Any> =
            TypedUiEventMessage(messageType)

        operator fun <T> invoke(messageType: UIEventMessageType, data: T? = null): TypedUiEventMessage<T> =
            TypedUiEventMessage(messageType, data)
    }

    class TypedMessageCreator : Parcelable.Creator<TypedUiEventMessage<*>> {
        override fun createFromParcel(parcel: Parcel): TypedUiEventMessage<*> {
            // The !! throws NullPointerException if the parcel held a null delegate.
            return TypedUiEventMessage(
                UIEventMessageType.valueOf(parcel.readString()),
                parcel.readValue(TypedUiEventMessage::class.java.classLoader),
                parcel.readParcelable<UIEventMessageImpl<Any>>(TypedUiEventMessage::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<TypedUiEventMessage<*>?> {
            return arrayOfNulls(size)
        }
    }
}
