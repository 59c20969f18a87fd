/*
 * Runs location checks through the XPoint SDK and reports whether the user is allowed.
 * startCheckingLocation either replays a cached, unexpired CheckResult or does the full setup: it
 * fetches a client key, prepares the SDK session and jurisdiction area, and launches a coroutine
 * that streams status changes into checkStatusChanged. Each ALLOWED or DENIED status carries a
 * JWT, which is sent through CheckRequest. The server response is cached with its expiry and
 * turned into a ResultData. finish is the single exit: it dismisses the loading dialog, shows an
 * error dialog on failure, notifies the stored Completion and the StatusDelegate, and then clears
 * checkCompletion. stopCheckingLocation drops the cache, stops the SDK sessions and cancels the
 * collection job.
 */
package com.calbeza.location.xpoint

import com.calbeza.location.LocationFeature
import com.calbeza.location.LocationServiceImpl
import com.calbeza.location.ResourceIds
import com.calbeza.location.check.model.CheckReason
import com.calbeza.location.error.LocationErrorInfo
import com.calbeza.location.logger.Log
import com.calbeza.location.logger.Logger
import com.calbeza.location.xpoint.check.CheckAPIResponse
import com.calbeza.location.xpoint.check.CheckAPIState
import com.calbeza.location.xpoint.check.CheckCallback
import com.calbeza.location.xpoint.check.CheckRequest
import com.calbeza.location.xpoint.license.ClientKeyProvider
import com.calbeza.location.xpoint.license.LicenseCallback
import dialog.DialogProvider
import app.check.JurisdictionArea
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import location.check.CompletionCallback
import strings.StringDecryptor
import tech.solnovia.sdk.CheckResponseStatus
import tech.solnovia.sdk.CommonSdk
import tech.solnovia.sdk.EnvironmentType
import tech.solnovia.sdk.CachedSessionIdentity
import tech.solnovia.sdk.PeriodicCheckerFactoryImpl
import tech.solnovia.sdk.SessionKey
import tech.solnovia.sdk.XpointSdk
import java.util.Date
import java.util.Locale

class XPointProvider(private val clientKeyManager: ClientKeyProvider) {

    // -- Nested types --------------------------------------------------------

    /** Notified with the result of each finished location check. */
    interface StatusDelegate {
        fun xPointCheckStatusChanged(result: Result<ResultData>)
    }

    /** Completion callback for [startCheckingLocation]. */
    interface Completion {
        fun finish(result: Result<ResultData>)
    }

    /** Outcome of a location check handed to the completion and the delegate. */
    data class ResultData(
        val allowed: Boolean,
        val error: LocationErrorInfo? = null
    )

    /**
     * Cached server verdict. expiry is an absolute time, computed in getCheckResult from the
     * response's lifetime in seconds.
     */
    data class CheckResult(
        val status: CheckAPIState,
        val errorCode: Int?,
        val blockedSoftware: String?,
        val expiry: Date
    ) {
        /**
         * The comparison is strictly before now, so a result whose expiry equals the current
         * millisecond still counts as valid.
         */
        fun isExpired(): Boolean = expiry.before(Date())
    }

    interface InitCallback {
        /**
         * A null error means the SDK session and the status collection were set up.
         */
        fun onComplete(error: LocationErrorInfo? = null)
    }

    // -- Fields --------------------------------------------------------------

    var xPointProviderDelegate: StatusDelegate? = null

    // -- Private State -------------------------------------------------------

    private var checkCompletion: Completion? = null
    /**
     * Last verdict from the server, replayed by startCheckingLocation until it expires. Read it
     * through getExistingResult so that expired entries are dropped.
     */
    private var existingResult: CheckResult? = null
    /**
     * Coroutine that collects status changes; stopCheckingLocation cancels it.
     */
    private var xPointCheckScope: Job? = null
    /**
     * Dismisses the loading dialog; null when the dialog was skipped.
     */
    private var loadingCallback: CompletionCallback? = null

    companion object {
        const val XPOINT_BRAND = "bet365gaming"
        /**
         * Tag shared by the generic error dialog and the denial dialog.
         */
        const val XPOINT_DIALOG_TAG = "XPointDialog"
        /**
         * Converts the response's expiry in seconds to milliseconds.
         */
        const val ONE_SECOND_MS = 1000L
    }

    // -- Public API ----------------------------------------------------------

