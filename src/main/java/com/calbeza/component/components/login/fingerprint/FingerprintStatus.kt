/*
 * Lists the fingerprint outcomes sent as message statuses, each encoded as its declaration
 * ordinal.
 */
package com.calbeza.component.components.login.fingerprint

import events.MessageStatus

enum class FingerprintStatus : MessageStatus {
    AUTH_SUCCEEDED,
    ERROR_LOCKOUT,
    DISMISS,
    CANCEL,
    SETUP_CONTINUE,
    SETUP_FINISHED,
    SETUP_SUCCESS,
    UNSUCCESSFUL,
    NOT_AVAILABLE,
    OFFER;

    override fun getValue() = ordinal

    companion object {
        /**
         * This is the inverse of getValue and relies on declaration order. An index outside 0..9
         * throws ArrayIndexOutOfBoundsException.
         */
        fun getStatus(status: Int) = FingerprintStatus.values()[status]
    }
}
