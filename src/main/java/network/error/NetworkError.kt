/*
 * Represents network failures as ErrorInfo values that carry a domain, a numeric code and a text.
 * The two factory methods share one domain string and take their codes from NetErrorCode.
 */
package network.error

import app.autherror.ErrorInfo
import com.calbeza.net.error.NetErrorCode

class NetworkError(override val errorDomain: String, override val errorCode: Int, override val errorDescription: String) :
    ErrorInfo {
    /**
     * True only when the code equals the connection-error code, so networkConnectionError()
     * reports true and networkAPIError() reports false.
     */
    val isNetworkConnectionError: Boolean
        get() = errorCode == NetErrorCode.NetworkConnectionError.errorCode

    companion object {
        private const val NETWORK_API_ERROR = "Network API Error"
        private const val NETWORK_CONNECTION_ERROR = "Network Connection Error"

        @JvmStatic
        fun networkAPIError(): NetworkError {
            return NetworkError(
                "com.calbeza.networkerrordomain",
                NetErrorCode.NetworkAPIError.errorCode,
                NETWORK_API_ERROR
            )
        }

        @JvmStatic
        fun networkConnectionError(): NetworkError {
            return NetworkError(
                "com.calbeza.networkerrordomain",
                NetErrorCode.NetworkConnectionError.errorCode,
                NETWORK_CONNECTION_ERROR
            )
        }
    }
}
