/*
 * Carries the play-again timestamp and restricted-time text in a Bundle. One instance, built from
 * the two strings, packs them with createDialogDataModel. Another, built from the received Bundle,
 * reads them back under the same keys.
 */
package com.calbeza.component.components.slots.session_dialogs

import android.os.Bundle

class DialogDataModel(private val dialogData: Bundle?) {

    private val PLAY_AGAIN_TIMESTAMP = "PLAY_AGAIN_TIMESTAMP"
    private val RESTRICTED_TIME_CONTENT = "RESTRICTED_TIME_CONTENT"

    private var playAgainTimeStamp: String? = null
    private var restrictedTimeContent: String? = null


    /**
     * In this writer form dialogData stays null, so the getters on this instance always return
     * empty strings.
     */
    constructor(_playAgainTimeStamp: String, _restrictedTimeContent: String) : this(null) {
        playAgainTimeStamp = _playAgainTimeStamp
        restrictedTimeContent = _restrictedTimeContent
    }

    fun createDialogDataModel(): Bundle {
        return Bundle().apply {
            putString(PLAY_AGAIN_TIMESTAMP, playAgainTimeStamp)
            putString(RESTRICTED_TIME_CONTENT, restrictedTimeContent)
        }
    }

    fun getPlayAgainTimeStampFromModel(): String {
        return dialogData?.getString(PLAY_AGAIN_TIMESTAMP) ?: ""
    }

    fun getRestrictedTimeContentFromModel(): String {
        return dialogData?.getString(RESTRICTED_TIME_CONTENT) ?: ""
    }

}
