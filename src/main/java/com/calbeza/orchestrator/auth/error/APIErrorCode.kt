/*
 * Pairs two API error kinds with the integer codes exposed through ErrorCodeProvider.
 */
package com.calbeza.orchestrator.auth.error

import com.calbeza.location.error.ErrorCodeProvider as ErrorCode

enum class APIErrorCode(private val code: Int) : ErrorCode {

    UnauthenticatedError(2),
    ValidationError(5);


    override fun getErrorCode(): Int {
        return code
    }

}