    /**
     * Start checking the user's location via the XPoint SDK.
     *
     * If a non-expired result exists it is reused. Otherwise the SDK is
     * initialised and status changes are collected from the current session.
     */
    fun startCheckingLocation(skipLoadingDialog: Boolean = false, completion: Completion) {
        // With the feature off, the call returns without ever invoking completion.
        if (!LocationFeature.XPOINT_ENABLED.isEnabled()) return

        val existingResult = getExistingResult()
        // A cached verdict is replayed without touching the SDK, and handleExistingResult routes
        // it through finish like a fresh one.
        if (existingResult != null) {
            log(Logger.LogLevel.DEBUG, "Start Checking Location. Returning existing result: ${existingResult.status}")
            checkCompletion = completion
            handleExistingResult(existingResult)
            return
        }

        // The dialog handle is kept so that finish can dismiss it when the result arrives.
        loadingCallback = if (skipLoadingDialog.not()) {
            getDialogProvider().showLoadingDialog(getString(ResourceIds.location_we_are_checking_your_location))
        } else {
            null
        }

        initialiseSDK(object : InitCallback {
            override fun onComplete(error: LocationErrorInfo?) {
                if (error == null) {
                    // This is stored only on success, because checkStatusChanged later finishes
                    // through checkCompletion, not through this parameter.
                    checkCompletion = completion
                } else {
                    loadingCallback?.onComplete()
                    // On failure the completion is passed to finish directly, since
                    // checkCompletion is not set on this path.
                    val initError = XPointSDKInitalizeError(error.errorDescription)
                    logError(initError)
                    finish(completion, Result.failure(initError))
                }
            }
        })
    }

    /** Clears the cached result, stops all XPoint sessions and cancels the status collection job. */
    fun stopCheckingLocation() {
        // The cache is cleared before the feature check, so it is emptied even when XPoint is
        // disabled.
        existingResult = null
        if (!LocationFeature.XPOINT_ENABLED.isEnabled()) return

        val cachedSdk = getSdk()
        // Builds a factory around the stored session key only to reach its current session. With
        // no stored key, this step is skipped.
        val cachedCheckerFactory: PeriodicCheckerFactoryImpl? = cachedSdk.pendingSession.value?.let {
            PeriodicCheckerFactoryImpl(cachedSdk, it)
        }
        cachedCheckerFactory?.currentSession()?.stop()
        // Then stops every session listed in the manager's snapshot, whether or not it is the
        // pending one.
        getSdk().sessionManager.sessionsById.snapshot().values.forEach { it.stop() }
        xPointCheckScope?.cancel()
    }

    // -- Status Callback -----------------------------------------------------

    private fun checkStatusChanged(result: tech.solnovia.sdk.CheckResult) {
        log(Logger.LogLevel.DEBUG, "Check Status Changed: ${result.status}")

        val checkCallback = object : CheckCallback {
            override fun onComplete(error: LocationErrorInfo) {
                handleCheckResultError(XPointError(error))
            }

            override fun onComplete(response: CheckAPIResponse) {
                // A missing expiry counts as 0, so both null and non-positive lifetimes are
                // rejected as MissingDataError before anything is cached.
                val validExpiry = response.expiry ?: 0
                if (validExpiry <= 0) {
                    log(Logger.LogLevel.ERROR, "Received CheckResponse with invalid expiry")
                    handleCheckResultError(MissingDataError())
                    return
                }

                val checkResult = getCheckResult(response, validExpiry)
                when (response.geolocationState) {
                    CheckAPIState.ALLOWED -> {
                        // Cached so that later startCheckingLocation calls replay it until it
                        // expires.
                        this@XPointProvider.existingResult = checkResult
                        handleAllowedCheckResult()
                    }

                    CheckAPIState.DENIED -> {
                        val errorCode = response.errorCode
                        if (errorCode != null) {
                            this@XPointProvider.existingResult = checkResult
                            handleDeniedCheckResult(
                                XPointCheckErrorReason.errorCodeToCheckReason(errorCode),
                                response.blockedSoftware
                            )
                        } else {
                            // A denial without a code is not cached, so the next start asks the
                            // server again. The user still sees an OutOfBoundary dialog.
                            this@XPointProvider.existingResult = null
                            log(Logger.LogLevel.ERROR, "Received Denied Result without an error code")
                            handleDeniedCheckResult(reason = XPointCheckErrorReason.OutOfBoundary)
                        }
                    }

                    else -> Unit
                }
            }
        }

        // Only ALLOWED and DENIED are sent to the server; other SDK statuses are only logged. A
        // null or blank JWT ends the check with MissingJWTError.
        when (val status = result.status) {
            CheckResponseStatus.ALLOWED,
            CheckResponseStatus.DENIED -> {
                result.jwt?.takeIf { it.isNotBlank() }?.let { jwt ->
                    executeCheckRequest(jwt, checkCallback)
                } ?: handleCheckResultError(MissingJWTError())
            }

            else ->
                log(Logger.LogLevel.DEBUG, "Ignoring $status Status Change")
        }
    }

