/*
 * Shared base for login providers: it reports a finished login to analytics and then to the
 * orchestrator's limited authentication interface, and turns login failures into either a user
 * reset plus an alert or a forwarded failure call. Every path reaches its collaborators through
 * AppDepComponent.componentDep, so that dependency graph must be ready before any method runs.
 * Failure alerts dismiss the loading dialog first and then choose a dialog by AuthError, while the
 * companion's helpers build log parameters and dialog models.
 */
package com.calbeza.component.components.login

import android.os.Bundle
import app.dialogs.MessageDialogFragment
import com.calbeza.component.AppDepComponent
import com.calbeza.component.Log
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.login.error.AuthError
import com.calbeza.component.components.login.fingerprint.FingerprintStatus
import com.calbeza.component.components.login.passcode.PasscodeStatus
import com.calbeza.component.enums.LogLevel
import com.calbeza.component.interfaces.DialogModel
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.providers.DialogModelBuilder
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType

abstract class AuthenticationBaseProvider : BaseProvider() {

    companion object {
        const val EMPTY_STRING = ""
        const val OFFER_ALTERNATIVE_AUTH_LIMIT = 3

        /**
         * Returns a mutable HashMap holding one entry keyed by the enum constant's name, so
         * callers such as logError can add further keys to it.
         */
        fun createExtraParam(extraParam: Log.ExtraParam, value: String): MutableMap<String, String> =
            hashMapOf(Pair(extraParam.name, value))

        fun createModel(userBundle: Bundle, uuid: String): DialogModel =
            DialogModelBuilder.create(uuid).withDialogData(userBundle)

        /**
         * Logs at DEBUG with the enum name as the message; canonicalName is null for anonymous and
         * local classes, which is why the class name falls back to an empty string.
         */
        fun logError(clazz: Class<*>, methodName: MethodName, errorCode: Int, errorDescription: String) {
            Log.log(
                logLevel = LogLevel.DEBUG,
                message = methodName.name,
                null,
                extraParams = createExtraParam(Log.ExtraParam.CLASS_NAME, clazz.canonicalName ?: EMPTY_STRING).apply {
                    this["ERROR_CODE"] = errorCode.toString()
                    this["DESCRIPTION"] = errorDescription
                }
            )
        }
    }

    /**
     * Constant names are written verbatim as log messages by logError, so renaming one changes the
     * logged text.
     */
    enum class MethodName {
        loginDidFail,
        handleLoginDidFail,
        onAuthenticationError
    }

    override fun isShutdownRequired() = true

    /**
     * Analytics is tagged before the orchestrator is told the user authenticated, with the auth
     * type as the event's only attribute.
     */
    fun loginDidFinish(authType: String) {
                                 val attributes = hashMapOf(AnalyticsTags.AttributeKeys.AUTH_TYPE.key to authType)
        AppDepComponent.componentDep.analyticsHandler.tagEvent(AnalyticsTags.Events.LOGIN.tag, attributes)
        AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.loginDidAuthenticateUser()
    }

    /**
     * The user is reset before the alert is chosen, so the reset happens even when no dialog ends
     * up being built.
     */
    fun loginDidFailRequiredReset(authError: AuthError) {
        AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.resetUser()
        alertForLoginFailedError(authError)
    }

    fun handleLoginFailed() {
        AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.handleLoginFailed()
    }

    fun handleLoginFailedWithGeneralSetupError() {
        AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.handleLoginFailedWithGeneralSetupError()
    }

    private fun alertForLoginFailedError(authError: AuthError) {
        sendDismissLoadingDialog()
        // Touch and PIN denials and failed fingerprint logins build an alert-dialog event from the
        // matching provider's parameters; when that provider is null nothing is built, and any
        // other error goes to the general setup failure path.
        when (authError) {
            AuthError.AuthMethodNotAllowedTouch -> {
                AppDepComponent.componentDep.fingerprintProvider?.let {
                    DialogUIEventMessage(UIEventMessageType.ALERT_DIALOG_SHOW, createModel(it.getAlertParameters(FingerprintStatus.NOT_AVAILABLE), MessageDialogFragment.TAG))
                }
            }
            AuthError.AuthMethodNotAllowedPin -> {
                AppDepComponent.componentDep.passcodeProvider?.let {
                    DialogUIEventMessage(UIEventMessageType.ALERT_DIALOG_SHOW, createModel(it.getAlertParameters(PasscodeStatus.NOT_AVAILABLE), MessageDialogFragment.TAG))
                }
            }
            AuthError.FingerprintLoginUnsuccessfulError -> {
                AppDepComponent.componentDep.fingerprintProvider?.let {
                    DialogUIEventMessage(UIEventMessageType.ALERT_DIALOG_SHOW, createModel(it.getAlertParameters(FingerprintStatus.UNSUCCESSFUL), MessageDialogFragment.TAG))
                }
            }
            else -> {
                handleLoginFailedWithGeneralSetupError()
            }
        }
    }

    fun sendDismissLoadingDialog() {

        // Outside its own file the private constructor is hidden, so this resolves to the
        // companion's two-argument invoke; a null status yields an empty Bundle, and the init
        // block passes the new message to its delegate.
        ParcelableUIEventMessage(UIEventMessageType.AUTH_LOADING_DIALOG_DISMISS_REQUEST_V2, null)
    }
}
