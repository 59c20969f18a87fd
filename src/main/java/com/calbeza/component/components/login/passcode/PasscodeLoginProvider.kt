/*
 * Drives PIN login. Events from the two subscriber methods are queued, then drained by
 * handleIncomingEvents, which sends known types to a private handler and passes every event on to
 * the base class. The handlers call the orchestrator's limited authentication interface, build
 * dialog bundles and status messages, and keep a failed-PIN counter in userConstantsInterface.
 * loginDidFail raises that counter, onLoginSuccess clears it, and getRemainingAttempts and
 * shouldShowInitialLogin read it.
 */
package com.calbeza.component.components.login.passcode

import android.os.Bundle
import com.calbeza.component.AppDepComponent
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.login.AuthenticationBaseProvider
import com.calbeza.component.components.login.ParcelableUIEventMessage
import com.calbeza.component.components.login.UserAuthenticationState
import com.calbeza.component.components.login.error.AuthError
import com.calbeza.component.interfaces.AlternativeAuthenticationProviderInterface
import com.calbeza.component.interfaces.BooleanCallback
import com.calbeza.component.StringResourceIds
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.utilities.DimensionUtils
import app.dialogs.ConfirmDialogFragment
import app.dialogs.MessageDialogFragment
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import events.BundleUiEventMessage
import com.calbeza.orchestrator.auth.uiEvents.ConfirmResultReceiver
import events.TypedUiEventMessage

internal class PasscodeLoginProvider : AuthenticationBaseProvider(), PasscodeLoginHandler {

    init {
        // Runs at construction, so each new instance calls register() before any caller can use
        // it.
        register()
    }

    /**
     * Passes the result of the passcode setup dialog to onEnableFasterAuthentication on the
     * component it was built with.
     */
    class SetupCompleteCallback(private val component: AppDepComponent): BooleanCallback {
        override fun onComplete(enable: Boolean) {
            component.orchestratorInterface.authenticationProviderInterfaceLimited.onEnableFasterAuthentication(enable)
        }
    }

    companion object {
        private const val FAILED_PIN_VIBRATE_DURATION = 300
        private const val MAX_NUMBER_OF_PIN_ENTRY_ATTEMPTS = 3
        /**
         * canonicalName can be null, for example for anonymous classes, so the elvis operator
         * keeps TAG non-null.
         */
        val TAG: String = PasscodeLoginProvider::class.java.canonicalName ?: ""
    }

    /**
     * The subscriber methods only queue events. All work happens later, when handleIncomingEvents
     * drains the queue.
     */
    @EventSubscriber
    fun onEventMessage(eventMessage: TypedUiEventMessage<*>){
        addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: BundleUiEventMessage){
        addToUIEventQueue(eventMessage)
    }

    /**
     * Tags the alert bundle with the confirmation-alert-result type and the given status ordinal.
     * That type is the one handleIncomingEvents sends to handleConfirmationAlertResult.
     */
    private fun createParamsBundle(status: Int): Bundle {
        val bundle = Bundle()
        bundle.putInt("MESSAGE_TYPE_KEY", UIEventMessageType.AUTH_PASSCODE_CONFIRMATION_ALERT_RESULT.value)
        bundle.putInt("MESSAGE_STATUS_KEY", status)
        return bundle
    }

    private fun handleConfirmationAlertResult(status: PasscodeStatus, wasConfirmationRequested: Boolean) {
        when (status) {
            // Only FORGOT_PASSCODE and NOT_AVAILABLE act here. Any other status is ignored.
            PasscodeStatus.FORGOT_PASSCODE -> handleForgotPasscode(wasConfirmationRequested)
            PasscodeStatus.NOT_AVAILABLE -> handleLoginFailed()
            else -> {}
        }
    }

    private fun handleForgotPasscode(wasConfirmationRequested: Boolean) {
        // A confirmed alert calls loginFallback(false). A declined one ends the authentication
        // logic without fallback.
        if (wasConfirmationRequested) {
            AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.loginFallback(false)
        } else {
            AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.authenticationDidFinishLogic()
        }
    }

