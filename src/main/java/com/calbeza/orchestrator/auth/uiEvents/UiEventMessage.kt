/*
 * A parcelable UI event that carries a typed payload and forwards every UiEvent call to a
 * UIEventMessageImpl delegate, which receives this instance on each construction. Parceling writes
 * the type name, the payload and the delegate, and Creator reads them back in that same order
 * through the private constructor. The companion factories build Bundle payloads, either an
 * AuthError2 under ERROR_KEY or a receiver under COMPLETION_CALLBACK. Through that receiver, a
 * session result sent back after parceling reaches the original SessionCompletionCallback. The
 * nested ResultReceiver packs a UserSession or an error into a bundle and sends it, and the
 * callback and error getters read the payload back out.
 */
package com.calbeza.orchestrator.auth.uiEvents

import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import app.autherror.AuthError2
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.auth.managers.SessionRequestManager
import com.calbeza.orchestrator.auth.user.UserSession

class UiEventMessage <T> private constructor(val messageType: UIEventMessageType, val data: T? = null,
                                 private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data))
    : UiEvent by delegate, Parcelable {

    /**
     * Runs for factory-built instances and for those rebuilt by Creator alike.
     */
    init {
        delegate.createMessage(this)
    }

    override fun describeContents(): Int = 0

    /**
     * The write order must match the reads in createFromParcel: type name, then payload, then
     * delegate.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    class Creator : Parcelable.Creator<UiEventMessage<*>> {
        override fun createFromParcel(parcel: Parcel): UiEventMessage<*> {
            // valueOf throws if the stored name matches no UIEventMessageType constant, and the !!
            // throws if the name was written as null.
            return UiEventMessage(
                UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(UiEventMessage::class.java.classLoader),
                parcel.readParcelable(UiEventMessage::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<UiEventMessage<*>?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        operator fun <T> invoke(uiEventMessageType: UIEventMessageType): UiEventMessage<T> = UiEventMessage(uiEventMessageType)

        operator fun invoke(uiEventMessageType: UIEventMessageType, error: AuthError2?): UiEventMessage<Bundle> {
            return UiEventMessage(uiEventMessageType, getBundle(error))
        }

        /**
         * Even a null callback produces a receiver, so the bundle always holds
         * COMPLETION_CALLBACK; results sent to it are then ignored.
         */
        operator fun invoke(uiEventMessageType: UIEventMessageType, completionCallback: SessionRequestManager.SessionCompletionCallback?): UiEventMessage<Bundle> {
            val nativeResultReceiver = NativeResultReceiver(completionCallback)
            val bundle = getBundle(nativeResultReceiver)
            return UiEventMessage(uiEventMessageType, bundle)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UiEventMessage<*>> = Creator()
        private const val ERROR_KEY = "ERROR_KEY"
        private const val COMPLETION_CALLBACK = "COMPLETION_CALLBACK"

        private const val USER_PARCELABLE = "USER_PARCELABLE"
        private const val ERROR_PARCELABLE = "ERROR_PARCELABLE"

        /**
         * With a null receiver the Bundle stays empty, so the callback getter returns null.
         */
        private fun getBundle(resultReceiver: android.os.ResultReceiver?)
            = Bundle().apply { resultReceiver?.also { putParcelable(COMPLETION_CALLBACK, resultReceiver) }}
        private fun getBundle(error: AuthError2?)  = Bundle().apply { putParcelable(ERROR_KEY, error)}

        /**
         * Unpacks USER_PARCELABLE and ERROR_PARCELABLE from the bundle built by
         * ResultReceiver.onComplete and ignores the result code.
         */
        private class NativeResultReceiver(private val callback: SessionRequestManager.SessionCompletionCallback?) : ResultReceiver(null) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
                callback?.onComplete(
                    resultData.getParcelable<UserSession>(USER_PARCELABLE),
                    resultData.getParcelable<AuthError2>(ERROR_PARCELABLE)
                )
            }
        }
    }

    open class ResultReceiver(handler: Handler?) : android.os.ResultReceiver(handler),
        SessionRequestManager.SessionCompletionCallback {

        /**
         * Writes at most one entry: the session when present, otherwise the error, otherwise
         * nothing.
         */
        private fun getBundle(userSession: UserSession?, error: AuthError2?)
            = Bundle().also {
            it.apply {
                when {
                    userSession != null -> putParcelable(USER_PARCELABLE, userSession)
                    error != null -> putParcelable(ERROR_PARCELABLE, error)
                    else -> Unit
                }
            }
        }

        /**
         * Always sends code 0, so a receiver can tell outcomes apart only by the bundle's
         * contents.
         */
        override fun onComplete(userSession: UserSession, error: AuthError2?) {
            send(0, getBundle(userSession, error))
        }


    }

    /**
     * Null when the payload is not a Bundle or has no COMPLETION_CALLBACK entry. A receiver
     * restored from a parcel is a plain platform receiver, so it is wrapped in one that sends to it.
     */
    val callback: ResultReceiver?
        get() = (dataObject as? Bundle)?.getParcelable<android.os.ResultReceiver>(COMPLETION_CALLBACK)?.let { receiver ->
            receiver as? ResultReceiver ?: object : ResultReceiver(null) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) = receiver.send(resultCode, resultData)
            }
        }

    /**
     * Reads ERROR_KEY from a Bundle payload and is null for non-Bundle payloads or when no error
     * was stored.
     */
    val error: AuthError2?
        get() = (dataObject as? Bundle)?.getParcelable(ERROR_KEY)

}
