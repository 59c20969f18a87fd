/*
 * Turns location errors into user dialogs and sends the user's answer back to retry or completion
 * callbacks. Every dialog first asks the dialog provider whether it should show for its key. When
 * the provider declines, the method returns without calling its callback. handleSDKError chooses
 * between a license refresh, a silent background retry, a retry or OK dialog, or plain completion.
 * Strings come from the app context held by the service singleton's config.
 */
package com.calbeza.location.error

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings
import location.check.CompletionCallback
import com.calbeza.location.LocationServiceImpl
import com.calbeza.location.ResourceIds
import com.calbeza.location.check.model.CheckReason
import com.calbeza.location.check.model.LocationCheckErrorReason
import com.calbeza.location.license.LicenseCallback
import com.calbeza.location.logger.Log
import com.calbeza.location.logger.Logger
import com.velvetec.client.Error
import dialog.ConfirmedCallback
import dialog.DialogActionListener
import dialog.DialogProvider

class ErrorHandler {

    /**
     * Fetched from the service config on every access rather than cached.
     */
    private val dialogProvider: DialogProvider
        get() = LocationServiceImpl.get().config.dialogProvider

    fun showErrorDialog(error: LocationErrorInfo?, callback: ConfirmedCallback?) {
        // With a null error this becomes the string "null", which is used as the dialog key and
        // also shown after the code label.
        val errorKey = error?.errorCode.toString()
        if (!dialogProvider.shouldShowDialog(errorKey)) {
            return
        }

        // The title shows the code, but the message is always the generic unexpected-error text,
        // whatever the error's own description says.
        dialogProvider.showDialog(
                errorKey,
                getString(ResourceIds.location_ErrorCode) + ": " + error?.errorCode,
                getString(ResourceIds.location_UnexpectedError),
                getString(ResourceIds.location_OK),
                callback)
    }

    /**
     * Shows one dialog per reason in sequence. Each OK press recurses on the shrinking set, and
     * the callback fires only once the set is empty. The caller's set is emptied as the dialogs
     * are confirmed.
     */
    fun handleErrorReasons(reasons: MutableSet<LocationCheckErrorReason>, callback: CompletionCallback?) {
        if (reasons.size > 0) {
            // Takes whichever element the set's iterator yields first, so the display order
            // follows the set implementation.
            val locationCheckErrorReason = reasons.iterator().next()
            // Removed before showing, so the recursive call sees only the remaining reasons and
            // the chain ends.
            reasons.remove(locationCheckErrorReason)

            val dialogId = locationCheckErrorReason.value
            // If this dialog is declined, the chain stops here: the remaining reasons are never
            // shown and the callback is never called.
            if (!dialogProvider.shouldShowDialog(dialogId)) {
                return
            }

            dialogProvider.showDialog(
                    dialogId,
                    locationCheckErrorReason.getTitle(),
                    locationCheckErrorReason.getMsg(),
                    getString(ResourceIds.location_OK)
            ) {
                handleErrorReasons(reasons, callback)
            }
        } else {
            // Reached immediately for an empty set and at the end of a completed chain.
            callback?.onComplete()
        }
    }

    /**
     * Logs the error first, then routes by error type and by whether the check runs in the
     * background.
     */
    fun handleSDKError(
            reason: CheckReason,
            error: Error,
            retryCallback: RetryCallback,
            callback: CompletionCallback
    ) {
        logError(error)
        when (error) {
            Error.LICENSE_EXPIRED -> {
                // The stored license is reset before a new one is requested. Success reruns the
                // check through retryCallback, and failure just completes.
                LocationServiceImpl.get().licenseManager.licenseStorage.reset()
                LocationServiceImpl.get().licenseManager.getLicense(reason, object : LicenseCallback {
                    override fun onSuccess(license: String) {
                        retryCallback.onRetry()
                    }

                    override fun onFailure(error: LocationErrorInfo) {
                        callback.onComplete()
                    }
                })
                // Returns so the onComplete below is skipped while the license request is pending;
                // the license callbacks decide the outcome.
                return
            }
            // No error: falls through to onComplete.
            Error.NONE -> {
            }
            else -> if (reason == CheckReason.background) {
                if (error.isNeedRetry) {
                    retryCallback.onRetry()
                    return
                }
            } else {
                // This title string is also passed as the dialog key, so each error code gets its
                // own key.
                val title = getString(ResourceIds.location_ErrorCode) + ": " + error.code
                val message = getLocalizedErrorMessage(error)

                // Retryable errors get Try Again and Cancel buttons; other errors get a single OK
                // button that completes.
                if (error.isNeedRetry) {
                    if (dialogProvider.shouldShowDialog(title)) {
                        dialogProvider.showDialog(title,
                                title,
                                message,
                                getString(ResourceIds.location_TryAgain),
                                getString(ResourceIds.location_Cancel),
                                DialogRetryListener(retryCallback, callback))
                    }
                    // Both branches return so completion is left to the dialog buttons, and a
                    // suppressed dialog fires neither callback.
                    return
                } else {
                    if (dialogProvider.shouldShowDialog(title)) {
                        dialogProvider.showDialog(title, title, message, getString(ResourceIds.location_OK)) { callback.onComplete() }
                    }
                    return
                }
            }
        }
        callback.onComplete()
    }

