/*
 * Fetches the client key from the configured base web URL and sends the same request again on
 * failure, up to the configured limit.
 */
package com.calbeza.location.xpoint.license

import com.calbeza.location.LocationConfig
import com.calbeza.location.LocationServiceImpl
import com.calbeza.location.error.LocationErrorInfo
import network.RequestCallback
import network.RequestHandler

class ClientKeyRequest {

    /**
     * Counts retries for this instance only and is never reset, so each instance serves a single
     * fetch.
     */
    private var retriedCount = 0

    fun execute(completion: RequestCallback<String>) {
        val url = config.baseWebUrl + PATH
        getRequestHandler().executeRequest(url, object : RequestCallback<String>() {

            override fun onSuccess(response: String) {
                completion.onSuccess(response)
            }

            override fun onFailure(error: LocationErrorInfo) {
                // With maxNetRequestRetries of 2, the request is sent at most three times, and
                // only the last error reaches the caller.
                if (retriedCount < config.maxNetRequestRetries) {
                    retriedCount += 1
                    execute(completion)
                } else {
                    completion.onFailure(error)
                }
            }
        }, LocationServiceImpl.get().requestErrorProvider)
    }

    private fun getRequestHandler(): RequestHandler = config.requestHandler

    internal val config: LocationConfig
        get() = LocationServiceImpl.get().config

    companion object {
        private const val PATH = "uigeocheckapi/clientkey"
    }
}
