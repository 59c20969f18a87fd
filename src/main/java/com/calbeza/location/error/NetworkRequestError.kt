/*
 * A network-request error fixed at code 53, optionally carrying a custom description.
 */
package com.calbeza.location.error

class NetworkRequestError(errorDescription: String? = null) : BaseLocationError() {

    init {
        setErrorCode(ErrorCode.NETWORK_REQUEST_ERROR.errorCode)
        errorDescription ?. let { setErrorDescription(errorDescription) }
    }
}
