/*
 * Numeric codes for location error kinds; for example, a network request failure is 53.
 */
package com.calbeza.location.error

enum class ErrorCode(val errorCode: Int) {
    NETWORK_REQUEST_ERROR(53),
    EXPIRED_EXPIRY_DATE_LICENSE_ERROR(54),
    EXPIRED_EXPIRY_DATE_CHECK_ERROR(55),
    RETRY_ATTEMPTS_EXCEEDED_ERROR(56)
}
