/*
 * Shows a two-button dialog with a title and a message about withholding tax, built on the shared
 * binding-based dialog base class. createModel builds the DialogModel from string resource ids and
 * the caller's callback, tagged with this class's name. When the view is created, the fragment
 * copies the model's texts into the bound views and routes button taps to the base class's
 * positive and negative click handlers.
 */
package app.withholdingtax

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.viewmodel.CreationExtras
import com.calbeza.component.StringResourceIds
import com.calbeza.component.fragments.BaseDialogFragment2
import com.calbeza.component.interfaces.DialogCallback
import com.calbeza.component.interfaces.DialogModel
import com.calbeza.component.providers.DialogModelProvider
import app.ui.binding.WithholdingTaxDialogBinding

class WithholdingTaxDialogFragment : BaseDialogFragment2<WithholdingTaxDialogBinding>() {

    /**
     * Returns empty creation extras, so view models created through this fragment get no default
     * arguments.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun injectLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WithholdingTaxDialogBinding = WithholdingTaxDialogBinding.inflate(inflater, container, false)

    //----------------------------------------------------------------------------------------------------------

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no model, the views keep their layout defaults, but the click listeners are still
        // set.
        dialogModel?.let {
            setupView(binding.titleText, it.title)
            setupView(binding.messageText, it.message)
            setupView(binding.buttonPositive, it.buttonPositiveText)
            setupView(binding.buttonNegative, it.buttonNegativeText)
        }
        setClickListeners()
    }

    //----------------------------------------------------------------------------------------------------------

    private fun setupView(view: TextView, text: CharSequence?) {
        // Forces the view visible even when the text is null, so a missing text shows as an empty
        // view rather than hiding it.
        view.visibility = View.VISIBLE
        view.text = text
    }

    private fun setClickListeners() {
        binding.buttonPositive.setOnClickListener { clickPositive() }
        binding.buttonNegative.setOnClickListener { clickNegative() }
    }

    companion object {
        /**
         * Falls back to an empty string when the class has no canonical name.
         */
        private val TAG = WithholdingTaxDialogFragment::class.java.canonicalName ?: ""

        fun createModel(
            twoButtonDialogCallback: DialogCallback,
        ): DialogModel = DialogModelProvider
            .create(TAG)
            .withTitle(StringResourceIds.withholding_tax_title)
            .withMessage(StringResourceIds.withholding_tax_description)
            .withButtonPositive(StringResourceIds.withholding_tax_stay_logged_in)
            .withButtonNegative(StringResourceIds.withholding_tax_log_out)
            .withCallback(twoButtonDialogCallback)
    }
}