    private fun handleDialogDismissed(status: PasscodeStatus, eventCallback: ConfirmResultReceiver?) {
        when (status) {
            // Builds a confirmation-dialog message from the forgot-passcode alert parameters.
            PasscodeStatus.FORGOT_PASSCODE -> DialogUIEventMessage(
                UIEventMessageType.CONFIRMATION_DIALOG_SHOW,
                createModel(
                    getAlertParameters(PasscodeStatus.FORGOT_PASSCODE),
                    ConfirmDialogFragment.TAG))

            PasscodeStatus.CANCEL_BUTTON_TAPPED -> loginDidRequestFallback()
            // With a null callback, nothing happens for DISMISS.
            PasscodeStatus.DISMISS -> eventCallback?.onConfirmed()
            else -> {}
        }
    }

    /**
     * Inside run, this is the component, so SetupCompleteCallback gets the same component that is
     * used to present the setup dialog.
     */
    private fun enablePasscodeAuthentication(enable: Boolean) = AppDepComponent.componentDep.run {
        if (enable) {
            userConstantsInterface?.setCurrentState(UserAuthenticationState.PREFERS_PIN)
            passcodeSetupProvider?.presentPasscodeSetupDialog(SetupCompleteCallback(this))
        }
        else {
            // Turning PIN off sets the STANDARD state, calls onEnableFasterAuthentication(true)
            // and removes the alternative login.
            userConstantsInterface?.setCurrentState(UserAuthenticationState.STANDARD)
            orchestratorInterface.authenticationProviderInterfaceLimited.onEnableFasterAuthentication(true)
            orchestratorInterface.alternativeAuthenticationProvider?.removeAlternativeLogin()
        }
    }

    private fun loginDidRequestFallback() {
        AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.loginFallback(true)
    }

    private fun sendUpdateStatus(uiEventMessageType: UIEventMessageType, status: PasscodeStatus){
        ParcelableUIEventMessage(uiEventMessageType, status)
    }

    private fun genericDismissRequest(eventCallback: ConfirmResultReceiver?){
        ParcelableUIEventMessage(UIEventMessageType.AUTH_PASSCODE_DIALOG_DISMISS_REQUEST,
            PasscodeStatus.DISMISS, eventCallback)
    }

    /**
     * Resets the failed-PIN counter, so getRemainingAttempts returns 3 again and
     * shouldShowInitialLogin becomes true.
     */
    private fun onLoginSuccess() {
        sendUpdateStatus(UIEventMessageType.AUTH_PASSCODE_DIALOG_DISMISS_REQUEST, PasscodeStatus.LOGIN_SUCCESS)
        AppDepComponent.componentDep.userConstantsInterface?.pinEntryAttempts = 0
        loginDidFinish(AlternativeAuthenticationProviderInterface.AuthenticationMethod.Pin.toString())
    }

    private fun presentPasscodeLogin() {
        PasscodeDialogModel.show()
        AppDepComponent.componentDep.analyticsHandler.tagScreen(AnalyticsTags.Screens.PASSCODE_LOGIN_DIALOG.tag, null)
    }

    private fun loginDidFail(errorCode: AuthError) {
        val className = PasscodeLoginProvider::class.java
        logError(className, MethodName.loginDidFail, errorCode.errorCode, "")
        val uiEventMessageType = UIEventMessageType.AUTH_PASSCODE_DIALOG_UPDATE
        // Sent before any branch runs, so every failure first hides the spinner and clears the
        // typed PIN.
        sendUpdateStatus(uiEventMessageType, PasscodeStatus.HIDE_SPINNER_AND_CLEAR_PIN)
        when (errorCode) {
            // These errors skip the counter. They go straight to a required reset and a dismiss
            // request.
            AuthError.ExceededLoginAttemptsError,
            AuthError.AuthMethodNotAllowedPin,
            AuthError.NoPinSetError -> {
                loginDidFailRequiredReset(errorCode)
                sendUpdateStatus(UIEventMessageType.AUTH_PASSCODE_DIALOG_DISMISS_REQUEST, PasscodeStatus.DISMISS)
            }
            AuthError.NotificationsCancelledError -> loginDidCancel()
            else -> {
                // Too many wrong PINs dismiss the dialog and reset PIN login
                AppDepComponent.componentDep.userConstantsInterface?.run {
                    // The counter changes only when userConstantsInterface is non-null. Example: a
                    // stored 1 becomes 2, below 3, so the dialog shakes. A stored 2 becomes 3,
                    // which vibrates for 300, dismisses the dialog and requires a reset.
                    pinEntryAttempts++
                    if (pinEntryAttempts >= 3) {
                        DimensionUtils.vibrate(300)
                        sendUpdateStatus(
                        UIEventMessageType.AUTH_PASSCODE_DIALOG_DISMISS_REQUEST,
                        PasscodeStatus.DISMISS)

                        loginDidFailRequiredReset(errorCode)
                    } else { sendUpdateStatus(uiEventMessageType, PasscodeStatus.FOCUS_AND_SHAKE) }
                }
            }
        }

    }

