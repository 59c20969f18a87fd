/*
 * Stores reality-check timing as wall-clock anchors, so elapsed and remaining seconds keep moving
 * between server updates. Setters turn a seconds value into an instant relative to
 * System.currentTimeMillis(), and getters turn it back. update copies a whole RealityCheckData
 * under one hold of the lock. The property setters it calls take the same lock again, which works
 * because synchronized is reentrant.
 */
package com.calbeza.component.components.reality_check_dialog

import kotlin.math.roundToInt

/**
 * Reality check timing state, guarded by a lock.
 */
class RealityCheckState {
    private val lock = Any()
    private var loggedInDurationMs: Long = 0
    private var timeToNextAlertMs: Long = 0
    var intervalSec = 0
        get() = synchronized(lock) { field }
        set(seconds) = synchronized(lock) { field = seconds }
    var logoutTimeoutSec = 0
        get() = synchronized(lock) { field }
        set(seconds) = synchronized(lock) { field = seconds }
    /**
     * Stores the login instant, not a duration. Setting 120 at time T stores T − 120000, and a
     * read 5 s later returns 125.
     */
    var loggedInDurationSecs: Int
        get() = synchronized(lock) { convertToSeconds(System.currentTimeMillis() - loggedInDurationMs) }
        set(seconds) = synchronized(lock) { loggedInDurationMs = System.currentTimeMillis() - convertToMillis(seconds) }
    var timeToNextAlertSecs: Int
        get() = synchronized(lock) {
            var diff = timeToNextAlertMs - System.currentTimeMillis()
            // Once the alert instant has passed, the result is 0 rather than a negative count.
            if (diff <= 0) diff = 0
            convertToSeconds(diff)
        }
        set(seconds) = synchronized(lock) { timeToNextAlertMs = System.currentTimeMillis() + convertToMillis(seconds) }
    var winLoss = false

    private fun convertToMillis(seconds: Int): Long {
        return seconds * MULTIPLIER_MILLIS.toLong()
    }

    private fun convertToSeconds(ms: Long): Int {
        // Rounds to the nearest second: 1499 ms gives 1 and 1500 ms gives 2.
        return (ms * MULTIPLIER_SECONDS).roundToInt()
    }

    fun update(data: RealityCheckData) {
        synchronized(lock) {
            intervalSec = data.intervalSecs
            loggedInDurationSecs = data.loggedInTimeSecs
            timeToNextAlertSecs = data.timeUntilCheckSecs
            logoutTimeoutSec = data.logoutTimeoutSecs
            winLoss = data.winLoss
        }
    }

    companion object {
        private const val MULTIPLIER_MILLIS = 1000
        private const val MULTIPLIER_SECONDS = .001f
    }
}
