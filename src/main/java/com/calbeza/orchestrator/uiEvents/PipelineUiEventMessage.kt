/*
 * Wraps a UIEventMessageImpl delegate as a parcelable UiEvent whose type and optional payload the
 * caller supplies, and reads that payload back as a pipeline success flag. Unlike
 * GameTokenUiEventMessage, the default delegate is built without _isPersistent, so persistence
 * starts at whatever UIEventMessageImpl defaults to. All UiEvent methods forward to the delegate,
 * and init registers the wrapper with it through createMessage on each construction. writeToParcel
 * and PipelineUiEventMessageCreator share one order: type name, data, delegate.
 */
package com.calbeza.orchestrator.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

class PipelineUiEventMessage<T> private constructor(val messageType: UIEventMessageType,
                                 val data: T ? = null,
                                 private val delegate: UIEventMessageImpl<T> =
                                     UIEventMessageImpl(messageType, data)
) : UiEvent, Parcelable {
    companion object {
        /**
         * canonicalName is null for local or anonymous classes, so TAG falls back to an empty
         * string.
         */
        val TAG = PipelineUiEventMessage::class.java.canonicalName ?: ""

        @JvmField
        val CREATOR: Parcelable.Creator<PipelineUiEventMessage<*>> = PipelineUiEventMessageCreator()

        /**
         * Any payload type is accepted here, but successfulPipeline reads back only a Boolean.
         */
        operator fun <T>invoke(messageType: UIEventMessageType,
                               data: T ? = null): PipelineUiEventMessage<T> {
            return PipelineUiEventMessage(messageType, data)
        }
    }

    init{
        // This runs for both invoke and Parcel restoration, so the restored delegate also receives
        // createMessage with the new wrapper.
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

    /**
     * A safe cast with a false fallback: a payload of true gives true, while null, false or a
     * non-Boolean such as the String "true" all give false.
     */
    fun successfulPipeline(): Boolean {
        return (this.getDataObject() as? Boolean) ?: false
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order here must match createFromParcel: the enum name first, then the payload
        // through writeValue, then the delegate as a Parcelable.
        out.writeString(this.messageType.name)
        out.writeValue(this.data)
        out.writeParcelable(this.delegate, flags)
    }

    class PipelineUiEventMessageCreator : Parcelable.Creator<PipelineUiEventMessage<*>> {
        override fun createFromParcel(parcel: Parcel): PipelineUiEventMessage<*> {
            // This throws if the name is null or no longer matches a UIEventMessageType constant.
            val messageType = UIEventMessageType.valueOf(parcel.readString()!!)
            val data = parcel.readValue(PipelineUiEventMessage::class.java.classLoader)
            val delegate = parcel.readParcelable(
                PipelineUiEventMessage::class.java.classLoader
            ) as UIEventMessageImpl<*>
            // Passing the read delegate keeps its parcelled state instead of building a fresh
            // default one.
            return PipelineUiEventMessage<Any?>(
                messageType, data,
                delegate as UIEventMessageImpl<Any?>
            )
        }

        override fun newArray(size: Int): Array<PipelineUiEventMessage<*>?> {
            return arrayOfNulls(size)
        }
    }
}
