/*
 * Exception with error code 1 whose description appends the given message, which reads "null" when
 * absent.
 */
package com.calbeza.location.xpoint

import com.calbeza.location.error.BaseLocationError

class XPointSDKInitalizeError(message: String?) : XPointError(object : BaseLocationError() {
    init {
        errorCode = 1
        errorDescription = "Initalise SDK Error: $message"
    }
})
