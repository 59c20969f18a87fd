/*
 * Shows a dialog with a player's deposit limits, session-hour limits and maximum balance. The
 * companion packs PlayerLimits into a Bundle through UserLimitsDialogArgs and wraps it in a
 * DialogModel tagged with this class's canonical name. That model is carried in a
 * DialogUIEventMessage of type SESSION_LIMIT_DIALOG_SHOW. When the view is created, the fragment
 * reads the Bundle back through the same args class and fills the text views. Continue calls
 * click(), and the link label builds an in-app browser message for the responsible gambling URL.
 */
package app.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.SessionLimitDialogBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.StringResourceIds
import com.calbeza.component.fragments.BaseDialogFragment2
import com.calbeza.component.interfaces.ConfirmCallback
import com.calbeza.component.interfaces.DialogModel
import com.calbeza.component.providers.DialogModelBuilder
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.uiEvents.UIEventMessage_InAppBrowserUrl

class SessionLimitDialogFragment : BaseDialogFragment2<SessionLimitDialogBinding>() {
    override fun injectLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): SessionLimitDialogBinding {
        return SessionLimitDialogBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dialogData is the Bundle that createModel stored; if the model or the key is missing,
        // every getter below returns 0.
        val dialogArgs = UserLimitsDialogArgs(dialogModel?.dialogData)
        binding.txtTwentyForHour.text = getFormattedValue(dialogArgs.getDepositLimitDay())
        binding.txtSevenDay.text = getFormattedValue(dialogArgs.getDepositLimitWeek())
        binding.txtThirtyDay.text = getFormattedValue(dialogArgs.getDepositLimitMonth())
        // Session limits are hour counts placed into the session_limit_session_hours string, so 3
        // is substituted as that string's argument.
        binding.txtCurrentSessionLimitDaily.text = toHours(dialogArgs.getCurrentSessionLimitsDay())
        binding.txtCurrentSessionLimitWeekly.text = toHours(dialogArgs.getCurrentSessionLimitsWeek())
        binding.txtCurrentSessionLimitMonthy.text = toHours(dialogArgs.getCurrentSessionLimitMonth())
        binding.txtCurrentMaximumBalance.text = getFormattedValue(dialogArgs.getMaximumBalance())
        binding.bttContinue.setOnClickListener { click() }
        binding.lblResponsibleGamblingLink.setOnClickListener {
            UIEventMessage_InAppBrowserUrl(AppDepComponent.componentDep.clientConstantsInterface.completeResponsibleGamblingURL)
        }
    }

    private fun getFormattedValue(amount: Int): String {
        // Returns an empty string when no currency formatter provider is set, so the text view is
        // blanked rather than showing a raw number.
        return AppDepComponent.componentDep.currencyFormatterProvider?.getFormattedAmount(amount) ?: ""
    }

    /**
     * Supplies empty creation extras in place of the fragment's default ones.
     */
    override val defaultViewModelCreationExtras: androidx.lifecycle.viewmodel.CreationExtras get() = androidx.lifecycle.viewmodel.CreationExtras.Empty

    private fun toHours(hours:Int):String{
        return getString(StringResourceIds.session_limit_session_hours, hours)
    }

    companion object {
        /**
         * The non-null canonical name is used by createModel as the DialogModel tag.
         */
        private val TAG = SessionLimitDialogFragment::class.java.canonicalName!!
        /**
         * Entry point for showing the dialog: it converts the limits into a dialog model and
         * builds the show message with the caller's callback.
         */
        fun sessionLimitDataModel(sessionLimitDataModel: PlayerLimits, callback: ConfirmCallback) {
            DialogUIEventMessage(UIEventMessageType.SESSION_LIMIT_DIALOG_SHOW, createModel(callback, sessionLimitDataModel))
        }

        fun getTAG(): String {
            return TAG
        }

        private fun createModel(
            callback: ConfirmCallback,
            sessionLimitDataModel: PlayerLimits,
        ): DialogModel {
            // The dialog data is the Bundle that onViewCreated later reads back through
            // UserLimitsDialogArgs with the same key.
            return DialogModelBuilder.create(getTAG())
                .withCallback(callback)
                .withDialogData(
                    UserLimitsDialogArgs(sessionLimitDataModel).createDialogDataModel(),
                )
        }
    }
}