    // -- Private Helpers -----------------------------------------------------

    private fun finish(completion: Completion?, result: Result<ResultData>) {
        // The completion runs before the delegate, and both receive the same result.
        fun finishWith(completion: Completion?, result: Result<ResultData>) {
            completion?.finish(result)
            xPointProviderDelegate?.xPointCheckStatusChanged(result)
        }

        // The loading dialog is dismissed in every case, before any error dialog appears.
        loadingCallback?.onComplete()

        // For failures, the completion and the delegate are notified only after the user closes
        // the generic error dialog. The Completion passed in is captured, so clearing
        // checkCompletion below does not lose it.
        if (result.isFailure) {
            getDialogProvider().showDialog(
                XPOINT_DIALOG_TAG,
                getString(ResourceIds.location_ErrorCode),
                getString(ResourceIds.location_UnexpectedError),
                getString(ResourceIds.location_OK)
            ) {
                finishWith(completion, result)
            }
        } else {
            finishWith(completion, result)
        }

        // After this, later status changes reach only the delegate and do not call the same
        // Completion a second time.
        checkCompletion = null
    }

    private fun getDialogProvider(): DialogProvider =
        LocationServiceImpl.get().config.dialogProvider

    /**
     * Lazily creates the single SDK instance under a lock on XpointSdk, so concurrent callers
     * share one instance.
     */
    private fun getSdk(): CommonSdk = synchronized(XpointSdk) {
        XpointSdk.instance ?: XpointSdk.init(StringDecryptor.decrypt(6159234529159035798L), CachedSessionIdentity()).also {
            XpointSdk.instance = it
        }
    }

    private fun executeCheckRequest(jwt: String, completion: CheckCallback) {
        CheckRequest().execute(jwt, CheckResponseCallback(completion))
    }

    /**
     * Turns the relative lifetime into an absolute Date. With validExpiry 300, the expiry is now +
     * 300 × 1000 = 300000 ms, five minutes ahead. Int times Long yields Long, so the product does
     * not overflow Int.
     */
    private fun getCheckResult(response: CheckAPIResponse, validExpiry: Int): CheckResult =
        CheckResult(
            status = response.geolocationState,
            errorCode = response.errorCode,
            blockedSoftware = response.blockedSoftware,
            expiry = Date(System.currentTimeMillis() + (validExpiry * ONE_SECOND_MS))
        )

    /**
     * Evicts an expired entry on read, so callers get either a valid result or null.
     */
    private fun getExistingResult(): CheckResult? {
        var result = existingResult
        if (result?.isExpired() == true) {
            result = null
            existingResult = null
        }
        return result
    }

    private fun getString(stringRes: Int): String =
        LocationServiceImpl.get().config.appContext.getString(stringRes)

    private fun handleAllowedCheckResult() {
        log(Logger.LogLevel.DEBUG, "Existing xpoint result is allowed.")
        finish(checkCompletion, Result.success(ResultData(allowed = true)))
    }

    /**
     * Any check error also tears down the sessions and the cache through stopCheckingLocation
     * before the failure is reported.
     */
    private fun handleCheckResultError(e: XPointError) {
        logError(e)
        stopCheckingLocation()
        finish(checkCompletion, Result.failure(e))
    }

    /**
     * A denial is a successful check with allowed = false. finish runs only once the user closes
     * the denial dialog.
     */
    private fun handleDeniedCheckResult(reason: XPointCheckErrorReason, blockedSoftware: String? = null) {
        getDialogProvider().showDialog(XPOINT_DIALOG_TAG, reason, blockedSoftware) {
            finish(checkCompletion, Result.success(ResultData(allowed = false)))
        }
    }

    /**
     * Matches the fresh-response path: a cached denial without an error code shows OutOfBoundary.
     * Cached states other than ALLOWED and DENIED finish nothing.
     */
    private fun handleExistingResult(result: CheckResult) {
        when (result.status) {
            CheckAPIState.ALLOWED -> handleAllowedCheckResult()
            CheckAPIState.DENIED -> {
                val reason = result.errorCode
                    ?.let { XPointCheckErrorReason.errorCodeToCheckReason(it) }
                    ?: XPointCheckErrorReason.OutOfBoundary
                log(Logger.LogLevel.DEBUG, "Existing xpoint result is denied with error [Error: ${reason.rawValue}]")
                handleDeniedCheckResult(reason, result.blockedSoftware)
            }

            else -> Unit
        }
    }

