/*
 * Checks for withholding tax at logout and tells the LogoutCallback whether to go ahead.
 * checkForWithholdingTax requests WithholdingTaxFeed, and its result receiver decides. Logout
 * proceeds directly, or a dialog is shown whose listener reports the user's choice to the same
 * callback.
 */
package com.calbeza.orchestrator.providers

import android.os.Bundle
import withholdingtax.WithholdingTaxProviderInterface
import app.withholdingtax.WithholdingTaxDialogFragment
import com.calbeza.component.components.members_menu.MembersMenuProvider.LogoutCallback
import com.calbeza.component.interfaces.BundleResultReceiver
import com.calbeza.component.interfaces.DialogCallback
import com.calbeza.component.interfaces.ResultReceiverWithSuccess.SuccessResult
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.feeds.TaxStatus
import com.calbeza.orchestrator.feeds.WithholdingTaxFeed

class WithholdingTaxProvider : BaseProvider(), WithholdingTaxProviderInterface {

    private fun showWithholdingTaxDialog(allowLogout: LogoutCallback) {
        DialogUIEventMessage(
            UIEventMessageType.SHOW_WITHHOLDING_TAX_DIALOG,
            WithholdingTaxDialogFragment.createModel(WithholdingTaxDialogListener(allowLogout))
        )
    }

    override fun checkForWithholdingTax(allowLogout: LogoutCallback) {
        WithholdingTaxFeed.sendRequestMessage(object : BundleResultReceiver() {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                val result = SuccessResult.getByValue(resultCode)

                // Logout proceeds on a failed request, a missing bundle, a missing TaxStatus, or
                // tax not applied. Only an applied tax shows the dialog, and in that case false is
                // passed.
                val logoutUser = if (result == SuccessResult.TRUE && resultData != null) {
                    val taxStatus = resultData.getParcelable<TaxStatus?>("DataObject")

                    if (taxStatus != null && taxStatus.isTaxApplied) {
                        showWithholdingTaxDialog(allowLogout)
                        false
                    } else {
                        true
                    }
                } else {
                    true
                }

                // Runs once for every result, including after the dialog is raised. So with tax
                // applied, the callback first gets false, then later gets the dialog's answer from
                // the listener.
                allowLogout.logout(logoutUser)
            }
        })
    }

    class WithholdingTaxDialogListener(private val allowLogout: LogoutCallback) : DialogCallback {

        /**
         * The two answers map to opposite decisions: confirming positive passes false, confirming
         * negative passes true.
         */
        override fun onConfirmedPositive(callBackResponse: Bundle?) {
            allowLogout.logout(false)
        }

        override fun onConfirmedNegative(callBackResponse: Bundle?) {
            allowLogout.logout(true)
        }
    }

    /**
     * No queued events are handled here; all work starts from checkForWithholdingTax.
     */
    override fun handleIncomingEvents() {}

    override fun isShutdownRequired(): Boolean {
        return true
    }
}
