/*
 * Runs fingerprint login and fingerprint-login setup through AndroidX BiometricPrompt, with a
 * CryptoObject built from an Android Keystore AES key. EventBus messages are only queued by the
 * subscribers; handleIncomingEvents later drains the queue and sends each event to the login path
 * (prompt, then a success or error callback, then the orchestrator) or to the setup path (offer
 * dialog, generatePasscode, then the setup-complete or setup-fail event, then complete).
 * initBiometric must run before canEnableFingerprintAuthentication, onResume or any prompt,
 * because those read its lateinit fields. setupCompletion and showEnabledAlert carry setup state
 * across these separate events.
 */
package com.calbeza.component.components.login.fingerprint

import events.BundleUiEventMessage
import events.PinCipher
import events.PinEncryptor
import events.TypedUiEventMessage

import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.security.keystore.KeyProperties.PURPOSE_DECRYPT
import android.security.keystore.KeyProperties.PURPOSE_ENCRYPT

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import app.dialogs.ConfirmDialogFragment
import app.dialogs.MessageDialogFragment
import app.dialogs.TitleDialogFragment

import com.calbeza.component.AppDepComponent
import com.calbeza.component.DrawableResources
import com.calbeza.component.Log
import com.calbeza.component.StringResourceIds
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.login.AuthenticationBaseProvider
import com.calbeza.component.components.login.UserAuthenticationState
import com.calbeza.component.components.login.error.AuthError
import com.calbeza.component.enums.LogLevel
import com.calbeza.component.interfaces.AlternativeAuthenticationProviderInterface
import com.calbeza.component.interfaces.BooleanCallback
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.SystemUIVisibilityMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.utilities.DimensionUtils

import org.greenrobot.eventbus.Subscribe as EventSubscriber

import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey

class FingerprintAuthProvider : AuthenticationBaseProvider(), FingerprintLoginHandler {

    /**
     * One-shot setup callback, stored by offerFingerprintSetup or generatePasscode and invoked and
     * cleared by complete.
     */
    private var setupCompletion: BooleanCallback? = null
    private var retryingAuthSetup: Boolean = false
    /**
     * When true, a successful setup shows the "now enabled" dialog before completing instead of
     * completing at once.
     */
    private var showEnabledAlert: Boolean = false

    /**
     * Set by initBiometric; any read before that call throws UninitializedPropertyAccessException.
     */
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var biometricManager: BiometricManager
    private lateinit var keyguardManager: KeyguardManager
    /**
     * One instance serves the prompt and onResume, which calls its error method directly when
     * biometrics are unavailable.
     */
    private val authenticationCallback = FingerprintAuthCallback()

    /**
     * Computed once at construction, so keystore problems that appear later are not seen by
     * canEnableFingerprintAuthentication; the check generates a key as a side effect.
     */
    private val canUseKeyStore = canUseKeyStore()

    /**
     * Property initialisers and init blocks run in declaration order, so register runs after
     * canUseKeyStore has already been computed.
     */
    init {
        register()
    }

    override fun shouldOfferFingerprintLogin(): Boolean {
        // Both conditions must hold: the orchestrator's policy and the local biometric and
        // keystore checks.
        return AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.shouldOfferFingerprintLogin() && canEnableFingerprintAuthentication()
    }

    override fun initBiometric(fragmentActivity: FragmentActivity) {
        biometricPrompt = createBiometricPrompt(fragmentActivity)
        biometricManager = BiometricManager.from(fragmentActivity)
        keyguardManager = fragmentActivity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    }

    /**
     * Each call builds a fresh KeyStore and KeyGenerator and generates the key, so each call
     * through getCryptoObject regenerates the key.
     */
    private fun canGenerateKey(): Boolean {
        val keyStore = provideKeyStore()
        val keyGenerator = provideKeyGenerator()
        return if (keyStore != null && keyGenerator != null) generateKey(keyStore, keyGenerator) else false
    }

