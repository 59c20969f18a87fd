/*
 * Tracks when the next activity reminder is due as an absolute wall-clock deadline in
 * milliseconds. The deadline is set from a count of seconds and read back as the seconds
 * remaining. All access to it goes through one lock, so threads never see a half-written Long.
 */
package com.calbeza.component.components.activity_reminders

import kotlin.math.roundToInt

class ActivityReminderTimer {
    companion object {
        private const val MULTIPLIER_MILLIS = 1000
        private const val MULTIPLIER_SECONDS = 0.001f
    }
    private val lock = Any()
    private var timeToNextAlertMs: Long = 0L

    private fun convertToMillis(time: Int): Long {
        // Widening to Long before multiplying keeps large second counts from overflowing Int; for
        // example, 3,000,000 s becomes 3,000,000,000 ms.
        return time.toLong() * MULTIPLIER_MILLIS
    }

    private fun convertToSeconds(timeMillis: Long): Int {
        // Rounds to the nearest second, so 1499 ms gives 1 s and 1500 ms gives 2 s.
        return (timeMillis * MULTIPLIER_SECONDS).roundToInt()
    }

    fun getTimeToNextAlertSecs(): Int = synchronized(lock) {
        val diff = timeToNextAlertMs - System.currentTimeMillis()
        // A deadline that has already passed is clamped to 0, so the result is never negative.
        // Before any set, the deadline is 0, so this call returns 0.
        convertToSeconds(if (diff < 0) 0 else diff)
    }

    fun setTimeToNextAlertSecs(timeSecs: Int) = synchronized(lock) {
        timeToNextAlertMs = System.currentTimeMillis() + convertToMillis(timeSecs)
    }

    fun update(activityReminderData: ActivityReminderData) = synchronized(lock) {
        // Calling the synchronized setter while already holding the lock works because JVM
        // monitors are reentrant.
        setTimeToNextAlertSecs(activityReminderData.timeUntilCheckSecs)
    }
}
