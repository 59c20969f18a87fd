/*
 * The error built when geo services report unavailable while location permissions are granted; it
 * carries code 2.
 */
package com.calbeza.location.geoServices

import com.calbeza.location.error.BaseLocationError

class GeoServicesUnexpectedError : GeoServicesError(
        object : BaseLocationError() {
            init {
                setErrorCode(2)
                setErrorDescription("Unexpected Error")
            }
        })
