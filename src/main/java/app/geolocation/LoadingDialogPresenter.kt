package app.geolocation

import app.loading.LoadingDialog
import app.uimessage.StatusCallbackMessage
import com.calbeza.component.providers.DialogModelProvider
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType

/**
 * Shows the app's loading dialog with a message while a location check runs, and asks it to close
 * when the check completes.
 */
class LoadingDialogPresenter : LoadingDialog {
    fun show(msg: String) {
        DialogUIEventMessage(UIEventMessageType.SHOW_LOADING_DIALOG, DialogModelProvider.create(TAG).withMessage(msg))
    }

    override fun onComplete() {
        StatusCallbackMessage(UIEventMessageType.AUTH_LOADING_DIALOG_DISMISS_REQUEST, null)
    }

    companion object {
        private const val TAG = "GeolocationLoadingDialog"
    }
}