    private fun canInitCipher(): Boolean = initCipher() != null
    private fun canProvideCipher(): Boolean = provideCipher() != null
    private fun canProvideKeyGenerator(): Boolean = provideKeyGenerator() != null
    private fun canProvideKeyStore(): Boolean = provideKeyStore() != null

    /**
     * Short-circuits left to right, so the first failing step skips the rest. Key generation
     * happens before cipher init, because canInitCipher needs the key under KEY_NAME to exist.
     */
    private fun canUseKeyStore(): Boolean = canProvideKeyStore()
            && canProvideKeyGenerator()
            && canProvideCipher()
            && canGenerateKey()
            && canInitCipher()

    /**
     * Both subscribers only queue the event; nothing is handled until handleIncomingEvents runs.
     */
    @EventSubscriber
    fun onEventMessage(eventMessage: TypedUiEventMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: BundleUiEventMessage) {
        addToUIEventQueue(eventMessage)
    }

    private companion object {
        /**
         * Alias shared by generateKey and initCipher; both must use the same name for the cipher
         * to find the key.
         */
        const val KEY_NAME = "b365_key"
        const val ANDROID_KEY_STORE = "AndroidKeyStore"
        const val FINGERPRINT_AUTH_UNAVAILABLE = "FingerprintAuthUnavailable"
    }

    // Only prompts when a cipher-backed crypto object could be created.
    private fun authenticate() {
        // When no crypto object can be built, no prompt is shown and neither callback method
        // fires, so the caller gets no result.
        val promptInfo = createPromptInfo()
        getCryptoObject()?.let { biometricPrompt.authenticate(promptInfo, it) }
    }

    /**
     * Callbacks are delivered on the main thread through the application context's main executor.
     */
    private fun createBiometricPrompt(activity: FragmentActivity) = BiometricPrompt(
            activity,
            ContextCompat.getMainExecutor(AppDepComponent.componentDep.appContext),
            authenticationCallback)

    private fun createPromptInfo() = BiometricPrompt.PromptInfo.Builder().apply {
        setTitle(DimensionUtils.getString(StringResourceIds.use_your_fingerprint_to_log_in))
        // On API 30 and above, device credentials are also allowed, and BiometricPrompt then
        // forbids a negative button. Below that, the negative button text is required, and
        // pressing it arrives as ERROR_NEGATIVE_BUTTON.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            setAllowedAuthenticators(BIOMETRIC_STRONG or DEVICE_CREDENTIAL)
        else
            setNegativeButtonText(DimensionUtils.getString(StringResourceIds.auth_cancel))
    }.build()

    private fun generateKey(
            it: KeyStore,
            keyGenerator: KeyGenerator
    ): Boolean {
        return try {
            it.load(null)
            // The key needs user authentication, so the cipher initialised with it is only usable
            // through a successful biometric prompt. Its CBC and PKCS7Padding settings must match
            // the transformation in provideCipher.
            keyGenerator.init(KeyGenParameterSpec.Builder(KEY_NAME, PURPOSE_ENCRYPT or PURPOSE_DECRYPT)
                    .setBlockModes("CBC")
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings("PKCS7Padding")
                    .build())
            keyGenerator.generateKey()
            true
        } catch (t: Exception) {
            // The listed exceptions and NullPointerException yield false and are logged. For any
            // other exception, throw leaves before also, so it propagates without logging.
            when (t) {
                is NoSuchAlgorithmException, is InvalidAlgorithmParameterException, is CertificateException, is IOException ->
                    false
                is NullPointerException ->
                    false
                else ->
                    throw t
            }.also {
                Log.log(LogLevel.ERROR, "Failed to initialize the key generator", t)
            }

        }
    }

