/*
 * Carries a gameplay-status UI event type and payload, and delegates its UiEvent behaviour to a
 * UIEventMessageImpl. It is parcelled as type name, payload and delegate, in a fixed order that
 * ParcelCreator reads back. When a ResultReceiver is passed to the factory, it is stored inside a
 * Bundle payload. gameplayStatusResultReceiver later pulls it back out of the delegate's
 * dataObject under the same key.
 */
package com.calbeza.component.uiEvents

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import android.os.ResultReceiver
import com.calbeza.component.interfaces.UiEvent

class GameplayStatusUIEventMessage<T> private constructor(
        val messageType: UIEventMessageType,
        val data: T,
        private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(
                messageType, data
        )
) : UiEvent by delegate, Parcelable {

    /**
     * Expects dataObject to be a Bundle, and any other value, including null, makes the cast
     * throw. A Bundle without the key yields null.
     */
    val gameplayStatusResultReceiver: ResultReceiver?
        get() = (dataObject as Bundle).getParcelable(GAMEPLAY_STATUS_RESULT_RECEIVER_KEY)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameplayStatusUIEventMessage<*>> = ParcelCreator()
        const val GAMEPLAY_STATUS_RESULT_RECEIVER_KEY = "resultReceiver"

        // JvmOverloads adds a Java overload that takes only the type, which leaves the payload
        // null.
        @JvmOverloads
        operator fun <T> invoke(messageType: UIEventMessageType, o: T? = null): GameplayStatusUIEventMessage<T?> {
            return GameplayStatusUIEventMessage(messageType, o)
        }

        // A ResultReceiver argument selects this overload over the generic one because it is more
        // specific, so the payload becomes a Bundle holding the receiver.
        operator fun invoke(messageType: UIEventMessageType, resultReceiver: ResultReceiver): GameplayStatusUIEventMessage<Bundle> {
            return GameplayStatusUIEventMessage(messageType, getParcelledResultReceiver(resultReceiver))
        }

        private fun getParcelledResultReceiver(resultReceiver: ResultReceiver): Bundle =
                Bundle().apply { putParcelable(GAMEPLAY_STATUS_RESULT_RECEIVER_KEY, resultReceiver) }
    }

    init {
        delegate.createMessage(this)
    }

    class ParcelCreator : Creator<GameplayStatusUIEventMessage<*>> {
        override fun createFromParcel(parcel: Parcel): GameplayStatusUIEventMessage<*> {

            val messageType = UIEventMessageType.valueOf(parcel.readString()!!)
            val data = parcel.readValue(GameplayStatusUIEventMessage::class.java.classLoader)
            val delegate = parcel.readParcelable<UIEventMessageImpl<Any?>>(GameplayStatusUIEventMessage::class.java.classLoader)

            return GameplayStatusUIEventMessage<Any?>(messageType, data, delegate = delegate!!)
        }

        override fun newArray(i: Int): Array<GameplayStatusUIEventMessage<*>?> {
            return arrayOfNulls(i)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate,flags)
    }
}
