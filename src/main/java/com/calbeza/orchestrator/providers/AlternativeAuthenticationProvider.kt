/*
 * Sets up and removes an alternative login (PIN or fingerprint) by sending feed requests and
 * reacting to the UI events that come back. Incoming messages are queued by onEventMessage, and
 * handleIncomingEvents later drains that queue and dispatches on the event type. The pin and
 * authenticationMethod fields hold a pending setup between calls. setAlternativeLogin stores them
 * and first removes any existing alternative token, and a successful removal then resumes the
 * setup through setAltAuth. Validation rules from the server are cached so getPatterns and
 * getSpecificInvalidPins can answer at once, and reset clears the pending setup after a failure or
 * an explicit removal.
 */
package com.calbeza.orchestrator.providers

import com.calbeza.component.AppDepComponent
import com.calbeza.component.StringResourceIds
import com.calbeza.component.interfaces.AlternativeAuthenticationProviderInterface
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.auth.Authentication
import com.calbeza.orchestrator.auth.AuthenticationConstants
import com.calbeza.orchestrator.feeds.AltAuthValidationRulesFeed
import com.calbeza.orchestrator.feeds.AuthenticationMethodsFeed
import com.calbeza.orchestrator.feeds.AuthenticationStateFeed
import com.calbeza.orchestrator.feeds.RemoveAltAuthFeed
import com.calbeza.orchestrator.feeds.SetAltAuthResponse
import app.auth.AuthTokenData
import app.auth.AuthenticatedData
import app.auth.PinPolicyData
import events.TypedUiEventMessage
import org.greenrobot.eventbus.Subscribe as EventSubscriber

class AlternativeAuthenticationProvider : BaseEventProvider(), AlternativeAuthenticationProviderInterface {

    /**
     * PIN of a setup in progress. While it is non-null, a successful removal continues straight
     * into setAltAuth, and reset clears it.
     */
    private var pin: String? = null

    /**
     * Last rules received with ALT_AUTH_VALIDATION_RULES_API. Until that event arrives this is
     * null, and both rule getters then return empty lists.
     */
    private var validationRules: PinPolicyData? = null

    /**
     * Method of the pending setup. Its lowercased name is sent as the auth type, so Pin is sent as
     * "pin".
     */
    private var authenticationMethod: AlternativeAuthenticationProviderInterface.AuthenticationMethod = AlternativeAuthenticationProviderInterface.AuthenticationMethod.Unknown

    init {
        register()
    }

    private fun handleSessionExpiry(authenticatedData: AuthenticatedData) {
        // Only an unauthenticated state acts: the user is logged out first, and the
        // session-expired handling runs after that.
        if(!authenticatedData.authenticated){
            AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.logoutForUnauthenticated()
            AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.sessionExpired()
        }
    }

    private fun onSetAltAuthCompletedSuccessfully(authTokenData: AuthTokenData) {
        val userAuthenticationData = AppDep.dep.userProfileProvider.user.userAuthenticationData

        // Stores the new token and expiry together with the auth method looked up from the
        // lowercased method name and the PIN kept from setAlternativeLogin. The PIN is null here
        // if reset ran after the setup was started.
        userAuthenticationData.handleAuthSetupResponse(
                authTokenData.authenticationToken,
                authTokenData.expiryDate,
                AuthenticationConstants.AuthMethods.getAuthMethodByAuthType(authenticationMethod.name.lowercase()),
                pin
        )

        notifyForSetAltAuthCompletedSuccessfully()
    }

    private fun onValidationRules(rules: PinPolicyData) {
        this.validationRules = rules
    }

    override fun getPatterns(): MutableList<String> {
        val patterns = mutableListOf<String>()

        // Adds each pattern that is present in a fixed order: consecutive, then same-digit
        // repeating, then numeric. Missing rules or missing patterns just give a shorter list,
        // down to an empty one.
        validationRules?.let { rules ->
            rules.invalidPinPatternsData?.let { invalidPinPatterns ->
                invalidPinPatterns.consecutive?.let { patterns.add(it) }
                invalidPinPatterns.sameDigitRepeating?.let { patterns.add(it) }
                invalidPinPatterns.pinNumeric?.let { patterns.add(it) }
            }
        }

        return patterns
    }

