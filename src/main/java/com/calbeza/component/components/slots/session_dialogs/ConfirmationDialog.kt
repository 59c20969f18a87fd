/*
 * Shows a two-button confirmation dialog whose title, message and button labels come from the
 * inherited dialogModel. onViewCreated passes each text to setupView and then wires the buttons to
 * the base class's clickPositive and clickNegative. A missing text hides its view rather than
 * leaving it blank.
 */
package com.calbeza.component.components.slots.session_dialogs

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.binding.CloseDialogBinding
import com.calbeza.component.fragments.BaseDialogFragment2

class ConfirmationDialog : BaseDialogFragment2<CloseDialogBinding>() {

    companion object {
        val TAG: String = ConfirmationDialog::class.java.canonicalName
    }

    override fun injectLayout(inflater: LayoutInflater, container: ViewGroup?): CloseDialogBinding {
        return CloseDialogBinding.inflate(inflater, container, false)
    }

    private fun setClickListeners() {
        with(binding) {
            buttonPositive.setOnClickListener { onPositiveClicked() }
            buttonNegative.setOnClickListener { onNegativeClicked() }
        }
    }

    /**
     * A null or empty text hides the view, and its inflated text is left untouched. getSpans with
     * Any::class.java matches every span type, so a SpannableStringBuilder carrying any span, not
     * only clickable ones, gets LinkMovementMethod so that clickable spans respond to taps.
     */
    private fun setupView(textView: TextView, charSequence: CharSequence?) {
        if (charSequence == null || charSequence.isEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.text = charSequence
            textView.visibility = View.VISIBLE
            (charSequence as? SpannableStringBuilder)?.getSpans(0, charSequence.length, Any::class.java)?.let {
                if (it.isNotEmpty()) {
                    textView.movementMethod = LinkMovementMethod.getInstance()
                }
            }
        }
    }

    private fun onPositiveClicked() {
        clickPositive()
    }

    private fun onNegativeClicked() {
        clickNegative()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When dialogModel is null no text is applied and every view keeps its layout state, but
        // the click listeners are still attached below.
        dialogModel?.let { dialog ->
            setupView(binding.titleText, dialog.title)
            setupView(binding.messageText, dialog.message)
            setupView(binding.buttonPositive, dialog.buttonPositiveText)
            setupView(binding.buttonNegative, dialog.buttonNegativeText)
        }
        setClickListeners()
    }
}
