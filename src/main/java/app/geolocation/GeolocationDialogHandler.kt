/*
 * Turns geolocation dialog requests into DialogUIEventMessage objects of type
 * GEOLOCATION_SHOW_DIALOG, each carrying a DialogModel built by one of two private builders. It
 * also shows loading dialogs through one presenter it keeps. The five-argument request builds a
 * model with a single positive button and an optional ConfirmCallback. The six-argument request
 * adds a negative button and needs a non-null DialogCallback. The presenter is the only state kept
 * between calls.
 */
package app.geolocation

import app.loading.LoadingDialog
import com.calbeza.component.interfaces.ConfirmCallback
import com.calbeza.component.interfaces.DialogCallback
import com.calbeza.component.interfaces.DialogModel
import com.calbeza.component.providers.DialogModelProvider
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType

class GeolocationDialogHandler : DialogService {

    override fun showDialog(
        dialogTag: String,
        title: String?,
        buttonMessage: String?,
        positive: String?,
        confirmCallback: ConfirmCallback?
    ) {
        // These positional arguments match the five-parameter createModel, so this picks the
        // ConfirmCallback overload and the model gets no negative button.
        DialogUIEventMessage(UIEventMessageType.GEOLOCATION_SHOW_DIALOG, createModel(dialogTag, title, buttonMessage, positive, confirmCallback))
    }

    /**
     * There is one presenter per handler, so every showLoadingDialog call reuses it rather than
     * creating a new dialog.
     */
    private val loadingDialogPresenter: LoadingDialogPresenter = LoadingDialogPresenter()

    override fun showDialog(
        dialogTag: String,
        title: String?,
        buttonMessage: String?,
        buttonPositiveMessage: String?,
        buttonNegativeMessage: String?,
        dialogCallback: DialogCallback
    ) {
        DialogUIEventMessage(
            UIEventMessageType.GEOLOCATION_SHOW_DIALOG, createModel(
                tag = dialogTag,
                title = title,
                buttonMessage = buttonMessage,
                positive = buttonPositiveMessage,
                negative = buttonNegativeMessage,
                dialogCallback = dialogCallback
            )
        )
    }

    override fun showLoadingDialog(msg: String): LoadingDialog {
        // The presenter itself is returned as the LoadingDialog, so the caller holds the same
        // object this handler shows through.
        loadingDialogPresenter.show(msg)
        return loadingDialogPresenter
    }

    companion object {
        private fun createModel(
            tag: String,
            title: String?,
            buttonMessage: String?,
            positive: String?,
            confirmCallback: ConfirmCallback?
        ): DialogModel {
            // Each with-call chains onto the model that create returns. A null title, message or
            // button text is passed through unchanged.
            return DialogModelProvider.create(tag)
                .withTitle(title)
                .withMessage(buttonMessage)
                .withButtonPositive(positive)
                .withCallback(confirmCallback)
        }

        private fun createModel(
            tag: String,
            title: String?,
            buttonMessage: String?,
            positive: String?,
            negative: String?,
            dialogCallback: DialogCallback
        ): DialogModel {
            return DialogModelProvider.create(tag)
                .withTitle(title)
                .withMessage(buttonMessage)
                .withButtonPositive(positive)
                .withButtonNegative(negative)
                .withCallback(dialogCallback)
        }
    }
}
