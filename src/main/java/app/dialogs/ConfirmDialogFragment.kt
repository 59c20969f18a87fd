/*
 * Shows a yes/no confirmation dialog. Its title, message and button labels are string resource ids
 * packed by getBundle and read back in onCreate from the dialog model's data. onViewCreated binds
 * them to the layout. Both buttons, the back key and cancel all route to dismissAndNotify. That
 * marks the dismissal as a user action, dismisses, then hands the caller's paramBundle back with
 * true for positive and false otherwise. paramBundle is kept across recreation through
 * onSaveInstanceState and restored in onViewCreated, after onCreate has set it from arguments.
 */
package app.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ConfirmationDialogBinding
import androidx.lifecycle.viewmodel.CreationExtras
import com.calbeza.component.providers.DialogModelProvider
import events.BundleUiEventMessage

/**
 * dialog fragment with positive/negative buttons
 * use companion method 'getBundle' to create the required dialog data bundle
 */
class ConfirmDialogFragment : BaseDialogFragment<ConfirmationDialogBinding>() {
    companion object {
        /**
         * Sentinel for "no drawable"; Android resource ids are nonzero, so 0 means setDrawable is
         * skipped.
         */
        const val NOT_USED = 0
        /**
         * canonicalName can be null for some classes, hence the empty-string fallback.
         */
        val TAG = ConfirmDialogFragment::class.java.canonicalName ?: ""

        /**
         * Every int except positiveBtnDrawable is a string resource id later passed to setText;
         * paramBundle is returned untouched in the event on dismissal. Example: omitting
         * positiveBtnDrawable stores 0, so onViewCreated leaves the positive button's drawable
         * alone.
         */
        fun getBundle(
            paramBundle: Bundle,
            title: Int,
            message: Int,
            positiveButton: Int,
            negativeButton: Int,
            positiveBtnDrawable: Int = NOT_USED
        ): Bundle {
            val bundle = Bundle()
            bundle.putBundle(BUNDLE_PARAM, paramBundle)
            bundle.putInt(BUNDLE_TITLE, title)
            bundle.putInt(BUNDLE_MESSAGE, message)
            bundle.putInt(BUNDLE_POSITIVE_BUTTON, positiveButton)
            bundle.putInt(BUNDLE_NEGATIVE_BUTTON, negativeButton)
            bundle.putInt(BUNDLE_POSITIVE_DRAWABLE, positiveBtnDrawable)
            return bundle
        }

        private const val BUNDLE_PARAM = "paramBundle"
        private const val BUNDLE_TITLE = "title"
        private const val BUNDLE_MESSAGE = "message"
        private const val BUNDLE_POSITIVE_BUTTON = "buttonPositive"
        private const val BUNDLE_NEGATIVE_BUTTON = "buttonNegative"
        private const val BUNDLE_POSITIVE_DRAWABLE = "drawableResId"
    }

    override val defaultViewModelCreationExtras: CreationExtras get() = CreationExtras.Empty

    override fun injectLayout(layoutInflater: LayoutInflater, parent: ViewGroup?): ConfirmationDialogBinding
            = ConfirmationDialogBinding.inflate(layoutInflater, parent, false)

    private var paramBundle: Bundle? = null
    private var title = 0
    private var message = 0
    private var positiveButton = 0
    private var negativeButton = 0
    private var positiveButtonDrawable = NOT_USED

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments carry a dialog model whose dialogData is the getBundle result; if either is
        // missing, every field keeps its default of 0 or null.
        DialogModelProvider.getDialogModelFromBundle(arguments)?.dialogData?.let { bundle ->
            paramBundle = bundle.getBundle(BUNDLE_PARAM)
            title = bundle.getInt(BUNDLE_TITLE)
            message = bundle.getInt(BUNDLE_MESSAGE)
            positiveButton = bundle.getInt(BUNDLE_POSITIVE_BUTTON)
            negativeButton = bundle.getInt(BUNDLE_NEGATIVE_BUTTON)
            positiveButtonDrawable = bundle.getInt(BUNDLE_POSITIVE_DRAWABLE)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only paramBundle is saved; the display fields are reread from arguments in onCreate on
        // recreation.
        outState.putBundle(BUNDLE_PARAM, paramBundle)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding
        binding.textViewTitle.setText(title)
        binding.textViewMessage.setText(message)
        binding.buttonPositive.setText(positiveButton)
        binding.buttonPositive.setOnClickListener { dismissAndNotify(true) }
        binding.buttonNegative.setText(negativeButton)
        binding.buttonNegative.setOnClickListener { dismissAndNotify(false) }
        if (positiveButtonDrawable != NOT_USED) {
            binding.buttonPositive.setDrawable(positiveButtonDrawable)
        }
        // Runs after onCreate, so on recreation the saved paramBundle replaces the one read from
        // arguments.
        savedInstanceState?.let { bundle ->
            paramBundle = bundle.getBundle(BUNDLE_PARAM)
        }
    }

    /**
     * extra behaviour to control how dialog responds when user uses 'back' or clicks 'outside of dialog'
     */
    override fun onBackKeyPressed(): Boolean {
        // When the dialog is not cancelable, back gives no callback and only the base handling
        // runs.
        if (isCancelable) {
            // follow default behaviour to perform callback (with 'false' result)
            dismissAndNotify(false)
        }
        return super.onBackKeyPressed()
    }
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // follow default behaviour to perform callback (with 'false' result)
        dismissAndNotify(false)
    }
    /**
     * Marks the dismissal as user-driven before dismiss(), then notifies only if a paramBundle was
     * supplied; with a null paramBundle the dialog closes without an event.
     */
    private fun dismissAndNotify(positiveAction: Boolean) {
        dialogControl.setDismissedViaUserAction()
        dismiss()
        paramBundle?.let {
            BundleUiEventMessage.invoke(it, positiveAction)
        }
    }
}