    private fun getCryptoObject(): BiometricPrompt.CryptoObject? =
            if (isFingerprintAuthAvailable() && canGenerateKey())
                /**
                 * The fresh key is generated just before initCipher loads it, so the cipher is
                 * bound to the newest key.
                 */
                initCipher()?.let { BiometricPrompt.CryptoObject(it) } ?: run { null }
            else null

    private fun initCipher(): Cipher? {
        val keyStore = provideKeyStore()
        var cipher = provideCipher()
        // A key missing under KEY_NAME makes the non-null SecretKey cast throw. That exception and
        // the listed keystore and crypto errors are logged and give a null cipher; any other
        // exception propagates.
        try {
            keyStore?.run {
                load(null)
                cipher?.run {
                    val key: SecretKey = keyStore.getKey(KEY_NAME, null) as SecretKey
                    init(Cipher.ENCRYPT_MODE, key)
                }
            }
        } catch (t: Exception) {
            when (t) {
                is KeyStoreException, is CertificateException,
                is UnrecoverableKeyException,
                is IOException, is NoSuchAlgorithmException,
                is InvalidKeyException ->
                    cipher = null
                is NullPointerException ->
                    cipher = null
                else -> throw t
            }

            Log.log(LogLevel.ERROR, "Failed to init Cipher", t)
        }
        return cipher

    }

    private fun provideCipher(): Cipher? {
        var cipher: Cipher?

        try {
            // Must agree with the block mode and padding in generateKey, or init fails with
            // InvalidKeyException and initCipher returns null.
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        } catch (t: Exception) {
            when (t) {
                is NoSuchAlgorithmException, is NoSuchPaddingException ->
                    cipher = null
                else ->
                    throw t
            }
            Log.log(LogLevel.ERROR, "Failed to get Cipher", t)
        }
        return cipher
    }

