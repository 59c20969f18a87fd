/*
 * Shows the session-limit warning as a post-modal dialog and wires its single button. The static
 * show() posts a SHOW_LIMIT_REACHED_POSTMODAL event carrying a DialogModel that wraps a fresh
 * SessionLimitDialogModel. Once the fragment's view exists, onViewCreated attaches the positive
 * button to clickPositive.
 */
package com.calbeza.component.components.casinonj

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewmodel.CreationExtras
import com.calbeza.component.fragments.BaseDialogFragment2
import com.calbeza.component.interfaces.DialogModelInterface
import com.calbeza.component.providers.DialogModel
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import app.ui.binding.CloseDialogBinding

/**
 * Shows the session limit message as a post-modal dialog.
 */
class LimitReachedDialogFragment : BaseDialogFragment2<CloseDialogBinding>() {

    private fun setClickListeners() = with(binding) {
        buttonPositive.setOnClickListener { clickPositive() }
    }

    // Supplies empty creation extras to the default view model factory.
    override val defaultViewModelCreationExtras: CreationExtras get() = CreationExtras.Empty

    companion object {
        fun show() {
            DialogUIEventMessage.invoke(UIEventMessageType.SHOW_LIMIT_REACHED_POSTMODAL, createModel())
        }

        /**
         * Wraps a new SessionLimitDialogModel inside a plain DialogModel; the inner model's init
         * has already set its title, message and button.
         */
        private fun createModel(): DialogModelInterface {
            return DialogModel().withModel(SessionLimitDialogModel())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base class has handled the new view, so the listener is attached only
        // once a view exists.
        setClickListeners()
    }
}
