package loggedin

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBinding
import com.calbeza.component.fragments.BaseDialogFragment
import com.calbeza.component.uiEvents.BundleUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import org.greenrobot.eventbus.Subscribe as EventSubscriber

/**
 * [BaseDialogFragment] that creates a [ParcelableUIEvent] when the user dismisses it
 * and cancels itself on logout.
 */

abstract class BaseDialog<V : ViewBinding> : BaseDialogFragment<V>() {

    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    @EventSubscriber
    fun handleAuthEvent(authEvent: BundleUIEventMessage) {
        when (authEvent.getUIEventType()) {
            UIEventMessageType.AUTH_LOGGED_OUT -> {
                // The dialog is marked as dismissed by user action before it is cancelled, the
                // same as dismiss(redirectingToMembers).
                dialogControl.setDismissedViaUserAction()
                dialog?.cancel()
            }
            else -> {
                /*NO-OP*/
            }
        }
    }

    /**
     * The user action is recorded before dismissing. The event is created afterwards with the
     * redirect flag.
     */
    fun dismiss(redirectingToMembers: Boolean) {
        dialogControl.setDismissedViaUserAction()
        super.dismiss()

        // the event hands itself to its delegate when it is created
        ParcelableUIEvent(redirectingToMembers)
    }
}
