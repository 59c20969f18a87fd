/*
 * Holds a numeric error code and an optional description, which Gson serializes under the short
 * keys C and D. The error-info interface reads these two values, and a missing description falls
 * back to a localized default.
 */
package com.calbeza.location.error

import com.calbeza.location.LocationServiceImpl
import com.calbeza.location.ResourceIds
import com.google.gson.annotations.SerializedName

abstract class BaseLocationError(@SerializedName("C")
                                 private var errorCode: Int = 0,
                                 @SerializedName("D")
                                 private var errorDescription: String? = null) : LocationErrorInfo {

    /**
     * The string is read from the app context on every access, so the fallback text is resolved at
     * call time and needs a live service config.
     */
    private val defaultErrorDescription: String
        get() = LocationServiceImpl.get().config.appContext.getString(ResourceIds.location_UnexpectedError)

    override fun getErrorCode(): Int {
        return errorCode
    }

    override fun getErrorDescription(): String {
        return errorDescription ?: defaultErrorDescription
    }

    override fun getErrorDomain(): String {
        return ERROR_DOMAIN
    }

    /**
     * Zero means no error, so any nonzero code (negative ones too) counts as an error.
     */
    fun hasError(): Boolean {
        return getErrorCode() != 0
    }

    fun setErrorCode(errorCode: Int) {
        this.errorCode = errorCode
    }

    fun setErrorDescription(description: String) {
        this.errorDescription = description
    }

    companion object {
        const val ERROR_DOMAIN = "com.calbeza.bet365LocationErrorDomain"
    }
}
