/*
 * Runs a boundary check through a GeoServiceClient and turns the client's delegate callbacks into
 * one Completion result plus a status-delegate notification. startCheckingLocation shows a loading
 * dialog, stores the completion and creates the client. The client's callbacks then lead to
 * finishSuccess or finishError. currentState caches the last boundary result: a repeat of the same
 * result is ignored, and the next start replays it. A non-null geoServices marks a check in
 * progress, and stopCheckingLocation clears all of this state. On the denied and error paths,
 * false is reported only after the user confirms a dialog.
 */
package com.calbeza.location.geoServices

import android.Manifest
import android.content.pm.PackageManager
import com.calbeza.location.LocationServiceImpl
import com.calbeza.location.ResourceIds
import com.calbeza.location.error.LocationErrorInfo
import com.calbeza.location.logger.Log
import com.calbeza.location.logger.Logger
import app.callback.GeoServiceClient
import app.callback.GeoServicesDelegate
import dialog.DialogProvider
import location.check.CompletionCallback
import java.net.URL

class GeoServicesProvider(domain: URL) {

    /**
     * The last boundary result reported by the client; a null currentState means no result is
     * cached.
     */
    enum class State {
        allowed,
        denied
    }

    /**
     * This is read from the shared service config on each access and not kept in a field.
     */
    private val dialogProvider: DialogProvider
        get() = LocationServiceImpl.get().config.dialogProvider

    interface Completion {
        fun finish(result: Result<ResultData>)
    }

    /**
     * The completion for the check in progress. It is cleared once a result is delivered or the
     * check is stopped, so later callbacks finish nothing.
     */
    private var checkCompletion: Completion? = null

    var domain: URL = domain

    /**
     * Every path here leaves error null; failures are reported as allowed = false inside
     * Result.success.
     */
    data class ResultData(val allowed: Boolean, val error: LocationErrorInfo? = null)

    interface CheckStatusDelegate {
        fun geoServicesCheckStatusChanged(isOnline: Boolean)
    }

    var geoServicesProviderDelegate: CheckStatusDelegate? = null

    private var currentState: State? = null
    private var geoServices: GeoServiceClient? = null
    private var loadingCallback: CompletionCallback? = null

    /**
     * Each result callback first checks geoServices, so callbacks that arrive after
     * stopCheckingLocation has disposed of and nulled the client are dropped.
     */
    private val geoServicesSDKDelegate: GeoServicesDelegate = object : GeoServicesDelegate {
        override fun geoServicesStarting() {
            log(Logger.LogLevel.DEBUG, "GeoServicesDelegate: Starting")
        }

        override fun geoServicesStopping() {
            log(Logger.LogLevel.DEBUG, "GeoServicesDelegate: Stopping")
        }

        override fun geoServicesWithinBoundary() {
            log(Logger.LogLevel.DEBUG, "GeoServicesDelegate: Allowed")
            geoServices?.let {
                finishSuccess(State.allowed, checkCompletion)
            }
        }

        override fun geoServicesOutsideBoundary() {
            log(Logger.LogLevel.DEBUG, "GeoServicesDelegate: Denied")
            geoServices?.let {
                finishSuccess(State.denied, checkCompletion)
            }
        }

        override fun geoServicesUnavailable() {
            log(Logger.LogLevel.DEBUG, "GeoServicesDelegate: Unavailable")
            geoServices?.let {
                val error: GeoServicesError
                // If either the coarse or the fine location permission is denied, the failure is
                // reported as a permission denial; otherwise it counts as unexpected.
                if (locationPermissionDenied()) {
                    error = GeoServicesLocationPermissionDenied()
                } else {
                    error = GeoServicesUnexpectedError()
                }
                finishError(error, checkCompletion)
            }
        }

        override fun geoServicesDeviceTampered() {
        }

        override fun geoServicesNoUpdate() {
        }
    }