    private fun provideKeyGenerator(): KeyGenerator? {
        var keyGenerator: KeyGenerator?
        try {
            // Requests the AES generator from the AndroidKeyStore provider, so generated keys stay
            // in the platform keystore. The listed exceptions give null; any other exception is
            // rethrown.
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE)
        } catch (t: Exception) {
            when (t) {
                is NoSuchAlgorithmException, is NoSuchProviderException ->
                    keyGenerator = null
                else ->
                    throw t
            }

            Log.log(LogLevel.WARN, "Failed to get an instance of KeyGenerator", t)
        }
        return keyGenerator
    }

    private fun provideKeyStore(): KeyStore? {
        var keyStore: KeyStore?
        try {
            keyStore = KeyStore.getInstance(ANDROID_KEY_STORE)
        } catch (t: KeyStoreException) {
            keyStore = null
            Log.log(LogLevel.WARN, "Failed to get an instance of KeyStore", t)
        }

        return keyStore
    }

    /**
     * NONE_ENROLLED and NO_HARDWARE give false directly. Any other status goes to
     * isFingerprintAuthAvailable, which passes only on BIOMETRIC_SUCCESS with a secure keyguard.
     * For example, a hardware-unavailable status reaches the else branch and still yields false.
     * The result is then ANDed with the cached canUseKeyStore.
     */
    override fun canEnableFingerprintAuthentication() = when (biometricManager.canAuthenticate(BIOMETRIC_STRONG)) {
        BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> false
        BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> false
        else -> isFingerprintAuthAvailable()
    } && canUseKeyStore

    private fun isFingerprintAuthAvailable() =
            keyguardManager.isKeyguardSecure && biometricManager.canAuthenticate(BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS


    /**
     * Inner class so it can reach the provider's failure and success handlers. The result's crypto
     * object is not read; success alone triggers the pin login.
     */
    inner class FingerprintAuthCallback : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(i: Int, errorDescription: CharSequence) =
                fingerprintAuthDidFail(i, errorDescription.toString())

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) =
                handleDialogDismissed(FingerprintStatus.AUTH_SUCCEEDED)
    }

    override fun onResume() {
        // When unavailable, the synthetic ERROR_HW_UNAVAILABLE falls to the else branch of
        // fingerprintAuthDidFail. It is logged, becomes DISMISS, and ends as
        // LoginNotAuthenticatedError.
        if (isFingerprintAuthAvailable())
            authenticate()
        else
            authenticationCallback.onAuthenticationError(BiometricPrompt.ERROR_HW_UNAVAILABLE, FINGERPRINT_AUTH_UNAVAILABLE)
    }

    override fun reInitialise() {
        SystemUIVisibilityMessage.invoke(UIEventMessageType.SYSTEM_INIT_BIOMETRIC, null)
    }


    private fun fingerprintAuthDidFail(errorCode: Int, error: String) {

        when (errorCode) {
            // System and user cancellations return silently, with no dismissal or failure
            // reported.
            BiometricPrompt.ERROR_CANCELED, BiometricPrompt.ERROR_USER_CANCELED -> return
            BiometricPrompt.ERROR_LOCKOUT -> FingerprintStatus.ERROR_LOCKOUT
            // The negative button maps to CANCEL, which handleDialogDismissed turns into a
            // password fallback rather than an error.
            BiometricPrompt.ERROR_NEGATIVE_BUTTON -> FingerprintStatus.CANCEL
            else -> {
                logError(FingerprintAuthProvider::class.java, MethodName.onAuthenticationError, errorCode, error)
                FingerprintStatus.DISMISS
            }
        }.run(this::sendDismissRequest)

    }

    private fun sendDismissRequest(status: FingerprintStatus) {
        handleDialogDismissed(status)
    }

    private fun handleDialogDismissed(status: FingerprintStatus) {
        // Maps each status to an outcome. Success starts the pin login, lockout and dismiss become
        // AuthError values passed to handleLoginDidFail, and cancel requests the fallback. Any
        // other status does nothing.
        when (status) {
            FingerprintStatus.AUTH_SUCCEEDED -> {
                fingerprintAuthDidComplete()
                return
            }
            FingerprintStatus.ERROR_LOCKOUT ->
                AuthError.FingerprintLoginUnsuccessfulError
            FingerprintStatus.DISMISS ->
                AuthError.LoginNotAuthenticatedError
            FingerprintStatus.CANCEL -> {
                loginDidRequestFallback()
                return
            }
            else -> return
        }.run(this::handleLoginDidFail)
    }

    private fun fingerprintAuthDidComplete() {

        // Uses the orchestrator's stored generated pin as the credential. When it is null, the
        // path is loginDidFail, then DISMISS, then handleLoginDidFail with
        // LoginNotAuthenticatedError.
        AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.generatedPin?.let {
            AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.executeFingerprintLoginRequest(it.toString())
        } ?: loginDidFail(AuthError.LoginNotAuthenticatedError)

    }

    private fun loginDidFail(authError: AuthError) {

        logError(
                FingerprintAuthProvider::class.java,
                MethodName.loginDidFail,
                authError.errorCode,
                ""
        )

        // NoPinSetError reuses the lockout route, so it ends as FingerprintLoginUnsuccessfulError.
        // NotificationsCancelledError finishes authentication without an error, and every other
        // error is treated as a dismissal.
        when (authError) {
            AuthError.NoPinSetError ->
                fingerprintAuthDidFail(BiometricPrompt.ERROR_LOCKOUT, "")
            AuthError.NotificationsCancelledError ->
                loginDidCancel()
            else -> sendDismissRequest(FingerprintStatus.DISMISS)
        }
    }

    private fun loginDidCancel() {
        AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.authenticationDidFinishLogic()
    }

    private fun loginDidRequestFallback() {
        AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.loginFallback(true)
    }

    override fun handleIncomingEvents() {
        // Drains the whole queue in one call. An event whose class does not match its type's cast
        // throws ClassCastException. Every event, handled here or not, is then also passed to the
        // base class handler.
        while (hasUIEvents()) {
            val uiEvent = getUiEvent()
            when (uiEvent.uiEventType) {
                UIEventMessageType.AUTH_FINGERPRINT_CONFIRMATION_ALERT_RESULT -> {
                    uiEvent as BundleUiEventMessage
                    // The dialog's bundle carries the status value written by createParamsBundle;
                    // getStatus turns it back into a FingerprintStatus.
                    handleConfirmationAlertResult(FingerprintStatus.getStatus(uiEvent.getStatus()), uiEvent.getConfirmation())
                }
                UIEventMessageType.FINGERPRINT_ENABLE -> {
                    enableFingerprintAuthentication((uiEvent as TypedUiEventMessage<*>).getShouldEnableAlternativeLogin())
                }
                UIEventMessageType.FINGERPRINT_AUTH_SETUP_DID_COMPLETE -> {
                    onAlternativeAuthSetupDidComplete()
                }
                UIEventMessageType.FINGERPRINT_AUTH_SETUP_DID_FAIL -> {
                    onAlternativeAuthSetupDidFail()
                }
                UIEventMessageType.FINGERPRINT_LOGIN_SUCCESS -> {
                    onLoginSuccess()
                }
                UIEventMessageType.FINGERPRINT_LOGIN_DID_FAIL -> {
                    loginDidFail(AuthError.getAuthErrorCode((uiEvent as TypedUiEventMessage<*>).getErrorCode()))
                }
                UIEventMessageType.FINGERPRINT_PERFORM -> {
                    performFingerprint()
                }
                else -> {}
            }

            super.handleIncomingEvents(uiEvent)
        }
    }

    private fun onLoginSuccess() {
        sendDismissLoadingDialog()
        loginDidFinish(AlternativeAuthenticationProviderInterface.AuthenticationMethod.Fingerprint.toString())
    }

    private fun performFingerprint() {

        // Checks availability again when the event arrives, since biometric state may have changed
        // since setup. Failure reports AuthMethodNotAllowedTouch.
        if (canEnableFingerprintAuthentication())
            presentFingerprintLogin()
        else
            handleLoginDidFail()

    }

    private fun presentFingerprintLogin() {
        authenticate()
        // The screen is tagged even when authenticate shows nothing.
        AppDepComponent.componentDep.analyticsHandler.tagScreen(AnalyticsTags.Screens.FINGERPRINT_LOGIN_DIALOG.tag, null)
    }

    private fun handleLoginDidFail(authError: AuthError) {
        logError(
                FingerprintAuthProvider::class.java,
                MethodName.loginDidFail,
                authError.errorCode,
                ""
        )

        loginDidFailRequiredReset(authError)
    }

    /**
     * The SETUP_CONTINUE dialog's result comes back as an alert-result event, and
     * handleConfirmationAlertResult then completes setup with false.
     */
    private fun onAlternativeAuthSetupDidFail() {
        sendDismissLoadingDialog()
        retryingAuthSetup = false
        showEnabledAlert = false
        DialogUIEventMessage.invoke(UIEventMessageType.ALERT_DIALOG_SHOW, createModel(getAlertParameters(FingerprintStatus.SETUP_CONTINUE), MessageDialogFragment.TAG))
    }

    override fun getAlertParameters(status: FingerprintStatus) = getAlertParameters(status, false)

    /**
     * Every bundle embeds createParamsBundle(status.ordinal), so the dialog's result returns as
     * AUTH_FINGERPRINT_CONFIRMATION_ALERT_RESULT tagged with the status that opened it. Statuses
     * with no branch get an empty Bundle.
     */
    override fun getAlertParameters(status: FingerprintStatus, shouldDisplayDontAskAgain: Boolean)= when (status) {
        FingerprintStatus.OFFER -> ConfirmDialogFragment.getBundle(
                createParamsBundle(status.ordinal),
                StringResourceIds.log_in_faster_using_your_fingerprint,
                StringResourceIds.all_stored_fingerprints_will_be_able_to_access_your_account,
                StringResourceIds.use_fingerprint,
                if (shouldDisplayDontAskAgain) StringResourceIds.auth_not_now else StringResourceIds.auth_remind_me_later,
                DrawableResources.fingerprint_icon)
        FingerprintStatus.SETUP_SUCCESS -> TitleDialogFragment.getBundle(
                createParamsBundle(status.ordinal),
                DrawableResources.fingerprint_icon,
                StringResourceIds.fingerprint_log_in_is_now_enabled,
                StringResourceIds.auth_continue)
        FingerprintStatus.SETUP_FINISHED, FingerprintStatus.SETUP_CONTINUE -> MessageDialogFragment.getBundle(
                createParamsBundle(status.ordinal),
                StringResourceIds.enable_fingerprint,
                StringResourceIds.there_was_a_problem_setting_up_your_fingerprint,
                StringResourceIds.auth_ok)
        FingerprintStatus.NOT_AVAILABLE -> MessageDialogFragment.getBundle(
                createParamsBundle(status.ordinal),
                StringResourceIds.fingerprint_log_in_is_not_currently_available,
                -1,
                StringResourceIds.log_in_with_password)
        FingerprintStatus.UNSUCCESSFUL -> MessageDialogFragment.getBundle(
                createParamsBundle(status.ordinal),
                StringResourceIds.fingerprint_log_in_was_unsuccessful,
                -1,
                StringResourceIds.log_in_with_password)
        else -> Bundle()

    }

    override fun offerFingerprintSetup(completion: BooleanCallback) {

        var shouldDisplayDontAskAgain = false
        AppDepComponent.componentDep.userConstantsInterface?.let {
            // For example, after three earlier offers timesTouchAuthOffered is 3, so the offer
            // shows "not now" instead of "remind me later". With no userConstantsInterface, the
            // flag stays false.
            if (it.timesTouchAuthOffered >= 3)
                shouldDisplayDontAskAgain = true
        }

        // Stored before the dialog is shown, so the later result event can complete it.
        this.setupCompletion = completion

        DialogUIEventMessage.invoke(UIEventMessageType.CONFIRMATION_DIALOG_SHOW, createModel(getAlertParameters(FingerprintStatus.OFFER, shouldDisplayDontAskAgain), ConfirmDialogFragment.TAG))
        AppDepComponent.componentDep.analyticsHandler.tagScreen(AnalyticsTags.Screens.FINGERPRINT_OFFER_DIALOG.tag, null)

    }

    private fun handleOffer(confirmed: Boolean) {

        if (confirmed)
            // showEnabledAlert is true here, so a successful setup first shows the success dialog.
            // That dialog's result then calls complete(true).
            generatePasscode(true, setupCompletion)
        else {
            AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.incrementTimesTouchOffered()
            // On decline, the callback gets false, but setupCompletion is not cleared here, unlike
            // in complete.
            setupCompletion?.onComplete(false)
        }

    }

    private fun handleConfirmationAlertResult(status: FingerprintStatus, confirm: Boolean) {

        // The confirm flag is only read for OFFER. SETUP_SUCCESS and SETUP_FINISHED complete with
        // true, and SETUP_CONTINUE completes with false.
        when (status) {
            FingerprintStatus.SETUP_SUCCESS, FingerprintStatus.SETUP_FINISHED -> true
            FingerprintStatus.SETUP_CONTINUE -> false
            FingerprintStatus.UNSUCCESSFUL, FingerprintStatus.NOT_AVAILABLE -> {
                handleLoginFailed()
                return
            }
            FingerprintStatus.OFFER -> {
                handleOffer(confirm)
                return
            }
            else -> return
        }.run(this::complete)

    }

    private fun enableFingerprintAuthentication(enableFingerprint: Boolean) {

        if (enableFingerprint) {
            AppDepComponent.componentDep.userConstantsInterface?.setCurrentState(UserAuthenticationState.PREFERS_TOUCH)
            // Setup started from this event reports its outcome to onEnableFasterAuthentication
            // through EnableFasterAuthCallback, with no success dialog.
            generatePasscode(false, EnableFasterAuthCallback())
        } else {
            AppDepComponent.componentDep.userConstantsInterface?.setCurrentState(UserAuthenticationState.STANDARD)
            // Disabling reports true to onEnableFasterAuthentication and removes the stored
            // alternative login.
            AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.onEnableFasterAuthentication(true)
            AppDepComponent.componentDep.orchestratorInterface.alternativeAuthenticationProvider?.removeAlternativeLogin()
        }
    }

    private fun generatePasscode(showEnabledAlert: Boolean, setupCompletion: BooleanCallback?) {

        // Both fields are set before the setup request, so the later setup-complete or setup-fail
        // event finds them in place.
        this.setupCompletion = setupCompletion
        this.showEnabledAlert = showEnabledAlert

        val pinCipher: PinCipher = PinEncryptor()
        val generatedPin = pinCipher.generatePin()

        if (pinCipher.isPinValid(generatedPin))
            // Setup continues asynchronously; its result arrives later as
            // FINGERPRINT_AUTH_SETUP_DID_COMPLETE or FINGERPRINT_AUTH_SETUP_DID_FAIL. If
            // alternativeAuthenticationProvider is null, nothing is requested and no event
            // follows.
            AppDepComponent.componentDep.orchestratorInterface.alternativeAuthenticationProvider?.setAlternativeLogin(generatedPin.toString(), AlternativeAuthenticationProviderInterface.AuthenticationMethod.Fingerprint)
        else {
            Log.log(LogLevel.WARN, "Fingerprint setup failed to generate random pin.", null)
            DialogUIEventMessage.invoke(
                    UIEventMessageType.ALERT_DIALOG_SHOW,
                    createModel(getAlertParameters(FingerprintStatus.SETUP_FINISHED), MessageDialogFragment.TAG))
        }
    }

    private fun onAlternativeAuthSetupDidComplete() {
        sendDismissLoadingDialog()
        // With the alert, completion is deferred until that dialog's SETUP_SUCCESS result arrives.
        // Without it, setup completes here.
        if (this.showEnabledAlert) {
            DialogUIEventMessage.invoke(UIEventMessageType.ALERT_IMAGE_DIALOG_SHOW, createModel(getAlertParameters(FingerprintStatus.SETUP_SUCCESS), TitleDialogFragment.TAG))
        } else {
            complete(true)
        }
        retryingAuthSetup = false
        this.showEnabledAlert = false
    }

    /**
     * A false result first tells the orchestrator that the authentication method was updated.
     * Clearing setupCompletion makes any later call a no-op for the callback.
     */
    private fun complete(value: Boolean) {
        if (!value)
            AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.authenticationMethodUpdated()
        setupCompletion?.onComplete(value)
        setupCompletion = null
    }

    /**
     * A nested class, not inner, so it holds no reference to the provider and just forwards the
     * result.
     */
    class EnableFasterAuthCallback : BooleanCallback {
        override fun onComplete(value: Boolean) {
            AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.onEnableFasterAuthentication(value)
        }
    }

    private fun handleLoginDidFail() = handleLoginDidFail(AuthError.AuthMethodNotAllowedTouch)

    private fun createParamsBundle(ordinal: Int) = Bundle().apply {
        // These two keys let the dialog report its result as a typed event with the status
        // ordinal, which handleIncomingEvents decodes.
        putInt("MESSAGE_TYPE_KEY", UIEventMessageType.AUTH_FINGERPRINT_CONFIRMATION_ALERT_RESULT.value)
        putInt("MESSAGE_STATUS_KEY", ordinal)
    }

}