    override fun getSpecificInvalidPins(): List<String> {
        // When the server sent a list, the non-local return hands back that list itself; otherwise
        // a new empty list is returned.
        validationRules?.let { rules ->
            rules.specificInvalidPins?.let {
                return it
            }
        }

        return mutableListOf()
    }

    override fun handleIncomingEvents() {
        // Drains every queued event in one call. Each event is also passed to the base handler
        // after its type-specific handling.
        while (hasUIEvents()) {
            val uiEvent = uiEvent
            when (uiEvent.uiEventType) {
                UIEventMessageType.REMOVE_ALT_AUTH_API -> onRemoveAltAuthCompletedSuccessfully()
                UIEventMessageType.REMOVE_ALT_AUTH_FAIL -> onRemoveAltAuthFailure()
                // The unchecked casts require this event type to carry an AuthTokenData payload.
                UIEventMessageType.SET_ALT_AUTH_API -> onSetAltAuthCompletedSuccessfully((uiEvent as TypedUiEventMessage<*>).dataObject as AuthTokenData)
                UIEventMessageType.SET_ALT_AUTH_FAIL -> onSetAltAuthFailure()
                UIEventMessageType.ALT_AUTH_VALIDATION_RULES_API -> {
                    onValidationRules((uiEvent as TypedUiEventMessage<*>).dataObject as PinPolicyData)
                }
                UIEventMessageType.AUTHENTICATION_STATE_API -> {
                    handleSessionExpiry((uiEvent as TypedUiEventMessage<*>).dataObject as AuthenticatedData)
                }
                else -> {
                }
            }
            super.handleIncomingEvents(uiEvent)
        }
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: TypedUiEventMessage<*>) {
        // Only queues the message; nothing is handled until handleIncomingEvents runs.
        addToUIEventQueue(eventMessage)
    }

    override fun isShutdownRequired(): Boolean { return true }

    private fun notifyForRemoveAltAuthFailure() {
        when (authenticationMethod) {
            AlternativeAuthenticationProviderInterface.AuthenticationMethod.Fingerprint -> TypedUiEventMessage(UIEventMessageType.FINGERPRINT_AUTH_SETUP_DID_FAIL)
            AlternativeAuthenticationProviderInterface.AuthenticationMethod.Pin -> TypedUiEventMessage(UIEventMessageType.PASSCODE_AUTH_SETUP_DID_FAIL)
            else -> {}
        }
    }

    private fun notifyForSetAltAuthCompletedSuccessfully() {
        when (authenticationMethod) {
            AlternativeAuthenticationProviderInterface.AuthenticationMethod.Fingerprint -> TypedUiEventMessage(UIEventMessageType.FINGERPRINT_AUTH_SETUP_DID_COMPLETE)
            AlternativeAuthenticationProviderInterface.AuthenticationMethod.Pin -> TypedUiEventMessage(UIEventMessageType.PASSCODE_AUTH_SETUP_DID_COMPLETE)
            else -> {}
        }
    }

    private fun notifyForSetAltAuthFailure() {
        when (authenticationMethod) {
            AlternativeAuthenticationProviderInterface.AuthenticationMethod.Fingerprint -> TypedUiEventMessage(UIEventMessageType.FINGERPRINT_AUTH_SETUP_DID_FAIL)
            AlternativeAuthenticationProviderInterface.AuthenticationMethod.Pin -> TypedUiEventMessage(UIEventMessageType.PASSCODE_AUTH_SETUP_DID_FAIL)
            else -> {}
        }
    }

    private fun onRemoveAltAuthCompletedSuccessfully() {
        // The old alternative token no longer exists, so the flag is cleared before any pending
        // setup continues.
        AppDep.dep.userProfileProvider.user.userAuthenticationData.isAlternativeToken = false

        // A pending setup resumes once the old alternative token is gone
        pin?.let {
            setAltAuth(it, authenticationMethod)
        }
    }

