/*
 * Defines the numeric error codes for authentication and maps a raw integer code back to its enum
 * constant.
 */
package com.calbeza.component.components.login.error

enum class AuthError(val errorCode: Int) {
    NotSpecified(-1),
    UnauthenticatedError(1),
    NetworkRequestError(2),
    PinSetupValidationError(3),
    ExceededLoginAttemptsError(4),
    PinGenerationError(5),
    NoPinSetError(6),
    AuthMethodNotAllowedTouch(7),
    AuthMethodNotAllowedPin(8),
    AuthMethodNotAllowedKML(9),
    LoginNotAuthenticatedError(11),
    PinConfirmationFailedError(12),
    FingerprintLoginUnsuccessfulError(14),
    NotificationsRequired(15),
    LibraryNotInitialised(16),
    NotificationsMaxLimitReached(17),
    NotificationsCancelledError(18);

    companion object {
        /**
         * The search is linear over all constants. Any code with no matching constant, such as 10,
         * 13 or 99, falls back to NotSpecified instead of returning null.
         */
        fun getAuthErrorCode(errorCode: Int) = AuthError.values().firstOrNull { it.errorCode == errorCode } ?: NotSpecified
    }
}
