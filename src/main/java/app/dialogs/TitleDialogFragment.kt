/*
 * Shows a single-button alert with an optional image above the title, built from resource ids
 * packed by getBundle and read in onCreate from the dialog model's data. It is non-cancelable, so
 * the OK button is the user's way out. Clicking it marks a user dismissal, dismisses, and passes
 * the caller's paramBundle to BundleUiEventMessage. paramBundle is saved in onSaveInstanceState
 * and restored in onViewCreated on recreation.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.AlertImageDialogBinding
import androidx.lifecycle.viewmodel.CreationExtras
import com.calbeza.component.providers.DialogModelProvider
import androidx.core.content.ContextCompat
import events.BundleUiEventMessage

/**
 * dialog fragment with ok button and image icon
 *
 * use companion method 'getBundle' to create the required dialog data bundle
 */
class TitleDialogFragment() : BaseDialogFragment<AlertImageDialogBinding>() {

    companion object {
        val TAG = TitleDialogFragment::class.java.canonicalName ?: ""

        /**
         * drawable is a drawable resource id, or 0 to keep the layout's own image; title and
         * button are string resource ids.
         */
        fun getBundle(paramBundle: Bundle, drawable: Int, title: Int, button: Int): Bundle {
            val bundle = Bundle()
            bundle.putBundle(BUNDLE_PARAM, paramBundle)
            bundle.putInt(BUNDLE_TITLE_DRAWABLE, drawable)
            bundle.putInt(BUNDLE_TITLE, title)
            bundle.putInt(BUNDLE_OK_BUTTON, button)
            return bundle
        }

        private const val BUNDLE_PARAM = "paramBundle"
        private const val BUNDLE_TITLE_DRAWABLE = "titleDrawable"
        private const val BUNDLE_TITLE = "title"
        private const val BUNDLE_OK_BUTTON = "button"
    }

    override val defaultViewModelCreationExtras: CreationExtras get() = CreationExtras.Empty

    override fun injectLayout(layoutInflater: LayoutInflater, parent: ViewGroup?): AlertImageDialogBinding
            = AlertImageDialogBinding.inflate(layoutInflater, parent, false)

    private var paramBundle: Bundle? = null
    private var titleDrawable: Int = 0
    private var title: Int = 0
    private var button: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the model or its data is missing, all ids stay 0 and paramBundle stays null.
        DialogModelProvider.getDialogModelFromBundle(arguments)?.dialogData?.let { bundle ->
            paramBundle = bundle.getBundle(BUNDLE_PARAM)
            titleDrawable = bundle.getInt(BUNDLE_TITLE_DRAWABLE)
            title = bundle.getInt(BUNDLE_TITLE)
            button = bundle.getInt(BUNDLE_OK_BUTTON)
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
        // ContextCompat.getDrawable resolves the id against the view's themed context.
        if (titleDrawable != 0)
            binding.imageViewTitle.setImageDrawable(
                ContextCompat.getDrawable(view.context, titleDrawable)
            )
        binding.textViewTitle.setText(title)
        binding.buttonOK.setText(button)

        binding.buttonOK.setOnClickListener { onClickOK() }

        // Runs after onCreate, so a saved paramBundle overrides the one from arguments.
        savedInstanceState?.let { bundle ->
            paramBundle = bundle.getBundle(BUNDLE_PARAM)
        }
    }

    /**
     * With a null paramBundle the dialog just closes, with no event.
     */
    private fun onClickOK() {
        dialogControl.setDismissedViaUserAction()
        dismiss()
        paramBundle?.let { BundleUiEventMessage.invoke(it) }
    }
}