    /**
     * Both buttons complete the callback, and the positive button also opens settings.
     */
    fun showLocationPermissionDeniedDialog(callback: CompletionCallback) {
        if (!dialogProvider.shouldShowDialog(LOCATION_UPDATED_FAILED_DIALOG_TAG)) {
            return
        }

        dialogProvider.showDialog(
                LOCATION_UPDATED_FAILED_DIALOG_TAG,
                getString(ResourceIds.location_User_Disabled_Location_Services_Message),
                null,
                getString(ResourceIds.location_Go_to_Settings),
                getString(ResourceIds.location_Continue),
                SettingsDialogListener(callback))
    }

    /**
     * UNEXPECTED and GEOLOCATION_IN_PROGRESS share one message; errors not listed get the generic
     * unexpected-error text.
     */
    private fun getLocalizedErrorMessage(gcError: Error): String {
        val messageId: Int
        when (gcError) {
            Error.UNEXPECTED,
            Error.GEOLOCATION_IN_PROGRESS -> messageId = ResourceIds.location_Error600
            Error.NETWORK_CONNECTION -> messageId = ResourceIds.location_Error602
            Error.SERVER_COMMUNICATION -> messageId = ResourceIds.location_Error603
            else -> messageId = ResourceIds.location_UnexpectedError
        }
        return LocationServiceImpl.get().config.appContext.getString(messageId)
    }


    private fun getString(id: Int): String {
        return LocationServiceImpl.get().config.appContext.getString(id)
    }

    private fun logError(gcError: Error) {
        LocationServiceImpl.get().geoLocationLogManager.logGeoLocationError(gcError)
    }

    /**
     * Try Again reruns the check, and Cancel completes without retrying.
     */
    private inner class DialogRetryListener internal constructor(private val retryCallback: RetryCallback, private val callback: CompletionCallback) : DialogActionListener {

        override fun onConfirmedPositive() {
            retryCallback.onRetry()
        }

        override fun onConfirmedNegative() {
            callback.onComplete()
        }
    }

    private inner class SettingsDialogListener internal constructor(private val callback: CompletionCallback) : DialogActionListener {

        override fun onConfirmedPositive() {
            // Completion is signalled before the settings launch, so the caller proceeds whether
            // or not the launch succeeds.
            callback.onComplete()
            startSettingsActivity()
        }

        override fun onConfirmedNegative() {
            callback.onComplete()
        }
    }

    private fun startActivity(intent: Intent){
        LocationServiceImpl.get().config.appContext.startActivity(intent)
    }

    // Opens the location settings, falling back to the general settings screen.
    private fun startSettingsActivity() {
        val intent = Intent()
        intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
        // The new-task flag is needed because the intent is started from the application context
        // rather than from an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Reuses the same intent with the general settings action when no location settings
            // screen can handle it.
            intent.action = Settings.ACTION_SETTINGS
            try {
                startActivity(intent)
            } catch (e1: ActivityNotFoundException) {
                // If neither screen exists, only a warning is logged; the callback has already
                // completed.
                Log.log(Logger.LogLevel.WARN, UNABLE_TO_OPEN_SETTINGS, e1)
            }

        }

    }

    companion object {

        /**
         * Key passed to the provider's shouldShowDialog check and showDialog for the
         * permission-denied dialog.
         */
        const val LOCATION_UPDATED_FAILED_DIALOG_TAG = "LOCATION_UPDATED_FAILED_DIALOG_TAG"
        private const val UNABLE_TO_OPEN_SETTINGS = "Unable to open device settings"

        /**
         * Implemented by callers to rerun the check. It is called after a license refresh, for
         * retryable background errors, and from the Try Again button.
         */
        interface RetryCallback {
            fun onRetry()
        }
    }

}
