/*
 * Unchecked exception base that carries a LocationErrorInfo describing the failure.
 */
package com.calbeza.location.xpoint

import com.calbeza.location.error.LocationErrorInfo

open class XPointError(val error: LocationErrorInfo) : RuntimeException() {
}
