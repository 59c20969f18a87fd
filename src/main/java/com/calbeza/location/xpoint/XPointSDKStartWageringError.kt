/*
 * Same shape as the initialise error, but with code 2 and a start-wagering prefix.
 */
package com.calbeza.location.xpoint

import com.calbeza.location.error.BaseLocationError

class XPointSDKStartWageringError(message: String?) : XPointError(object : BaseLocationError() {
    init {
        errorCode = 2
        errorDescription = "Start Wagering Error: $message"
    }
})