    /**
     * The check is stopped before anything is reported. The completion comes in as a parameter
     * because stopCheckingLocation nulls checkCompletion. The caller is told false only after the
     * user dismisses the matching dialog.
     */
    private fun finishError(error: GeoServicesError, completion: Completion?) {
        log(Logger.LogLevel.DEBUG, "Finish with error: ${error.error.errorDescription}")
        stopCheckingLocation()
        when (error) {
            is GeoServicesLocationPermissionDenied -> {
                LocationServiceImpl.get().errorHandler.showLocationPermissionDeniedDialog {
                    completion?.finish(Result.success(ResultData(false)))
                    geoServicesProviderDelegate?.geoServicesCheckStatusChanged(false)
                }
            }
            is GeoServicesUnexpectedError -> {
                dialogProvider.showDialog("GeoServicesError", GeoServicesErrorReason.UnexpectedError) {
                    completion?.finish(Result.success(ResultData(false)))
                    geoServicesProviderDelegate?.geoServicesCheckStatusChanged(false)
                }
            }
        }
    }

    /**
     * The loading dialog is closed even for a repeated result, but a result is reported only when
     * it differs from the cached state. Example: two within-boundary callbacks in a row give one
     * finish(true); the second one only logs.
     */
    private fun finishSuccess(currentState: State, completion: Completion?) {

        val stateChanged: Boolean = this.currentState !== currentState
        this.currentState = currentState

        loadingCallback?.onComplete()
        if (!stateChanged) {
            log(Logger.LogLevel.DEBUG, "State did not change, ignoring result.")
            return
        }

        when (currentState) {
            State.allowed -> {
                val result = ResultData(true)
                completion?.finish(Result.success(result))
                geoServicesProviderDelegate?.geoServicesCheckStatusChanged(true)
                checkCompletion = null
            }
            // The not-allowed result waits until the out-of-boundary dialog is confirmed, and
            // checkCompletion is cleared only then.
            State.denied -> dialogProvider.showDialog("GeoServices", GeoServicesErrorReason.OutOfBoundary) {
                completion?.finish(Result.success(ResultData(false)))
                geoServicesProviderDelegate?.geoServicesCheckStatusChanged(false)
                checkCompletion = null
            }
        }
    }

    private fun getString(resourceId: Int): String {
        return LocationServiceImpl.get().config.appContext.getString(resourceId)
    }

    private fun locationPermissionDenied(): Boolean {
        val coarsePermResult = LocationServiceImpl.get().config.appContext
                .checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
        val finePermResult = LocationServiceImpl.get().config.appContext
                .checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)

        // Returns true when either check returns PERMISSION_DENIED. For example, coarse granted
        // and fine denied gives true.
        return !(coarsePermResult != PackageManager.PERMISSION_DENIED && finePermResult != PackageManager.PERMISSION_DENIED)
    }

    private fun log(level: Logger.LogLevel, message: String) {
        Log.log(level, "GeoServices Provider: $message")
    }

    fun startCheckingLocation(completion: Completion) {

        // A cached result is replayed without contacting the service. Clearing currentState first
        // makes finishSuccess see a change, so the new completion gets the result.
        currentState?.let {
            log(Logger.LogLevel.DEBUG, "Start Checking Location. Returning existing result: $currentState")
            this.currentState = null
            finishSuccess(it, completion)
            return
        }

        loadingCallback = dialogProvider.showLoadingDialog(getString(ResourceIds.location_we_are_checking_your_location))
        this.checkCompletion = completion
        // The client is given geoServicesSDKDelegate, and its results come back through it.
        this.geoServices = GeoServiceClient(domain, geoServicesSDKDelegate,
                context = LocationServiceImpl.get().config.appContext)
    }

    /**
     * With no check running, the null-safe calls do nothing beyond logging. Clearing currentState
     * makes the next start query the service again and not replay a result.
     */
    fun stopCheckingLocation() {
        log(Logger.LogLevel.DEBUG,"Stop Checking Location.")
        loadingCallback?.onComplete()
        this.currentState = null
        geoServices?.dispose()
        geoServices = null
        checkCompletion = null
    }

    companion object {
        /** The confirmation of the out of boundary dialog: the check ends not allowed. */
        @JvmStatic
        fun finishSuccessOnCheck(completion: Completion?, provider: GeoServicesProvider) {
            completion?.finish(Result.success(ResultData(false)))
            provider.geoServicesProviderDelegate?.geoServicesCheckStatusChanged(false)
            provider.checkCompletion = null
        }

        /** The confirmation of the unexpected error dialog: the check ends not allowed. */
        @JvmStatic
        fun finishErrorOnRetry(completion: Completion?, provider: GeoServicesProvider) {
            completion?.finish(Result.success(ResultData(false)))
            provider.geoServicesProviderDelegate?.geoServicesCheckStatusChanged(false)
        }
    }
}
