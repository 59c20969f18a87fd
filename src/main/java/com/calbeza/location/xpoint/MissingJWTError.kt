/*
 * Exception whose wrapped error has code 6 and the description "Missing JWT Error".
 */
package com.calbeza.location.xpoint

import com.calbeza.location.error.BaseLocationError

class MissingJWTError : XPointError(object : BaseLocationError() {
    init {
        errorCode = 6
        errorDescription = "Missing JWT Error"
    }
})
