/*
 * Shows a single-button alert whose title, optional message and button label are resource ids
 * packed by getBundle and read in onCreate from the dialog model's data. The message can be filled
 * with string format arguments. The dialog is made non-cancelable, so back and outside taps don't
 * close it and OK is the user's way out. Clicking OK marks a user dismissal, dismisses and passes
 * the caller's paramBundle to BundleUiEventMessage. paramBundle survives recreation via
 * onSaveInstanceState and is restored in onViewCreated.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.AlertDialogBinding
import androidx.lifecycle.viewmodel.CreationExtras
import com.calbeza.component.providers.DialogModelProvider
import events.BundleUiEventMessage

/**
 * dialog fragment with ok button
 *
 * use companion method 'getBundle' to create the required dialog data bundle
 */
class MessageDialogFragment() : BaseDialogFragment<AlertDialogBinding>() {

    companion object {
        val TAG = MessageDialogFragment::class.java.canonicalName ?: ""

        /**
         * Pass -1 as message to hide the message text; messageParams are stored as a string array
         * and later used as format arguments for the message string.
         */
        fun getBundle(paramBundle: Bundle, title: Int, message: Int, button: Int, vararg messageParams: String?): Bundle {
            val bundle = Bundle()
            bundle.putBundle(BUNDLE_PARAM, paramBundle)
            bundle.putInt(BUNDLE_TITLE, title)
            bundle.putInt(BUNDLE_MESSAGE, message)
            bundle.putInt(BUNDLE_OK_BUTTON, button)
            bundle.putStringArray(BUNDLE_MESSAGE_PARAMS, messageParams)
            return bundle
        }

        private const val BUNDLE_PARAM = "paramBundle"
        private const val BUNDLE_TITLE = "title"
        private const val BUNDLE_MESSAGE = "message"
        private const val BUNDLE_OK_BUTTON = "button"
        private const val BUNDLE_MESSAGE_PARAMS = "messageParams"

    }

    override val defaultViewModelCreationExtras: CreationExtras get() = CreationExtras.Empty

    override fun injectLayout(layoutInflater: LayoutInflater, parent: ViewGroup?): AlertDialogBinding
            = AlertDialogBinding.inflate(layoutInflater, parent, false)

    private var paramBundle: Bundle? = null
    private var title: Int = 0
    private var message: Int = 0
    private var button: Int = 0
    private var messageParams: Array<String?> = arrayOf()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DialogModelProvider.getDialogModelFromBundle(arguments)?.dialogData?.let { bundle ->
            paramBundle = bundle.getBundle(BUNDLE_PARAM)
            title = bundle.getInt(BUNDLE_TITLE)
            message = bundle.getInt(BUNDLE_MESSAGE)
            button = bundle.getInt(BUNDLE_OK_BUTTON)
            // A missing array becomes empty, which selects plain setText over formatting.
            messageParams = bundle.getStringArray(BUNDLE_MESSAGE_PARAMS) ?: arrayOf()
        }
        // Set after super.onCreate so back presses and outside taps can't dismiss the dialog.
        isCancelable = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBundle(BUNDLE_PARAM, paramBundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding
        binding.textViewTitle.setText(title)
        // Example: message "Retry in %s seconds" with messageParams ["30"] shows "Retry in 30
        // seconds"; String.format uses the default locale.
        if (message != -1){
            if(messageParams.isNotEmpty())
                binding.textViewMessage.text = String.format(getString(message), *messageParams)
            else
                binding.textViewMessage.setText(message)
        }
        // -1 is the hide marker: the view becomes GONE so it takes no space.
        binding.textViewMessage.visibility = if (message == -1) View.GONE else View.VISIBLE
        binding.buttonOK.setText(button)

        binding.buttonOK.setOnClickListener { onClickOK() }

        // Runs after onCreate, so a saved paramBundle overrides the one from arguments.
        savedInstanceState?.let { bundle ->
            paramBundle = bundle.getBundle(BUNDLE_PARAM)
        }
    }

    /**
     * With a null paramBundle the dialog closes without sending an event.
     */
    private fun onClickOK() {
        dialogControl.setDismissedViaUserAction()
        dismiss()
        paramBundle?.let { BundleUiEventMessage.invoke(it) }
    }
}
