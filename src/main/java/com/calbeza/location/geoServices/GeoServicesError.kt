/*
 * A base exception for geo-service failures that carries a location error's code and description.
 */
package com.calbeza.location.geoServices

import com.calbeza.location.error.LocationErrorInfo

open class GeoServicesError(val error: LocationErrorInfo) : RuntimeException()
