/*
 * Builds authentication UI events whose payload is an Android Bundle, and reads typed fields back
 * out of that Bundle. Callers go through the companion invoke operators, which assemble the Bundle
 * with the getBundle helpers and pass it in as data. UiEvent behaviour is delegated to a
 * UIEventMessageImpl built from the same type and data. The property getters later read keys from
 * dataObject, so they only work if the builders used the same key constants. For Parcelable
 * support, writeToParcel writes the type name, the data and the delegate, and CREATOR reads them
 * back in that order.
 */
package app.uimessage

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.auth.uiEvents.ConfirmResultReceiver

class AuthMessage<T>
/**
 * Private, so instances come only from the invoke operators or from CREATOR. The delegate default
 * is built from messageType and data, while CREATOR supplies the delegate restored from the
 * parcel.
 */
private constructor(

    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T?> = UIEventMessageImpl<T?>(messageType, data)
) : UiEvent by delegate, Parcelable {

    /**
     * Runs on every construction, parcel restore included, so the delegate receives this wrapper
     * once the constructor properties are set.
     */
    init {
        delegate.createMessage(this)
    }

    /**
     * A hard cast, so a dataObject that is not a Bundle throws ClassCastException. It returns null
     * when no receiver was stored, because getParcelable yields null for an absent key.
     */
    val callback: ConfirmResultReceiver?
        get() { return (dataObject as Bundle).getParcelable<ConfirmResultReceiver>(MESSAGE_RESULT_RECEIVER) }

    val hasCallback: Boolean
        get() { return callback != null }

    val status: Int
        get() { return (dataObject as Bundle).getInt(MESSAGE_STATUS_KEY) }

    /**
     * Reads the value that getBundle stored from status.ordinal(). When the status was null the
     * key is absent and getInt returns 0, which cannot be told apart from a stored 0.
     */
    val statusOrdinal: Int
        get() { return (dataObject as Bundle).getInt(STATUS_KEY) }

    /**
     * These string getters use a safe cast: unlike callback or keepMeLoggedIn, they return null
     * rather than throw when dataObject is not a Bundle, and also when the key is missing.
     */
    val username: String?
        get() { return (dataObject as? Bundle)?.getString(PARAM_KEY_USERNAME) }

    val password: String?
        get() { return (dataObject as? Bundle)?.getString(PARAM_KEY_PASSWORD) }

    val pin: String?
        get() { return (dataObject as? Bundle)?.getString(PARAM_KEY) }

    /**
     * A missing key reads as false, for example on messages built without getLoginBundle.
     */
    val keepMeLoggedIn: Boolean
        get() { return (dataObject as Bundle).getBoolean(PARAM_KEY_KEEP_ME_LOGGED_IN) }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the reads in createFromParcel: the enum name, then data
     * through writeValue, then the delegate.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageType.name)
        parcel.writeValue(data)
        parcel.writeParcelable(delegate, flags)
    }

    companion object {
        private const val MESSAGE_TYPE_KEY = "MESSAGE_TYPE_KEY"
        private const val MESSAGE_STATUS_KEY = "MESSAGE_STATUS_KEY"
        private const val MESSAGE_RESULT_RECEIVER = "MESSAGE_RESULT_RECEIVER"
        private const val STATUS_KEY = "STATUS_KEY"
        private const val PARAM_KEY = "PARAM_KEY"
        const val PARAM_KEY_USERNAME = "PARAM_KEY_USERNAME"
        const val PARAM_KEY_PASSWORD = "PARAM_KEY_PASSWORD"
        const val PARAM_KEY_KEEP_ME_LOGGED_IN = "PARAM_KEY_KEEP_ME_LOGGED_IN"

        /**
         * Leaves STATUS_KEY unset for a null status, so the two-argument getBundle and
         * getLoginBundle can add their entries to the same Bundle.
         */
        private fun getBundle(status: DialogStatus?): Bundle {
            return Bundle().apply {
                if (status != null) {
                    putInt(STATUS_KEY, status.ordinal())
                }
            }
        }

        private fun getBundle(status: DialogStatus?, resultReceiver: ConfirmResultReceiver?): Bundle {
            return getBundle(status).apply {
                if (resultReceiver != null) {
                    putParcelable(MESSAGE_RESULT_RECEIVER, resultReceiver)
                }
            }
        }

        /**
         * No result receiver is added here, so hasCallback is false for messages built through the
         * login invoke.
         */
        private fun getLoginBundle(status: DialogStatus?,
                            username: String,
                            password: String,
                            keepMeLoggedIn: Boolean): Bundle {
            return getBundle(status).apply {
                putString(PARAM_KEY_USERNAME, username)
                putString(PARAM_KEY_PASSWORD, password)
                putBoolean(PARAM_KEY_KEEP_ME_LOGGED_IN, keepMeLoggedIn)
            }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<AuthMessage<*>> {
            // The !! throws if the stored name was null, and valueOf throws if the name is not a
            // UIEventMessageType constant.
            override fun createFromParcel(parcel: Parcel): AuthMessage<*> {
                return AuthMessage(
                    UIEventMessageType.valueOf(parcel.readString()!!),
                    parcel.readValue(AuthMessage::class.java.classLoader),
                    parcel.readParcelable(AuthMessage::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<AuthMessage<*>?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Wraps an existing Bundle as the data. The type comes from the int under
         * MESSAGE_TYPE_KEY, which getInt returns as 0 if the key is absent.
         */
        operator fun invoke(bundle: Bundle): AuthMessage<Bundle> {
            return AuthMessage(
                UIEventMessageType.getUIMessageType(bundle.getInt(MESSAGE_TYPE_KEY)),
                bundle)
        }

        operator fun invoke(type: UIEventMessageType, status: DialogStatus?, receiver: ConfirmResultReceiver?): AuthMessage<Bundle> {
            return AuthMessage(type, getBundle(status, receiver))
        }

        operator fun invoke(type: UIEventMessageType,
                            status: DialogStatus,
                            username: String,
                            password: String,
                            keepMeLoggedIn: Boolean): AuthMessage<Bundle> {
            return AuthMessage(type, getLoginBundle(status, username, password, keepMeLoggedIn))
        }
    }
}
