/*
 * A Parcelable UiEvent whose payload is either any value given to the generic invoke or a Bundle
 * that holds a ResultReceiver wired to a SystemOrientationListener. A result code passed to
 * setSystemOrientation goes through that receiver's send to onReceiveResult, which calls the
 * listener. Because ResultReceiver is Parcelable, the Bundle can travel inside the parcelled
 * message. UiEvent members come from the UIEventMessageImpl delegate, and the parcel layout is
 * type name, payload, then delegate.
 */
package com.calbeza.component.uiEvents

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.ResultReceiver
import com.calbeza.component.interfaces.UiEvent

class SystemUIVisibilityMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : Parcelable,
    UiEvent by delegate {

    init {
        delegate.createMessage(this)
    }

    companion object {

        operator fun <T>invoke(
            messageType: UIEventMessageType, t: T
        ): SystemUIVisibilityMessage<T> {
            return SystemUIVisibilityMessage(messageType, t)
        }

        operator fun invoke(
            messageType: UIEventMessageType, systemUIVisibility: SystemOrientationListener
        ): SystemUIVisibilityMessage<Bundle> {
            // The Bundle, not the listener itself, becomes the payload, so the message stays
            // Parcelable and the listener is reached only through the receiver.
            val bundle = createResultReceiver(systemUIVisibility)
            return SystemUIVisibilityMessage(messageType, bundle)
        }

        const val VISIBLE = 20
        const val HIDDEN = 51
        const val ADJUSTABLE = 16
        const val ADJUSTABLE_ON_WEBVIEW = 32
        const val SYSTEM_RESULT_RECEIVER_KEY = "SYSTEM_RESULT_RECEIVER"

        private fun createResultReceiver(systemUIVisibility: SystemOrientationListener): Bundle{
            // Forwards every result code sent to this receiver to the listener
            val resultReceiver = object : ResultReceiver(null) {
                // Because the receiver was built with a null Handler, this runs on the thread that
                // delivers send instead of being posted to a Looper.
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    super.onReceiveResult(resultCode, resultData)
                    systemUIVisibility.systemOrientation(resultCode)
                }
            }
            val data = Bundle()
            data.putParcelable(SYSTEM_RESULT_RECEIVER_KEY, resultReceiver)
            return data
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SystemUIVisibilityMessage<*>> =
            SystemUIVisibilityMessageCreator()
    }

    /**
     * The cast throws if dataObject is not an Int, and a null dataObject fails as well.
     */
    val systemUIVisibility: Int get() = dataObject as Int

    override fun describeContents(): Int = 0

    fun setSystemOrientation(resultCode: Int) {
        val data = dataObject as Bundle
        // Throws if dataObject is not a Bundle or holds no ResultReceiver under
        // SYSTEM_RESULT_RECEIVER_KEY, because the null returned by getParcelable cannot be cast to
        // a non-null type.
        val resultReceiver = data.getParcelable<Parcelable>(SYSTEM_RESULT_RECEIVER_KEY) as ResultReceiver
        resultReceiver.send(resultCode, null)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(messageType.name)
            writeValue(data)
            writeParcelable(delegate, flags)
        }
    }

    class SystemUIVisibilityMessageCreator : Parcelable.Creator<SystemUIVisibilityMessage<*>> {
        override fun createFromParcel(parcel: Parcel): SystemUIVisibilityMessage<*> {
            val messageType = UIEventMessageType.valueOf(parcel.readString()!!)
            val data: Any? = parcel.readValue(SystemUIVisibilityMessage::class.java.classLoader)
            val delegate =
                parcel.readParcelable<UIEventMessageImpl<Any?>>(SystemUIVisibilityMessage::class.java.classLoader)!!
            return SystemUIVisibilityMessage(messageType, data, delegate)
        }

        override fun newArray(size: Int): Array<SystemUIVisibilityMessage<*>?> = arrayOfNulls(size)
    }

    /**
     * Listener that receives the result code sent through [setSystemOrientation].
     */
    interface SystemOrientationListener {
        fun systemOrientation(resultCode: Int)
    }
}
