/*
 * Wraps a UI event type and an optional payload as a Parcelable UiEvent and delegates every
 * UiEvent member to a UIEventMessageImpl. It also adds three checks that read a
 * HoldingPageResponse payload. Construction goes through the companion invoke or CREATOR, and
 * either way init registers the wrapper with the delegate through createMessage. The holding-page
 * properties read dataObject from the delegate, so after a parcel round trip they reflect the
 * restored delegate.
 */
package com.calbeza.orchestrator.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.feeds.HoldingPageResponse
import java.util.concurrent.atomic.AtomicLong

class ResponseUIEventMessage<T: Any?> private constructor(val messageType: UIEventMessageType,
                                      val data: T? = null,
                                      private val delegate: UIEventMessageImpl<T> =
                                          UIEventMessageImpl<T>(_uiEventType = messageType, _dataObject = data)) : UiEvent, Parcelable {

    init {
        delegate.createMessage(this@ResponseUIEventMessage)
    }

    override fun getUIEventType(): UIEventMessageType? = delegate.uiEventType
    override fun getDataObject(): Any? = delegate.dataObject

    override fun getUiEventCacheTag(): String = delegate.uiEventCacheTag
    override fun getUniqueEventId(): Long = delegate.uniqueEventId
    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean = delegate.isAllowedToBeStoredInOnSavedInstanceState
    override fun isPersistent(): Boolean = delegate.isPersistent
    override fun setPersistent(value: Boolean) {
            delegate.isPersistent = value
        }
    override fun isTransient(): Boolean = delegate.isTransient
    override fun setTransient(value: Boolean) {
            delegate.isTransient = value
        }

    override fun setUniqueEventId(uniqueEventId: AtomicLong) = delegate.setUniqueEventId(uniqueEventId)
    override fun persistEvent() = delegate.persistEvent()
    override fun persistEvent(message: UiEvent) = delegate.persistEvent(message)

    /**
     * Each property compares responseCode with one value: 0 gives hideHoldingPage, 1 gives
     * shouldUpdateAppVersion and 2 gives showHoldingPage, so at most one is true. If the payload
     * is null or not a HoldingPageResponse, the as? cast yields null, and null == 0 is false, so
     * all three are false. A responseCode of 3 also leaves all three false.
     */
    val hideHoldingPage get() = (dataObject as? HoldingPageResponse)?.responseCode == 0
    val shouldUpdateAppVersion get() = (dataObject as? HoldingPageResponse)?.responseCode == 1
    val showHoldingPage get() = (dataObject as? HoldingPageResponse)?.responseCode == 2

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    class ParcelCreator(): Parcelable.Creator<ResponseUIEventMessage<*>> {
        /**
         * Reads the type name, payload and delegate in the order writeToParcel wrote them. A
         * missing or unknown type name throws.
         */
        override fun createFromParcel(parcel: Parcel) = ResponseUIEventMessage<Any?>(messageType = UIEventMessageType.valueOf(parcel.readString()!!),
                data = parcel.readValue(ResponseUIEventMessage::class.java.classLoader),
                delegate = parcel.readParcelable(ResponseUIEventMessage::class.java.classLoader)!!)
        override fun newArray(size: Int) = arrayOfNulls<ResponseUIEventMessage<*>>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ResponseUIEventMessage<*>> = ParcelCreator()
        /**
         * Falls back to an empty string, so TAG is a non-null String.
         */
        val TAG = ResponseUIEventMessage::class.java.canonicalName ?: ""

        operator fun <T : Any?> invoke(messageType: UIEventMessageType, data: T? = null) = ResponseUIEventMessage(messageType, data)
    }
}
