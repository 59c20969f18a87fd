/*
 * Lists authentication error kinds with their integer codes. It also offers a reverse lookup from
 * code to constant, built once in a TreeMap when the companion object is first initialized.
 */
package com.calbeza.orchestrator.auth.error

import com.calbeza.location.error.ErrorCodeProvider as ErrorCode
import java.util.TreeMap

enum class AuthErrorCode(val code: Int) : ErrorCode {

    /**
     * Returned by getAuthErrorCode as the fallback for unknown codes.
     */
    NotSpecified(-1),

    // 1
    UnauthenticatedError(1),

    // 2
    NetworkRequestError(2),

    // 3
    PinSetupValidationError(3),

    // 4
    ExceededLoginAttemptsError(4),

    //5
    PinGenerationError(5),

    //6
    NoPinSetError(6),

    //7
    AuthMethodNotAllowedTouch(7),

    //8
    AuthMethodNotAllowedPin(8),

    //9
    AuthMethodNotAllowedKML(9),

    // 11
    LoginNotAuthenticatedError(11),

    // 12
    PinConfirmationFailedError(12),

    // 14
    FingerprintLoginUnsuccessfulError(14),

    //15
    NotificationsRequired(15),

    //16
    LibraryNotInitialised(16),

    // 17
    NotificationsMaxLimitReached(17),

    //18
    NotificationsCancelledError(18),

    //19
    LoginUnderAgeError(19);

    override fun getErrorCode(): Int {
        return code
    }

    companion object {

        private var treeMap = TreeMap<Int, AuthErrorCode>()

        init {
            for(code in values()) {
                treeMap[code.getErrorCode()] = code
            }
        }

        const val ErrorDescriptionKey = "errorDescriptionKey"

        const val UserPinKey = "userPinKey"

        const val SecondaryAuthKYCURLKey = "secondaryAuthKYCURLKey"

        /**
         * Any code without a constant, such as 10, 13 or 0, resolves to NotSpecified, as does -1
         * itself. Because every code value is distinct, each constant's own code maps back to that
         * constant.
         */
        @JvmStatic
        fun getAuthErrorCode(code : Int) : AuthErrorCode? {
            return if (treeMap.containsKey(code)) treeMap[code] else NotSpecified
        }
    }
}
