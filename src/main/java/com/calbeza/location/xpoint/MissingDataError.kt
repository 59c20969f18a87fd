/*
 * Exception whose wrapped error has code 4 and a fixed missing-data description.
 */
package com.calbeza.location.xpoint

import com.calbeza.location.error.BaseLocationError

class MissingDataError : XPointError(object : BaseLocationError() {
    init {
        errorCode = 4
        errorDescription = "Missing Data from network response"
    }
})
