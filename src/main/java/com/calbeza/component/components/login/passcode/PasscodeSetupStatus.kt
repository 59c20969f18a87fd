package com.calbeza.component.components.login.passcode

import events.MessageStatus

/**
 * Lists the passcode setup outcomes sent as message statuses, each encoded as its declaration
 * ordinal.
 */
enum class PasscodeSetupStatus : MessageStatus {
    PIN_VALID,
    PIN_VALID_AND_CONFIRM,
    PIN_INVALID,
    PIN_RESET,
    DID_PASS_CONFIRMATION_WITH_PIN,
    CANCEL_BUTTON_TAPPED,
    FAILED,
    CONFIRM,
    OFFER,
    SUCCESS,
    VALIDATION_ERROR;

    override fun getValue() = ordinal

    companion object {
        /**
         * This is the inverse of getValue, so reordering the constants changes every encoded
         * value. An index outside 0..10 throws.
         */
        fun getStatus(status: Int) = PasscodeSetupStatus.values()[status]
    }
}
