/*
 * Asks ZeroLimitFeed whether a zero loss limit applies and reports the outcome to the given
 * receiver. If the feed reports success with a true BooleanResult, it raises the event to show the
 * account limits dialog and reports false. Any other answer reports true. Incoming UI events are
 * ignored.
 */
package com.calbeza.orchestrator.providers

import android.os.Bundle
import android.os.Parcelable
import com.calbeza.component.interfaces.BundleResultReceiver
import com.calbeza.component.interfaces.ResultReceiverWithSuccess
import com.calbeza.component.providers.DialogModel
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.feeds.BooleanResult
import com.calbeza.orchestrator.feeds.ZeroLimitFeed
import app.accountdialog.AccountLimitsDialog

class ZeroLossLimitProvider: BaseEventProvider() {

    fun checkForZeroLossLimit(resultReceiverWithSuccess: ResultReceiverWithSuccess) {
        ZeroLimitFeed.sendRequestMessage(object : BundleResultReceiver() {

            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                // It starts as true, so a failure code, a null bundle, a missing or
                // non-BooleanResult "DataObject", or a false result all lead to onComplete(true).
                var showZeroLossDialog = true
                val successResult = ResultReceiverWithSuccess.SuccessResult.getByValue(resultCode)
                if (successResult == ResultReceiverWithSuccess.SuccessResult.TRUE && resultData != null) {
                    val booleanResult = resultData.getParcelable<Parcelable>("DataObject") as? BooleanResult
                    if (booleanResult != null) {
                        if (booleanResult.result) {
                            DialogUIEventMessage(
                                UIEventMessageType.SHOW_ZERO_LOSS_LIMIT_DIALOG,
                                DialogModel.create(AccountLimitsDialog.TAG)
                            )
                            // This is the only path that reports false, and it is always paired
                            // with the dialog event raised just above.
                            showZeroLossDialog = false
                        }
                    }
                }

                // The receiver is completed once for each feed result, whatever the outcome.
                resultReceiverWithSuccess.onComplete(showZeroLossDialog)
            }
        })
    }

    override fun handleIncomingEvents() {
        // Do nothing
    }

    override fun isShutdownRequired(): Boolean {
        return true
    }

}
