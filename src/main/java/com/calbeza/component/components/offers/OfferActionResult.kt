/*
 * Maps the result of an offer action to a stable Int code and back, and stores it in a Bundle
 * under one fixed key.
 */
package com.calbeza.component.components.offers

import android.os.Bundle

enum class OfferActionResult(val value: Int) {
    CONTINUE_GAME_LAUNCH(0),
    RELOAD_GAME(1),
    ABORT(2);

    fun asBundle(): Bundle {
        return Bundle().apply {
            putInt(BUNDLE_KEY_PREGAME_DIALOG_OFFER_ACTION_RESULT_VALUE, value)
        }
    }

    companion object {
        private const val BUNDLE_KEY_PREGAME_DIALOG_OFFER_ACTION_RESULT_VALUE =
                "BUNDLE_KEY_PREGAME_DIALOG_OFFER_ACTION_RESULT_VALUE"

        @JvmStatic
        fun fromBundle(bundle: Bundle): OfferActionResult {
            // Bundle.getInt returns 0 when the key is absent, so a bundle without it yields
            // CONTINUE_GAME_LAUNCH.
            return getByValue(bundle.getInt(BUNDLE_KEY_PREGAME_DIALOG_OFFER_ACTION_RESULT_VALUE))
        }

        /**
         * Throws NoSuchElementException for a code that no entry has, such as 3.
         */
        @JvmStatic
        fun getByValue(value: Int): OfferActionResult =
                entries.first { it.value == value }
    }
}
