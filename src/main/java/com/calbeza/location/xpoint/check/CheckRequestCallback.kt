/*
 * Adapter that relays success responses and failure errors unchanged to the wrapped completion,
 * adding no handling of its own.
 */
package com.calbeza.location.xpoint.check

import com.calbeza.location.error.LocationErrorInfo
import network.RequestCallback

class CheckRequestCallback(private val completion: RequestCallback<CheckAPIResponse>) :
    RequestCallback<CheckAPIResponse>() {

    override fun onSuccess(response: CheckAPIResponse) {
        completion.onSuccess(response)
    }

    override fun onFailure(error: LocationErrorInfo) {
        completion.onFailure(error)
    }
}
