/*
 * Carries a service event as a type, a delay and an optional payload Bundle, in three forms: a
 * flat Bundle keyed by the companion constants, an android.os.Message and a Parcel. The
 * convenience constructor writes the flat Bundle and getServiceEventMessage reads it back, so both
 * must keep using the same three keys. writeToParcel and CREATOR must likewise keep the same field
 * order.
 */
package com.calbeza.orchestrator.services

import android.os.Bundle
import android.os.Message
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.orchestrator.uiEvents.MainServiceUIEventMessage
import com.calbeza.orchestrator.utilities.logcat.ServiceMessageLogcat

class ServiceMessage(
        /** @property actual events type */
        var serviceEventType: ServiceMessageType = ServiceMessageType.SERVICE_EVENT_PLACEHOLDER,
        var messageDelay: Long = 0L,
        private var dataPayload: Bundle? = null
) : Parcelable {

    /**
     * Builds the event bundle and dispatches it; this instance itself keeps its default values.
     */
    @JvmOverloads
    constructor(serviceMessageType: ServiceMessageType, payload: Bundle? = Bundle(), delay: Long = 0L) : this() {
        val bundle = Bundle()
        bundle.putInt(SERVICE_EVENT_TYPE, serviceMessageType.value)
        bundle.putLong(MESSAGE_DELAY, delay)
        // setBundle turns a null payload into an empty Bundle, so the logger and the nested
        // PARCELABLE entry never receive null.
        val loggedBundle = ServiceMessageLogcat.onCreate(serviceMessageType, setBundle(payload)) //log the data
        bundle.putBundle(PARCELABLE, loggedBundle) // add the custom data
        MainServiceUIEventMessage(bundle)
    }

    fun getBundle(): Bundle? {
        return dataPayload
    }

    fun setBundle(bundle: Bundle?): Bundle {
        return bundle ?: Bundle()
    }

    val message: Message
        get() {
            // Leaves the target Handler null; the type value becomes what and the payload becomes
            // data.
            val msg = Message.obtain(null, serviceEventType.value)
            msg.data = dataPayload
            return msg
        }

    /**
     * Only a strictly positive delay counts: the default 0 and any negative value give false,
     * while 500 gives true.
     */
    val isMessageDelayed: Boolean
        get() = messageDelay > 0

///////////////////////////////////////// PARCELABLE //////////////////////////////////////////////

    override fun describeContents() = 0

    /**
     * Writes the enum by name rather than ordinal; createFromParcel reads name, delay and bundle
     * back in this same order, and valueOf throws if the name matches no ServiceMessageType
     * constant.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serviceEventType.name)
        parcel.writeLong(messageDelay)
        parcel.writeBundle(dataPayload)
    }

    override fun toString() = serviceEventType.toString()

    companion object {
        const val SERVICE_EVENT_TYPE = "SERVICE_EVENT_TYPE"
        const val MESSAGE_DELAY = "MESSAGE_DELAY"
        const val PARCELABLE = "PARCELABLE"

        @JvmField
        val CREATOR: Parcelable.Creator<ServiceMessage> = object : Parcelable.Creator<ServiceMessage> {
            override fun createFromParcel(parcel: Parcel) = ServiceMessage(
                    ServiceMessageType.valueOf(parcel.readString()!!),
                    parcel.readLong(),
                    parcel.readBundle(ServiceMessage::class.java.classLoader)
            )

            override fun newArray(size: Int) = Array<ServiceMessage?>(size) { null }
        }

        @JvmStatic
        fun getServiceEventMessage(bundle: Bundle): ServiceMessage {
            val serviceMessage = ServiceMessage()
            // Missing keys fall back to -1 for the type and 0 for the delay, so a Bundle without
            // MESSAGE_DELAY gives an undelayed message; a missing PARCELABLE entry leaves the
            // payload null.
            serviceMessage.serviceEventType = ServiceMessageType.getInstance(bundle.getInt(ServiceMessage.SERVICE_EVENT_TYPE, -1))
            serviceMessage.messageDelay = bundle.getLong(ServiceMessage.MESSAGE_DELAY, 0)
            serviceMessage.dataPayload = bundle.getBundle(ServiceMessage.PARCELABLE)
            return serviceMessage
        }
    }
}
