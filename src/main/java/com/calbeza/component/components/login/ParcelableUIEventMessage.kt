/*
 * A UI event message that can cross Parcel boundaries: UiEvent behaviour is delegated to a
 * UIEventMessageImpl built from the message type and Bundle. Parcelable support writes the type
 * name, the Bundle and the delegate in a fixed order, and the nested creator reads them back in
 * that same order. Callers build instances through the companion's invoke operators, which pack an
 * optional status and result receiver into a Bundle. Every instance, including one rebuilt from a
 * Parcel, hands itself to its delegate during init.
 */
package com.calbeza.component.components.login

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.orchestrator.auth.uiEvents.ConfirmResultReceiver
import events.MessageStatus
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

class ParcelableUIEventMessage private constructor(
    val messageType: UIEventMessageType,
    val data: Bundle? = null,
    private val delegate: UIEventMessageImpl<Bundle?> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable {

    class MessageCreator : Parcelable.Creator<ParcelableUIEventMessage> {
        override fun createFromParcel(parcel: Parcel): ParcelableUIEventMessage {
            // Reads must follow writeToParcel's order; an unknown type name makes valueOf throw,
            // and a missing delegate fails the non-null assertion.
            return ParcelableUIEventMessage(
                messageType = UIEventMessageType.valueOf(parcel.readString() as String),
                data = parcel.readBundle(ParcelableUIEventMessage::class.java.classLoader),
                delegate = parcel.readParcelable(ParcelableUIEventMessage::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<ParcelableUIEventMessage?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Both getters cast the delegate's dataObject to Bundle and so throw if it is not one;
     * statusOrdinal returns 0 when no status was stored.
     */
    val callback get() = (dataObject as Bundle).getParcelable<ConfirmResultReceiver>(MESSAGE_RESULT_RECEIVER)

    val statusOrdinal get() = (dataObject as Bundle).getInt(STATUS_KEY)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageType.name)
        parcel.writeBundle(data)
        parcel.writeParcelable(delegate, flags)
    }

    init {
        // Registers this message with its delegate.
        delegate.createMessage(this)
    }

    /**
     * The [ParcelableUIEventMessage.Companion] object provides utility functions
     * and operators for working with the [ParcelableUIEventMessage] class.
     * It allows for the creation of [ParcelableUIEventMessage] instances using the
     * invoke operator, with nullable parameters for [MessageStatus] and [ConfirmResultReceiver].
     *
     * Example usage:
     * ```
     * val message = ParcelableUIEventMessage(messageType, messageStatus)
     * val messageWithCallback = ParcelableUIEventMessage(messageType, messageStatus, callback)
     * ```
     */
    companion object {
        const val MESSAGE_TYPE_KEY = "MESSAGE_TYPE_KEY"
        const val MESSAGE_STATUS_KEY = "MESSAGE_STATUS_KEY"
        const val MESSAGE_RESULT_RECEIVER = "MESSAGE_RESULT_RECEIVER"
        const val STATUS_KEY = "STATUS_KEY"

        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableUIEventMessage> = MessageCreator()

        /**
         * Each key is written only for a non-null argument, so two nulls produce an empty Bundle;
         * the status is stored as its value, not its ordinal.
         */
        fun getBundle(
            status: MessageStatus?,
            callback: ConfirmResultReceiver?,
        ) = Bundle().apply {
            status?.let {
                putInt(STATUS_KEY, status.value)
            }
            callback?.let {
                putParcelable(MESSAGE_RESULT_RECEIVER, callback)
            }
        }

        /**
         * Same as the three-argument form called with a null callback.
         */
        operator fun invoke(
            messageType: UIEventMessageType,
            status: MessageStatus?,
        ) = ParcelableUIEventMessage(
            messageType,
            getBundle(status, null)
        )

        operator fun invoke(
            messageType: UIEventMessageType,
            status: MessageStatus?,
            callback: ConfirmResultReceiver?,
        ) = ParcelableUIEventMessage(
            messageType,
            getBundle(status, callback)
        )
    }
}
