package com.calbeza.component.components.inactivity_dialog

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.calbeza.component.uiEvents.UIEventMessageType

/**
 * The handler lives in the companion, so stop and cancel calls on any instance affect every
 * instance.
 */
class InactivityTimer {

    var expiryTime: String = ""

    private var expiryTimeInSeconds: Long = 0

    val handler: Handler
        get() = Companion.handler

    fun updateData(expiryTimeInSeconds: Int, expiryTime: String) {
        // Negative values are ignored. 0 is accepted and schedules expiry at once.
        if(expiryTimeInSeconds > -1) {
            InactivityMessage(UIEventMessageType.INACTIVITY_TIME_DATA_UPDATED,
                InactivityMessage.createInactivityBundle(expiryTimeInSeconds, expiryTime))

            this.expiryTime = expiryTime
            // Stored as absolute epoch seconds. For example, 300 at now = 1000 s gives 1300.
            this.expiryTimeInSeconds = (System.currentTimeMillis() / ONE_SECOND_MS) + expiryTimeInSeconds
            schedule(expiryTime)
        }
    }

    fun reschedule() {
        schedule()
    }

    /**
     * @return
     * true if the dialog should be shown, false otherwise.
     *
     * The inactivity popup will be presented if the gap between the expiry and current time is
     * at most 60 seconds.
     */
    fun shouldPresentInactivityDialog(): Boolean {
        // 0 marks "no expiry set", the state after reset.
        return if (expiryTimeInSeconds <= 0) {
            false
        } else {
            val timeRemainingInSeconds = expiryTimeInSeconds - System.currentTimeMillis() / ONE_SECOND_MS
            when {
                timeRemainingInSeconds < 0 -> {
                    // Expiry has already passed, so the expiry message is posted immediately.
                    handler.sendEmptyMessageDelayed(0, 0)
                    false
                }
                // For example, 45 s left gives true and 61 s left gives false.
                timeRemainingInSeconds > 60 -> false
                else -> true
            }
        }
    }

    /**
     * Removes all pending messages in the handler queue
     */
    fun stop() {
        handler.removeMessages(0) //Cancel pending expiry
        handler.removeMessages(1) //Cancel pending show alert dialog
    }

    fun reset() {
        expiryTime = ""
        expiryTimeInSeconds = 0
    }

    /**
     * Cancels a pending timer expiry.
     */
    fun cancelPendingExpiry() {
        handler.removeMessages(0)
    }

    /**
     * Cancels a pending [INACTIVITY_VERIFY_REMAINING_TIME] action.
     */
    fun cancelPendingShowAlert() {
        handler.removeMessages(1)
    }

    /**
     * @return
     * Will return true if there are more than 60 seconds left until the expiry time, false
     * otherwise.
     */
    private fun schedule(): Boolean {
        stop()
        // This local holds seconds remaining and shadows the absolute field.
        val expiryTimeInSeconds = expiryTimeInSeconds - (System.currentTimeMillis() / ONE_SECOND_MS)

        // If no time remains, expiry fires at once.
        handler.sendEmptyMessageDelayed(0, if (expiryTimeInSeconds > 0) expiryTimeInSeconds * ONE_SECOND_MS else 0)

        val shouldPresentAlert = expiryTimeInSeconds > INACTIVITY_SECONDS_TO_SHOW_ALERT
        if(shouldPresentAlert) {
            // For example, with 300 s remaining the alert fires after 240 s and expiry after 300
            // s.
            handler.sendEmptyMessageDelayed(1, (expiryTimeInSeconds - 60) * ONE_SECOND_MS)
        }

        return shouldPresentAlert
    }

    private fun schedule(expiryTime: String) {
        // With 60 s or less remaining, the dialog is requested right away instead of being
        // scheduled.
        if (!schedule()) {
            InactivityMessage(UIEventMessageType.INACTIVITY_TIME_TO_SHOW,
                InactivityMessage.createInactivityBundle(expiryTime))
        }
    }

    companion object {
        private val handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // what 0 means expiry and 1 means re-check remaining time. The same codes are used
                // by stop and the cancel methods.
                when(msg.what) {
                    0 -> InactivityMessage(UIEventMessageType.INACTIVITY_TIME_EXPIRED)
                    1 -> InactivityMessage(UIEventMessageType.INACTIVITY_VERIFY_REMAINING_TIME)
                }
            }
        }

        const val ONE_SECOND_MS: Long = 1000
        const val INACTIVITY_SECONDS_TO_SHOW_ALERT = 60
    }
}
