/*
 * Builds UI events that carry an optional dialog status and an optional result receiver in a
 * Bundle. Instances come from the companion invoke factories or from CREATOR, and UiEvent calls
 * are delegated to a UIEventMessageImpl. Unlike the private helpers in AuthMessage, the key
 * constants and getBundle here are public, so other code can build a Bundle these getters can
 * read.
 */
package app.uimessage

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.auth.uiEvents.ConfirmResultReceiver

class StatusCallbackMessage<T>
private constructor(

    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T?> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable {

    /**
     * Runs on each construction, including parcel restore, and hands this wrapper to the delegate.
     */
    init {
        delegate.createMessage(this)
    }

    /**
     * A hard cast, so a non-Bundle dataObject throws. An absent receiver key yields null.
     */
    val callback: ConfirmResultReceiver?
        get() { return (dataObject as Bundle).getParcelable<ConfirmResultReceiver>(MESSAGE_RESULT_RECEIVER) }

    /**
     * If no status was stored, this reads 0, the same value a status whose ordinal() is 0 would
     * give.
     */
    val statusOrdinal: Int
        get() { return (dataObject as Bundle).getInt(STATUS_KEY) }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must stay in the same order as the reads in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageType.name)
        parcel.writeValue(data)
        parcel.writeParcelable(delegate, flags)
    }

    companion object {
        const val MESSAGE_TYPE_KEY = "MESSAGE_TYPE_KEY"
        const val MESSAGE_STATUS_KEY = "MESSAGE_STATUS_KEY"
        const val MESSAGE_RESULT_RECEIVER = "MESSAGE_RESULT_RECEIVER"
        const val STATUS_KEY = "STATUS_KEY"

        /**
         * Each entry is optional. With both arguments null this returns an empty Bundle, and
         * statusOrdinal then reads 0 while callback reads null.
         */
        fun getBundle(status: DialogStatus?, resultReceiver: ConfirmResultReceiver?): Bundle {
            return Bundle().apply {
                if (status != null) {
                    putInt(STATUS_KEY, status.ordinal())
                }
                if (resultReceiver != null) {
                    putParcelable(MESSAGE_RESULT_RECEIVER, resultReceiver)
                }
            }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<StatusCallbackMessage<*>> {
            // Throws if the stored name is null or does not match a UIEventMessageType constant.
            override fun createFromParcel(parcel: Parcel): StatusCallbackMessage<*> {
                return StatusCallbackMessage(
                    UIEventMessageType.valueOf(parcel.readString()!!),
                    parcel.readValue(StatusCallbackMessage::class.java.classLoader),
                    parcel.readParcelable(StatusCallbackMessage::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<StatusCallbackMessage<*>?> {
                return arrayOfNulls(size)
            }
        }

        operator fun invoke(messageType: UIEventMessageType, status: DialogStatus?, receiver: ConfirmResultReceiver?): StatusCallbackMessage<Bundle> {
            return StatusCallbackMessage(messageType, getBundle(status, receiver))
        }

        /**
         * Passes a null receiver, so callback on the resulting message is null.
         */
        operator fun invoke(messageType: UIEventMessageType, status: DialogStatus?): StatusCallbackMessage<Bundle> {
            return StatusCallbackMessage(messageType, getBundle(status, null))
        }
    }
}