    private fun onRemoveAltAuthFailure() {
        // Must run before reset, because reset sets authenticationMethod to Unknown and the when
        // would then match neither case.
        notifyForRemoveAltAuthFailure()
        reset()
    }

    private fun onSetAltAuthFailure() {
        notifyForSetAltAuthFailure()
        reset()
    }

    override fun removeAlternativeLogin() {
        // Clearing the pending PIN first means the removal result cannot restart an earlier setup.
        reset()
        removeAltAuth()
    }

    private fun removeAltAuth() {
        val deviceId = AppDep.dep.userProfileProvider.user.userAuthenticationData.deviceID
        val authenticationToken = AppDep.dep.userProfileProvider.user.userAuthenticationData.authToken

        // Without a device ID or an auth token no request is sent, so no result event follows and
        // any pending setup stays stored.
        if (deviceId != null && authenticationToken != null) {
            RemoveAltAuthFeed.sendRequestMessage(deviceId, authenticationToken)
        }
    }

    override fun requestAltAuthValidationRules(authenticationMethod: AlternativeAuthenticationProviderInterface.AuthenticationMethod) {
        val deviceId = AppDep.dep.userProfileProvider.user.userAuthenticationData.deviceID
        val authenticationToken = AppDep.dep.userProfileProvider.user.userAuthenticationData.authToken

        if (deviceId != null && authenticationToken != null) {
            // The method is passed as its lowercased name, the same form setAltAuth uses.
            AltAuthValidationRulesFeed.sendRequestMessage(deviceId, authenticationToken, authenticationMethod.name.lowercase())
        }
    }

    override fun requestAuthenticationMethods(countryCode: String) {
        AuthenticationMethodsFeed.sendRequestMessage(countryCode)
    }

    override fun requestAuthenticationState() {
        AuthenticationStateFeed.sendRequestMessage()
    }

    fun reset() {
        pin = null
        // Unknown makes the when blocks in the notify methods match neither case until a new setup
        // sets a method.
        authenticationMethod = AlternativeAuthenticationProviderInterface.AuthenticationMethod.Unknown
        AppDep.dep.userProfileProvider.user.userAuthenticationData.isAlternativeToken = false
    }

    override fun setAlternativeLogin(pin: String, authenticationMethod: AlternativeAuthenticationProviderInterface.AuthenticationMethod) {
        this.pin = pin
        this.authenticationMethod = authenticationMethod
        
        // Only a fingerprint setup shows a loading alert. When no strings provider exists, orEmpty
        // gives an empty message.
        if (authenticationMethod == AlternativeAuthenticationProviderInterface.AuthenticationMethod.Fingerprint) {
            val presentationLayer = Authentication.getDep().presentationLayer
            presentationLayer.presentLoadingAlert(
                AppDepComponent.componentDep.stringsProvider?.getString(
                    "Auth",
                    "EnablingFingerprint",
                    StringResourceIds.enabling_fingerprint
                ).orEmpty()
            )
        }

        // An existing alternative token is removed first; setup continues after removal
        if (AppDep.dep.userProfileProvider.user.userAuthenticationData.isAlternativeToken) {
            removeAltAuth()
        } else {
            setAltAuth(pin, authenticationMethod)
        }
    }

    private fun setAltAuth(pin: String, authenticationMethod: AlternativeAuthenticationProviderInterface.AuthenticationMethod) {
        val deviceId = AppDep.dep.userProfileProvider.user.userAuthenticationData.deviceID
        val authenticationToken = AppDep.dep.userProfileProvider.user.userAuthenticationData.authToken

        // Same precondition as the other requests. If either value is missing, the stored pin and
        // method stay in place.
        if (deviceId != null && authenticationToken != null) {
            SetAltAuthResponse.sendRequestMessage(deviceId, pin, authenticationToken, authenticationMethod.name.lowercase())
        }
    }
}
