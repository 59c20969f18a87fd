/*
 * Sends the check call: execute builds the URL from the current config and wraps the completion in
 * CheckRequestCallback. It hands both, with the error provider and JWT, to the RequestHandler.
 */
package com.calbeza.location.xpoint.check

import com.calbeza.location.LocationServiceImpl
import com.calbeza.location.LocationConfig
import network.RequestCallback
import network.RequestHandler

class CheckRequest {

    private val requestHandler: RequestHandler
        get() {
            return config.requestHandler
        }

    fun execute(jwt: String, completion: RequestCallback<CheckAPIResponse>) {
        // Plain concatenation, so baseWebUrl must end with "/" to form ".../uigeocheckapi/check".
        val url = config.baseWebUrl + PATH
        val callback = CheckRequestCallback(completion)
        this.requestHandler.executeRequest(
            url,
            callback,
            LocationServiceImpl.get().requestErrorProvider,
            jwt)
    }

    /**
     * Read from LocationServiceImpl on each access, so no config is cached.
     */
    private val config: LocationConfig
        get() {
            return LocationServiceImpl.get().config
        }

    companion object {
        private const val PATH = "uigeocheckapi/check"
    }
}
