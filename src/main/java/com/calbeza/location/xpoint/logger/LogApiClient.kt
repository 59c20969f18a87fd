/*
 * Posts an error message as a JSON body to the log endpoint under the configured base web URL. It
 * uses the service's shared request handler and request error provider.
 */
package com.calbeza.location.xpoint.logger

import com.calbeza.location.LocationConfig
import com.calbeza.location.LocationServiceImpl
import com.calbeza.location.error.LocationErrorInfo
import network.RequestCallback
import network.RequestHandler
import org.json.JSONException
import org.json.JSONObject

class LogApiClient {

    fun execute(errorMessage: String, completion: RequestCallback<String>) {
        val url = getConfig().baseWebUrl + PATH
        getRequestHandler().executeRequest(url, LogRequestCallback(completion),
                LocationServiceImpl.get().requestErrorProvider, getJsonBody(errorMessage))
    }

    private fun getRequestHandler(): RequestHandler {
        return getConfig().requestHandler
    }

    private fun getConfig(): LocationConfig {
        return LocationServiceImpl.get().config
    }

    private fun getJsonBody(errorMessage: String): JSONObject {
        val json = JSONObject()
        try {
            // A JSONException is swallowed, so the request is then sent with an empty JSON object
            // rather than failing.
            json.put(ERROR_KEY, errorMessage)
        } catch (e: JSONException) {
        }

        return json
    }

    private class LogRequestCallback(private val completion: RequestCallback<String>) : RequestCallback<String>() {

        override fun onSuccess(response: String?) {
            // The server's response is dropped. Callers receive null on success and learn only
            // that the post went through.
            completion.onSuccess(null)
        }

        override fun onFailure(error: LocationErrorInfo) {
            completion.onFailure(error)
        }
    }

    companion object {
        private const val PATH = "uigeocheckapi/log/"
        private const val ERROR_KEY = "error_message"
    }
}