    private fun initialiseSDK(completion: InitCallback) {
        if (!LocationFeature.XPOINT_ENABLED.isEnabled()) return
        // The client key is requested with gameRoundStart as the check reason. A failure to get it
        // goes straight to completion.
        clientKeyManager.getClientKey(CheckReason.gameRoundStart, object : LicenseCallback {
            override fun onSuccess(clientKey: String) {
                val geoMessage = LocationServiceImpl.get().geoServicesProvider.domain.host
                // Takes the second dot-separated label of the geo services host, so for host a.b.c
                // the domain is b. A host without a dot throws here, outside runCatching.
                val domain = geoMessage.split(".")[1]

                // Init xpoint
                val sdk = getSdk()
                val user = LocationServiceImpl.get().config.userId

                // The client key encodes both the API key and its role.
                val (apiKey, apiRole) = EnvironmentType.parseClientKey(clientKey)
                val sessionKey = SessionKey(apiKey, user, null, XPOINT_BRAND, apiRole)

                val checkerFactory = PeriodicCheckerFactoryImpl(sdk, sessionKey)

                // The factory's own encoded key and properties form the session key that is
                // compared with the stored one.
                val (currentKey, currentSessionRole) = EnvironmentType.parseClientKey(checkerFactory.encodedKey)
                val xpointSessionKey = SessionKey(
                    currentKey,
                    checkerFactory.sessionLabel,
                    checkerFactory.currentUserId,
                    checkerFactory.sessionId,
                    currentSessionRole
                )

                // Replace the stored session key and stop the old session when it changed
                val pendingSession = sdk.pendingSession
                val previousSessionKey = pendingSession.value
                // The old session is stopped and the new key stored only when the keys differ. An
                // equal key keeps the running session.
                if (xpointSessionKey != previousSessionKey) {
                    previousSessionKey?.let { key ->
                        sdk.sessionManager.getOrCreateSession(key, null).stop()
                    }
                    pendingSession.value = xpointSessionKey
                }

                // For domain nj these give usa,nj and USA,NJ. Locale.ROOT keeps the upper-casing
                // independent of the device locale.
                val areainvariant = "usa,$domain"
                val area = "USA," + domain.uppercase(Locale.ROOT)
                // Failures here are logged and reported to onComplete as an error instead of
                // success.
                runCatching {
                    val jursdicationArea = JurisdictionArea(areainvariant, area)
                    val currentSdk = getSdk()
                    // The area is set on the current session of the stored key, which the block
                    // above has made equal to xpointSessionKey.
                    currentSdk.pendingSession.value?.let {
                        PeriodicCheckerFactoryImpl(currentSdk, it)
                    }?.currentSession()?.pendingRequest?.value = jursdicationArea
                    // The job is kept so that stopCheckingLocation can cancel it. Exceptions
                    // thrown inside the launched coroutine are not caught by runCatching, because
                    // launch returns at once.
                    xPointCheckScope = CoroutineScope(Dispatchers.Default).launch {
                        checkerFactory.create().start { checkResult ->
                            this@XPointProvider.checkStatusChanged(checkResult)
                        }
                    }
                }.onFailure {
                    val errorInfo = "Can't find a jurisdiction area, Current Domain: $domain, XPointError: $it"
                    log(Logger.LogLevel.ERROR, errorInfo)
                    completion.onComplete(XPointSDKInitalizeError(errorInfo).error)
                    // Returns from onSuccess, so the success call below is skipped.
                    return
                }

                completion.onComplete()
            }

            override fun onFailure(error: LocationErrorInfo) {
                completion.onComplete(error)
            }
        })
    }

    private fun log(level: Logger.LogLevel, message: String) {
        Log.log(level, "XPoint Provider: $message")
    }

    private fun logError(e: XPointError) {
        // Only initialisation and start-wagering errors are also sent to the geolocation log
        // manager; every error is logged locally.
        when (e) {
            is XPointSDKInitalizeError,
            is XPointSDKStartWageringError -> {
                LocationServiceImpl.get().geoLocationLogManager.logGeoLocationError(e, null)
            }

            else -> Unit
        }
        log(Logger.LogLevel.ERROR, "Start Checking Location Failed. ${e.error.errorDescription}")
    }
}
