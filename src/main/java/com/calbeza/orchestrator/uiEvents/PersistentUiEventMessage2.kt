/*
 * Wraps a UIEventMessageImpl delegate as a parcelable UiEvent that carries only a message type
 * chosen by the caller and no payload. The companion invoke passes just that type, so data stays
 * null and the default delegate is built with _isPersistent = true. All UiEvent methods forward to
 * the delegate. init hands the wrapper to the delegate through createMessage on every
 * construction, including restoration from a Parcel. writeToParcel and
 * PersistentUiEventMessageCreator share one field order: type name, data, delegate.
 */
package com.calbeza.orchestrator.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

class PersistentUiEventMessage2<T> private constructor(val messageType: UIEventMessageType,
                                         val data: T? = null,
                                         private val delegate: UIEventMessageImpl<T> =
                                             UIEventMessageImpl(messageType, data,
                                                 _isPersistent = true
                                             )
) : UiEvent, Parcelable {
    companion object {
        /**
         * canonicalName is null for local or anonymous classes, hence the empty-string fallback.
         */
        val TAG = PersistentUiEventMessage2::class.java.canonicalName ?: ""

        @JvmField
        val CREATOR: Parcelable.Creator<PersistentUiEventMessage2<*>> = PersistentUiEventMessageCreator()

        /**
         * T is only a type label here: invoke takes no data argument, so the delegate is always
         * constructed with a null payload whatever T is.
         */
        operator fun <T>invoke(messageType: UIEventMessageType): PersistentUiEventMessage2<T> {
            return PersistentUiEventMessage2(messageType)
        }
    }

    init{
        // Every construction path, including createFromParcel, passes through here, so the
        // delegate is told about the wrapper each time an instance exists.
        this.delegate.createMessage(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun persistEvent() {
        this.delegate.persistEvent()
    }

    override fun persistEvent(message: UiEvent) {
        this.delegate.persistEvent(message)
    }

    /**
     * This reads from the delegate rather than the data field, while writeToParcel writes both, so
     * the two can differ only if the delegate changes its own copy.
     */
    override fun getDataObject(): Any? {
        return this.delegate.dataObject
    }

    override fun getUIEventType(): UIEventMessageType {
        return this.delegate.uiEventType
    }

    override fun getUiEventCacheTag(): String {
        return this.delegate.uiEventCacheTag
    }

    override fun getUniqueEventId(): Long {
        return this.delegate.uniqueEventId
    }

    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean {
        return this.delegate.isAllowedToBeStoredInOnSavedInstanceState()
    }

    override fun isPersistent(): Boolean {
        return this.delegate.isPersistent()
    }

    override fun isTransient(): Boolean {
        return this.delegate.isTransient()
    }

    override fun setPersistent(persistent: Boolean) {
        this.delegate.setPersistent(persistent)
    }

    override fun setTransient(aTransient: Boolean) {
        this.delegate.setTransient(aTransient)
    }

    override fun setUniqueEventId(uniqueEventId: AtomicLong) {
        this.delegate.setUniqueEventId(uniqueEventId)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order here (enum name, then data, then delegate) is exactly the order
        // createFromParcel reads back; reordering one side breaks unparcelling.
        out.writeString(this.messageType.name)
        out.writeValue(this.data)
        out.writeParcelable(this.delegate, flags)
    }

    class PersistentUiEventMessageCreator : Parcelable.Creator<PersistentUiEventMessage2<*>> {
        override fun createFromParcel(parcel: Parcel): PersistentUiEventMessage2<*> {
            // valueOf throws if the stored name is not a current UIEventMessageType constant, and
            // the !! throws on a null string.
            val messageType = UIEventMessageType.valueOf(parcel.readString()!!)
            val data = parcel.readValue(PersistentUiEventMessage2::class.java.classLoader)
            val delegate = parcel.readParcelable(
                PersistentUiEventMessage2::class.java.classLoader
            ) as UIEventMessageImpl<*>
            // The explicit delegate skips the default, so the persistence flag after restoration
            // comes from the parcelled delegate, not from _isPersistent = true.
            return PersistentUiEventMessage2<Any?>(
                messageType, data,
                delegate as UIEventMessageImpl<Any?>
            )
        }

        override fun newArray(size: Int): Array<PersistentUiEventMessage2<*>?> {
            return arrayOfNulls(size)
        }
    }
}
