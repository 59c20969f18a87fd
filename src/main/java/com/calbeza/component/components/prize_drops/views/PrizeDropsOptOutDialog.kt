/*
 * Shows a two-button confirmation dialog for opting out of prize drops. getBundle packs the texts
 * and id under fixed keys, onCreate reads them back from the dialog model's data, and initView
 * applies them once the view exists, so onCreate must run before onViewCreated. Confirming sends
 * the opt-out request for the id, posts a confirmed event and a hide-banner event, then dismisses.
 * Cancel, back and the negative button also dismiss, all through the same path that marks the
 * dismissal as user-driven.
 */
package com.calbeza.component.components.prize_drops.views

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.viewmodel.CreationExtras
import com.calbeza.component.AppDepComponent
import com.calbeza.component.providers.DialogModel
import com.calbeza.component.uiEvents.UIEventMessageType
import app.ui.binding.ConfirmationDialogBinding
import app.dialogs.BaseDialogFragment
import app.uievents3.DialogEventMessage
import app.uievents3.TeltaRaBannerMessage

class PrizeDropsOptOutDialog : BaseDialogFragment<ConfirmationDialogBinding>() {

    companion object {
        val TAG: String = PrizeDropsOptOutDialog::class.java.canonicalName.orEmpty()

        /**
         * Keys here must match the ones onCreate reads; a mismatched key leaves that field null,
         * or 0 for the id.
         */
        fun getBundle(title: String, message: String, prizeDropsId: Int, buttonPositive: String, buttonNegative: String): Bundle {
            return bundleOf(
                "title" to title,
                "message" to message,
                "prizeDropsId" to prizeDropsId,
                "buttonPositive" to buttonPositive,
                "buttonNegative" to buttonNegative
            )
        }
    }

    private var title: String? = ""
    private var message: String? = ""
    private var prizeDropsId: Int = 0
    private var positiveButton: String? = ""
    private var negativeButton: String? = ""

    /**
     * With empty extras, a view model built through this fragment's default factory gets none of
     * the default extras, such as the fragment arguments.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun injectLayout(inflater: LayoutInflater, group: ViewGroup?): ConfirmationDialogBinding {
        return ConfirmationDialogBinding.inflate(inflater, group, false)
    }

    /**
     * The dismissal is flagged as a user action before dismiss runs.
     */
    private fun dismissAndNotify() {
        dialogControl.setDismissedViaUserAction()
        dismiss()
    }

    private fun initView() {
        binding.apply {
            textViewTitle.text = title
            textViewMessage.text = message
            buttonPositive.apply {
                setText(positiveButton)
                setOnClickListener {
                    // The id is 0 when the arguments held no dialog data or no id key.
                    AppDepComponent.componentDep.contentProviderInterface.teltaRaOptOutRequest(prizeDropsId)
                    DialogEventMessage.invoke(UIEventMessageType.PRIZE_DROP_OPT_OUT_CONFIRMED)
                    TeltaRaBannerMessage.invoke(UIEventMessageType.PRIZE_DROPS_HIDE_BANNER)
                    dismissAndNotify()
                }
            }

            buttonNegative.apply {
                text = negativeButton
                setOnClickListener {
                    dismissAndNotify()
                }
            }
        }
    }

    override fun onBackKeyPressed(): Boolean {
        // Dismisses only when cancelable; the base handler's result is returned either way.
        if (this.isCancelable)
            dismissAndNotify()
        return super.onBackKeyPressed()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismissAndNotify()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dialogModel = DialogModel.getDialogModelFromBundle(arguments)
        // With no dialog model or data, the fields keep their empty-string and 0 defaults; a
        // missing string key sets that field to null.
        dialogModel?.dialogData?.apply {
            title = getString("title")
            message = getString("message")
            prizeDropsId = getInt("prizeDropsId")
            positiveButton = getString("buttonPositive")
            negativeButton = getString("buttonNegative")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
}
