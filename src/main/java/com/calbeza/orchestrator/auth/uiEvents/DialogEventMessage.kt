/*
 * Wraps a request to show a dialog as a parcelable UI event, and hands all UiEvent behaviour to a
 * UIEventMessageImpl built from the same type and data. The companion factories build the data as
 * a Bundle made from a dialog model, which carries a result receiver, a tag, a priority and a
 * dismiss-on-logout flag. The dialogModel and callback properties read that model back out of the
 * delegate's dataObject. writeToParcel and DialogEventCreator must keep the same field order: type
 * name, data, autoDispatch flag, then delegate.
 */
package com.calbeza.orchestrator.auth.uiEvents

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.ResultReceiver
import androidx.fragment.app.DialogFragment
import app.callbacks.ConfirmationCallback
import com.calbeza.component.interfaces.DialogModel
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.providers.DialogModelProvider
import com.calbeza.component.providers.DialogPriorities
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.auth.Authentication

public class DialogEventMessage<out T> private constructor(
    public val messageType: UIEventMessageType,
    val data: T? = null,
    private val autoDispatch: Boolean = false,
    private val delegate: UIEventMessageImpl<@UnsafeVariance T> = UIEventMessageImpl<@UnsafeVariance T>(
        _uiEventType = messageType,
        _dataObject = data,
        _autoDispatch = autoDispatch
    )
) : UiEvent by delegate, Parcelable {

    init {
        // Runs on every construction, including restores by DialogEventCreator, so a delegate read
        // from a parcel is also bound to the new wrapper.
        delegate.createMessage(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The creator reads this back with valueOf, which throws if the name no longer matches a
        // constant.
        out.writeString(messageType.name)
        out.writeValue(data)
        // Stored as 1 or 0; the creator treats any nonzero value as true.
        out.writeInt(if (autoDispatch) 1 else 0)
        // The delegate is written so that a restore reuses it instead of letting the default
        // parameter build a fresh one.
        out.writeParcelable(delegate, flags)
    }

    public companion object {
        @JvmField
        @SuppressWarnings("DEPRECATION")
        val CREATOR: Parcelable.Creator<DialogEventMessage<*>> = DialogEventCreator()

        private const val FRAGMENT_TAG = "FRAGMENT_TAG"

        /**
         * @param fragmentTag String
         */
        public operator fun invoke(
            messageType: UIEventMessageType,
            bundle: Bundle?,
            fragmentTag: String,
        ): DialogEventMessage<Bundle> {
            // Gives no callback and sets dismissOnLogout to true, then takes SYSTEM_DEFAULT
            // priority and autoDispatch false from the defaults of the full overload.
            return invoke(
                messageType = messageType,
                callback = null,
                bundle = bundle,
                fragmentTag = fragmentTag,
                dismissOnLogout = true
            )
        }

        /**
         * @param callback ConfirmationCallback?
         * @param autoDispatch Boolean
         */
        public operator fun invoke(
            messageType: UIEventMessageType,
            callback: ConfirmationCallback?,
            autoDispatch: Boolean = true
        ): DialogEventMessage<Bundle> {
            // Uses the fixed FRAGMENT_TAG and no extra bundle, and unlike the other overloads it
            // defaults autoDispatch to true.
            return DialogEventMessage(
                messageType = messageType,
                data = getBundle(
                    receiver = ConfirmCallbackReceiver(callback),
                    fragmentTag = FRAGMENT_TAG,
                    bundle = null,
                    priorities = DialogPriorities.SYSTEM_DEFAULT,
                    dismissOnLogout = true
                ),
                autoDispatch = autoDispatch
            )
        }

        /**
         * @param priorities DialogPriorities
         * @param dismissOnLogout Boolean
         * @param autoDispatch Boolean
         */
        public operator fun invoke(
            messageType: UIEventMessageType,
            callback: ConfirmationCallback?,
            bundle: Bundle?,
            fragmentTag: String,
            priorities: DialogPriorities = DialogPriorities.SYSTEM_DEFAULT,
            dismissOnLogout: Boolean,
            autoDispatch: Boolean = false
        ): DialogEventMessage<Bundle> {
            // The callback is wrapped even when it is null, so the model is always given a
            // receiver, and that receiver does nothing when fired.
            return DialogEventMessage(
                messageType = messageType,
                data = getBundle(
                    receiver = ConfirmCallbackReceiver(callback),
                    fragmentTag = fragmentTag,
                    bundle = bundle,
                    priorities = priorities,
                    dismissOnLogout = dismissOnLogout
                ),
                autoDispatch = autoDispatch
            )
        }

        private class ConfirmCallbackReceiver(
            private val callback: ConfirmationCallback?
        ) : ConfirmResultReceiver(null) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                // Ignores resultCode and resultData, so any result that is sent counts as a
                // confirmation.
                callback?.onConfirmed()
            }
        }

        /**
         * @param priorities DialogPriorities?
         * @param dismissOnLogout Boolean?
         */
        fun getBundle(
            receiver: ResultReceiver?,
            fragmentTag: String?,
            bundle: Bundle?,
            priorities: DialogPriorities?,
            dismissOnLogout: Boolean?
        ): Bundle {
            // A null tag becomes an empty string.
            val dialogModel = DialogModelProvider.create(fragmentTag ?: "")
            dialogModel.autoDismiss = true
            // Each null argument skips its with call, so the model keeps whatever value it already
            // had for that setting.
            receiver?.let { dialogModel.withResultReceiver(it) }
            bundle?.let { dialogModel.withDialogData(it) }
            priorities?.let { dialogModel.withPriority(it) }
            dismissOnLogout?.let { dialogModel.withDismissOnLogout(it) }
            // Set to SHOW_AUTH_DIALOG whatever messageType the caller gave to the factory.
            dialogModel.dialogEventType = UIEventMessageType.SHOW_AUTH_DIALOG
            return DialogModelProvider.createBundleFromModel(dialogModel)
        }

        fun getFragmentTag(bundle: Bundle?): String {
            // Returns an empty string when the bundle is null or holds no model.
            return DialogModelProvider.getDialogModelFromBundle(bundle)?.uuid ?: ""
        }

        fun getDialog(
            fragmentTag: String?
        ): DialogFragment {
            return Authentication
                .getDep()
                .presentationLayer
                .getDialog(fragmentTag)
        }
    }

    /**
     * Gives null when there is no model or no receiver, and throws ClassCastException if the
     * receiver is some other ResultReceiver type.
     */
    val callback: ConfirmResultReceiver?
        get() = dialogModel?.resultReceiver as ConfirmResultReceiver?

    class DialogEventCreator : Parcelable.Creator<DialogEventMessage<*>> {
        override fun createFromParcel(parcel: Parcel): DialogEventMessage<*> {
            // The !! throws if the parcel holds no type name at this position.
            val messageType = UIEventMessageType.valueOf(parcel.readString()!!)
            val data = parcel.readValue(DialogEventMessage::class.java.classLoader)
            val autoDispatch = parcel.readInt() != 0
            // The delegate is read last, matching the write order, and the !! below throws if it
            // was written as null.
            val delegate =
                parcel.readParcelable<UIEventMessageImpl<Any?>>(DialogEventMessage::class.java.classLoader)
            return DialogEventMessage(
                messageType = messageType,
                data = data,
                autoDispatch = autoDispatch,
                delegate = delegate!!
            )
        }

        override fun newArray(size: Int): Array<DialogEventMessage<*>?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The cast throws if dataObject holds something other than a Bundle or null.
     */
    public val dialogModel: DialogModel?
        get() = DialogModelProvider.getDialogModelFromBundle(this.dataObject as Bundle?)
}
