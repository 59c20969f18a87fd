/*
 * The error built when geo services report unavailable while a location permission is denied; it
 * carries code 1.
 */
package com.calbeza.location.geoServices

import com.calbeza.location.error.BaseLocationError

class GeoServicesLocationPermissionDenied : GeoServicesError(
        object : BaseLocationError() {
            init {
                setErrorCode(1)
                setErrorDescription("Location Permission Denied")
            }
        })
