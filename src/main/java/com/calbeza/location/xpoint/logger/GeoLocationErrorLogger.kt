/*
 * Reports a geolocation error in two ways: it posts the error text to the remote log endpoint
 * through LogApiClient, and it writes a local debug entry tagged with this class's name. The
 * caller's optional LogCallback hears only the outcome of the remote post. A failed post is also
 * logged locally as a warning before the callback is told.
 */
package com.calbeza.location.xpoint.logger

import com.calbeza.location.error.LocationErrorInfo
import com.calbeza.location.logger.GeoLocationErrorLogger as GeoLocationLogger
import com.calbeza.location.logger.LogCallback
import com.calbeza.location.logger.Log
import com.calbeza.location.logger.Logger
import com.calbeza.location.xpoint.XPointError
import network.RequestCallback

class GeoLocationErrorLogger : GeoLocationLogger {

    override fun logGeoLocationError(e: XPointError?, callback: LogCallback?) {
        // Falls back to a fixed text when the error, its inner error or its description is null.
        val withException = e?.error?.errorDescription ?: "unknown exception"
        this@GeoLocationErrorLogger.log(withException, callback)
    }

    private fun log(withException: String, callback: LogCallback?) {
        // The remote post is started before the local entry is written. Its callback may fire
        // later, so callers cannot rely on the order of the two.
        logToGeolocationApi(withException, callback)

        val extraParams = Log.createExtraParam(Log.ExtraParam.className, TAG)
        extraParams!![Log.ExtraParam.errorDescription.name] = withException

        Log.log(Logger.LogLevel.DEBUG, "logGeoLocationError", Throwable(), extraParams)
    }

    private fun logToGeolocationApi(errorMessage: String, callback: LogCallback?) {
        LogApiClient().execute(errorMessage, LogApiCallback(callback))
    }

    private class LogApiCallback(private val completion: LogCallback?) : RequestCallback<String>() {

        /**
         * The response body is ignored, and success only signals that the post finished.
         */
        override fun onSuccess(response: String?) {
            completion?.onSuccess()
        }

        override fun onFailure(error: LocationErrorInfo) {
            val extraParams = Log.createExtraParam(Log.ExtraParam.className, TAG)
            extraParams!![Log.ExtraParam.errorDescription.name] = error.errorDescription
            extraParams[Log.ExtraParam.errorCode.name] = error.errorCode.toString()
            Log.log(Logger.LogLevel.WARN, "Failed to log to uigeolocationapi/log/", Throwable(), extraParams)
            completion?.onFailure(error)
        }
    }

    companion object {
        internal val TAG = GeoLocationErrorLogger::class.java.canonicalName ?: ""
    }
}