    private fun loginDidCancel() {
        AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.authenticationDidFinishLogic()
    }

    /**
     * Sends the entered PIN to the orchestrator. The outcome comes back as a
     * PASSCODE_LOGIN_SUCCESS or PASSCODE_LOGIN_DID_FAIL event.
     */
    override fun attemptSetPin(pin: String) {
        val orchestratorInterface = AppDepComponent.componentDep.orchestratorInterface
        orchestratorInterface.authenticationProviderInterfaceLimited.executePasscodeLoginRequest(pin)
    }

    /**
     * Statuses other than FORGOT_PASSCODE and NOT_AVAILABLE return an empty Bundle.
     */
    override fun getAlertParameters(status: PasscodeStatus): Bundle {
        var bundle = Bundle()
        when (status) {
            PasscodeStatus.FORGOT_PASSCODE -> bundle = ConfirmDialogFragment.getBundle(
                createParamsBundle(status.ordinal),
                StringResourceIds.forgot_passcode,
                StringResourceIds.you_need_to_log_in_to_set_a_new_passcode,
                StringResourceIds.log_in_using_password,
                StringResourceIds.auth_cancel,
                0)
            PasscodeStatus.NOT_AVAILABLE -> bundle = MessageDialogFragment.getBundle(
                createParamsBundle(status.ordinal),
                StringResourceIds.passcode_login_is_currently_unavailable,
                StringResourceIds.please_login_using_your_username_and_password,
                StringResourceIds.auth_continue)
            else -> {}
        }
        return bundle
    }

    /**
     * Example: with 1 stored failure this returns 2. With no userConstantsInterface the count is
     * taken as 0, so it returns 3.
     */
    override fun getRemainingAttempts(): Int =
        3 - (AppDepComponent.componentDep.userConstantsInterface?.pinEntryAttempts ?: 0)

    override fun handleIncomingEvents() {
        // Drains the whole queue in one call, in arrival order.
        while (hasUIEvents()) {
            val uiEvent = getUiEvent()
            when (uiEvent.uiEventType) {
                // Events of the dismissed and alert-result types must be BundleUiEventMessage
                // instances, or the cast throws.
                UIEventMessageType.AUTH_PASSCODE_DIALOG_DISMISSED -> (uiEvent as BundleUiEventMessage).let {
                    handleDialogDismissed(PasscodeStatus.getStatus(it.getStatusOrdinal()), it.callback)
                }
                UIEventMessageType.AUTH_PASSCODE_CONFIRMATION_ALERT_RESULT -> (uiEvent as BundleUiEventMessage).let {
                    handleConfirmationAlertResult(PasscodeStatus.getStatus(it.getStatus()), it.getConfirmation())
                }
                // The enable, failure and dismiss-request types must arrive as
                // TypedUiEventMessage.
                UIEventMessageType.PASSCODE_ENABLE -> enablePasscodeAuthentication((uiEvent as TypedUiEventMessage<*>).getShouldEnableAlternativeLogin())
                UIEventMessageType.PASSCODE_LOGIN_SUCCESS -> onLoginSuccess()
                UIEventMessageType.PASSCODE_LOGIN_DID_FAIL -> loginDidFail(AuthError.getAuthErrorCode((uiEvent as TypedUiEventMessage<*>).getErrorCode()))
                UIEventMessageType.PASSCODE_PERFORM -> presentPasscodeLogin()
                UIEventMessageType.AUTH_NOTIFICATION_DISMISS_REQUEST -> genericDismissRequest((uiEvent as TypedUiEventMessage<*>).getCallback())
                else -> {}
            }
            // Runs for every event, including the types this class ignores.
            super.handleIncomingEvents(uiEvent)
        }
    }

    override fun shouldOfferPasscodeLogin(): Boolean =
        AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.shouldOfferPasscodeLogin()

    /**
     * Returns true only when no failed attempt is recorded, and false when userConstantsInterface
     * is null.
     */
    override fun shouldShowInitialLogin(): Boolean =
        AppDepComponent.componentDep.userConstantsInterface?.let { it.pinEntryAttempts == 0 } ?: false

}
