/*
 * Shows a dialog with continue and close buttons inflated from ZeroLossLimitDialogBinding. Both
 * buttons mark the dismissal as a user action and then dismiss; continue also reads the account
 * limits link from the shared members configuration and, when one is set, passes it to
 * TypedEventMessage together with true.
 */
package app.accountdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ZeroLossLimitDialogBinding
import androidx.lifecycle.viewmodel.CreationExtras
import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.members_menu.TypedEventMessage
import com.calbeza.component.fragments.BaseDialogFragment2

class AccountLimitsDialog : BaseDialogFragment2<ZeroLossLimitDialogBinding>() {
    /**
     * View models created for this dialog get empty creation extras instead of the defaults.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    companion object {
        val TAG: String = AccountLimitsDialog::class.java.canonicalName
    }

    override fun injectLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ZeroLossLimitDialogBinding {
        // Inflated without attaching to the container, since the fragment adds the returned view
        // itself.
        return ZeroLossLimitDialogBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonContinue.setOnClickListener { onContinueClicked(it) }

        binding.closeBtn.setOnClickListener { onCloseClicked(it) }
    }

    private fun onContinueClicked(v: View) {
        dialogControl.setDismissedViaUserAction()
        dismiss()

        // Opens the configured account limits page, if there is one
        val url = AppDepComponent.componentDep.membersConfiguration.accountLimitsLink

        if (url != null) {
            TypedEventMessage.invoke(url, true)
        }
    }

    private fun onCloseClicked(v: View) {
        dialogControl.setDismissedViaUserAction()
        dismiss()
    }
}
