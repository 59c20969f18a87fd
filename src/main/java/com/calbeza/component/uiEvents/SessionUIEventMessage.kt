/*
 * Carries a session UI event type and payload in a Parcelable message whose UiEvent behaviour is
 * delegated to a UIEventMessageImpl. Typed getters interpret the delegate's dataObject as one of
 * several session payloads, so the caller must know which one the event carries. Parcelling writes
 * the type name, payload and delegate, and ParcelCreator reads them back in that order.
 */
package com.calbeza.component.uiEvents

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.calbeza.component.components.slots.ResponsibleGamblingData
import com.calbeza.component.components.slots.SessionDataPayload
import com.calbeza.component.components.slots.SessionStartModel
import com.calbeza.component.interfaces.UiEvent
import app.session.SessionEvents

class SessionUIEventMessage<T> private constructor(

        val messageType: UIEventMessageType,
        val data: T,
        private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(
                messageType, data)
) : UiEvent by delegate, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SessionUIEventMessage<*>> = ParcelCreator()

        @JvmOverloads
        operator fun <T> invoke(messageType: UIEventMessageType, o: T? = null): SessionUIEventMessage<T?> {
            return SessionUIEventMessage(messageType, o)
        }
        val TAG: String = SessionUIEventMessage::class.java.canonicalName ?: ""
    }

    init {
        delegate.createMessage(this)
    }

    /**
     * Unlike the other getters, this uses a hard cast, so a non-Bundle or null dataObject throws
     * instead of returning null. The Bundle is then decoded by SessionStartModel.
     */
    val sessionStartModel: SessionStartModel?
        get() = SessionStartModel.getSessionStartModel(dataObject as Bundle)

    /**
     * Safe casts here and in the next two getters return null when dataObject is null or of
     * another type.
     */
    val sessionCheckData: ResponsibleGamblingData?
        get() = dataObject as? ResponsibleGamblingData

    val sessionEndData: SessionDataPayload?
        get() = dataObject as? SessionDataPayload

    val sessionEventData: SessionEvents?
        get() = dataObject as? SessionEvents

    class ParcelCreator : Creator<SessionUIEventMessage<*>> {
        override fun createFromParcel(parcel: Parcel): SessionUIEventMessage<*> {

            val messageType = UIEventMessageType.valueOf(parcel.readString()!!)
            val data = parcel.readValue(SessionUIEventMessage::class.java.classLoader)
            val delegate = parcel.readParcelable<UIEventMessageImpl<Any?>>(SessionUIEventMessage::class.java.classLoader)

            // The delegate!! throws if the parcel held no delegate. The rebuilt message reuses the
            // restored delegate instead of creating a new one.
            return SessionUIEventMessage<Any?>(messageType, data, delegate!!)
        }

        override fun newArray(i: Int): Array<SessionUIEventMessage<*>?> {
            return arrayOfNulls(i)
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
}
