package app.geolocation

import app.loading.LoadingDialog
import com.calbeza.component.interfaces.ConfirmCallback
import com.calbeza.component.interfaces.DialogCallback

/**
 * Shows the geolocation dialogs in the app's own dialog screens.
 */
interface DialogService {
    fun showDialog(dialogTag: String, title: String?, buttonMessage: String?, positive: String?, confirmCallback: ConfirmCallback?)

    fun showDialog(
        dialogTag: String,
        title: String?,
        buttonMessage: String?,
        buttonPositiveMessage: String?,
        buttonNegativeMessage: String?,
        dialogCallback: DialogCallback
    )

    fun showLoadingDialog(msg: String): LoadingDialog
}
