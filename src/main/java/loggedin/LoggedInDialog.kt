/*
 * Shows the post-login dialog with a header, the formatted total balance, and Continue and Deposit
 * buttons that both close it through BaseDialog's dismiss with a redirect flag. The companion
 * builds the DialogModel, whose optional dialogData flag is later read back from dialogControl in
 * onViewCreated. Event-bus messages are only queued on arrival. uiReadyToBeUpdated later consumes
 * them to refresh the balance, close on a priority change, or hand them to the base class.
 */
package loggedin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewmodel.CreationExtras
import com.calbeza.component.AppDepComponent
import com.calbeza.component.StringResourceIds
import com.calbeza.component.ViewIds
import com.calbeza.component.components.currency_formatter.EventMessage
import com.calbeza.component.components.members_menu.TypedEventMessage
import com.calbeza.component.interfaces.DialogModel
import com.calbeza.component.providers.DialogModelFactory
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import app.ui.binding.LoggedInDialogBinding
import org.greenrobot.eventbus.Subscribe as EventSubscriber

class LoggedInDialog : BaseDialog<LoggedInDialogBinding>() {

    companion object {
        val TAG = LoggedInDialog::class.java.canonicalName

        private fun asLoggedInDialogWithHiddenDepositButton() = Bundle().apply {
            putBoolean("HIDE_DEPOSIT_BUTTON", true)
        }

        /**
         * Without the hide flag, dialogData is left unset, and onViewCreated treats the missing
         * key as false, so the deposit button stays visible.
         */
        fun createLoggedInDialogModel(hideDepositButton: Boolean): DialogModel {
            val dialogModel = DialogModelFactory.create(TAG ?: "")
                .withEventType(UIEventMessageType.SHOW_LOGGEDIN_POSTMODAL)
                .withDismissOnLogout()
            if (hideDepositButton) {
                dialogModel.dialogData = asLoggedInDialogWithHiddenDepositButton()
            }
            return dialogModel
        }
    }

    override fun injectLayout(inflater: LayoutInflater, container: ViewGroup?): LoggedInDialogBinding {
        return LoggedInDialogBinding.inflate(inflater, container, false)
    }

    /**
     * Back acts like Continue: it dismisses without redirect before the base handling decides the
     * return value.
     */
    override fun onBackKeyPressed(): Boolean {
        dismiss(redirectingToMembers = false)
        return super.onBackKeyPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            id = ViewIds.TAG_LOGGED_IN_VIEW_DIALOG
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val appConstants = AppDepComponent.componentDep.getUserConstantsInterface()

        binding.apply {
            // With a valid last login, the header label switches to the last-login string and the
            // value shows the time. Otherwise the label keeps its layout text and the value shows
            // the username.
            val validLastLogin = this@LoggedInDialog.isValidLastLogin()
            if (validLastLogin) this.textViewHeader.setText(StringResourceIds.last_login)
            this.textViewHeaderValue.text = if (validLastLogin)
                appConstants?.lastLoginTime
            else
                appConstants?.username

            this@LoggedInDialog.initBalanceView()
            this.buttonContinue.setOnClickListener { this@LoggedInDialog.onClickContinue() }
            this.buttonDeposit.apply {
                // The key must match the one written in the companion. A missing model, missing
                // data or absent key all give false.
                val hideDepositButton = dialogControl.dialogModel?.dialogData?.getBoolean("HIDE_DEPOSIT_BUTTON", false)
                    ?: false
                setOnClickListener { this@LoggedInDialog.onClickDeposit() }
                if (hideDepositButton) {
                    visibility = View.GONE
                }
            }
        }
    }

    /**
     * Both overloads only queue the message; uiReadyToBeUpdated does the view work later.
     */
    @EventSubscriber
    fun onEventMessage(event: DialogUIEventMessage<*>) {
        addToUIEventQueue(event)
    }

    @EventSubscriber
    fun onEventMessage(event: EventMessage<*>) {
        addToUIEventQueue(event)
    }

    /**
     * True only when the LastLoginTime feature is enabled and the stored time is non-empty. A
     * missing provider gives null, which is not equal to true, so the result is false.
     */
    private fun isValidLastLogin(): Boolean =
        AppDepComponent.componentDep.getUserConstantsInterface()?.lastLoginTime.let { lastLogin ->
            AppDepComponent.componentDep.getHardcodedFeaturesProvider()?.isFeatureEnabled(
                HardcodedFeaturesProvider.RegulatedFeature.LastLoginTime
            ) == true && !lastLogin.isNullOrEmpty()
        }

    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    private fun onClickContinue() {
        dismiss(redirectingToMembers = false)
    }

    /**
     * The deposit message is built before dismiss, so it exists before the dismissal event that
     * carries redirect true.
     */
    private fun onClickDeposit() {
        TypedEventMessage(UIEventMessageType.MEMBERS_SHOW_DEPOSIT)
        dismiss(redirectingToMembers = true)
    }

    private fun initBalanceView() {
        binding.textViewBalance.text =
            AppDepComponent.componentDep.getCurrencyFormatterProvider()?.getFormattedAmount(AppDepComponent.componentDep.getUserConstantsInterface()?.totalBalance)
    }

    override fun uiReadyToBeUpdated() {
        if (this.hasUIEvents()) {
            uiEvent.let { uiEvent ->
                when (uiEvent.getUIEventType() as UIEventMessageType) {
                    UIEventMessageType.CURRENCY_FORMAT_UPDATED -> initBalanceView()
                    // The no-argument dismiss bypasses BaseDialog's overload, so this path creates
                    // no ParcelableUIEvent.
                    UIEventMessageType.DIALOG_PRIORITY_CHANGED -> dismiss()
                    else -> super.uiReadyToBeUpdated(uiEvent)
                }
            }
        }
    }
}
