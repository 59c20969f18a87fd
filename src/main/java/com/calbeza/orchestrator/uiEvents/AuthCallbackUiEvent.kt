/*
 * Builds a parcelable UI event for authentication, forwarding its UiEvent behaviour to a
 * UIEventMessageImpl delegate built from the same message type and data. The constructor is
 * private, so instances come only from the companion invoke functions or from CREATOR. One invoke
 * wraps a SessionCompletionCallback in AuthCallbackReceiver and stores it as the event data.
 * Whoever handles the event can then report a result through that ResultReceiver, and the result
 * reaches the callback.
 */
package com.calbeza.orchestrator.uiEvents

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.ResultReceiver
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.auth.managers.SessionRequestManager
import com.calbeza.component.interfaces.BundleResultReceiver as BaseResultReceiver

class AuthCallbackUiEvent<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(
        _uiEventType = messageType,
        _dataObject = data)
) : UiEvent by delegate,
    Parcelable {

    /**
     * Runs for events rebuilt from a parcel as well, handing the restored delegate this instance.
     */
    init {
        delegate.createMessage(this)
    }

    /**
     * Field order here must match the reads in createFromParcel: type name, data, then delegate.
     * The data must be a type that Parcel.writeValue supports.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(messageType.name)
        writeValue(data)
        writeParcelable(delegate, flags)
    }

    override fun describeContents() = 0

    class ParcelCreator : Parcelable.Creator<AuthCallbackUiEvent<*>> {
        /**
         * Throws if the stored name is null or no longer names a UIEventMessageType constant.
         */
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            AuthCallbackUiEvent<Any?>(
                messageType = UIEventMessageType.valueOf(readString()!!),
                data = readValue(AuthCallbackUiEvent::class.java.classLoader),
                delegate = readParcelable<UIEventMessageImpl<Any?>>(AuthCallbackUiEvent::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<AuthCallbackUiEvent<*>?> = arrayOfNulls(size)
    }

    companion object {
        val TAG: String = AuthCallbackUiEvent::class.java.canonicalName ?: ""

        /**
         * The data of this message is a [ResultReceiver].
         */
        operator fun invoke(
            messageType: UIEventMessageType,
            callback: SessionRequestManager.SessionCompletionCallback
        ) = AuthCallbackUiEvent<ResultReceiver>(
            messageType = messageType,
            data = AuthCallbackReceiver(callback)
        )

        operator fun <T> invoke(
            messageType: UIEventMessageType,
            data: T? = null,
        ) = AuthCallbackUiEvent(
            messageType = messageType,
            data = data)

        @JvmField
        val CREATOR: Parcelable.Creator<AuthCallbackUiEvent<*>> = ParcelCreator()

        class AuthCallbackReceiver internal constructor(
            private val callback: SessionRequestManager.SessionCompletionCallback
        ) : BaseResultReceiver(null) {
            // Either argument is null when the result bundle lacks that key.
            override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
                callback.onComplete(
                    resultData.getParcelable("USER_PARCELABLE"),
                    resultData.getParcelable("ERROR_PARCELABLE")
                )
            }
        }
    }
}
