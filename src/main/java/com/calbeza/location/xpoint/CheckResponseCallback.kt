/*
 * Adapts a network request callback to a CheckCallback. A successful CheckAPIResponse and a
 * LocationErrorInfo failure each go to the matching onComplete overload of the wrapped completion.
 */
package com.calbeza.location.xpoint

import com.calbeza.location.error.LocationErrorInfo
import com.calbeza.location.xpoint.check.CheckAPIResponse
import com.calbeza.location.xpoint.check.CheckCallback
import network.RequestCallback

class CheckResponseCallback(
    private val completion: CheckCallback
) : RequestCallback<CheckAPIResponse>() {

    override fun onSuccess(response: CheckAPIResponse) {
        completion.onComplete(response)
    }

    override fun onFailure(error: LocationErrorInfo) {
        completion.onComplete(error)
    }
}
