package com.calbeza.net.error

/**
 * The numeric codes of the network errors the app tells apart.
 */
enum class NetErrorCode(val errorCode: Int) {
    NetworkAPIError(1),
    NetworkConnectionError(2)
}
