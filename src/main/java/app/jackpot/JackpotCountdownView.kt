/*
 * Describes a view that shows community and weekly jackpot figures and has a weekly payout
 * countdown in default methods. setupWeeklyCountdown reads the current UTC time, works out the
 * whole days and seconds left until the next payout day and hour, and stores them in the shared
 * WeeklyCountdownState object. Each tickWeeklyCountdown call then consumes one second from that
 * state and returns a short text such as 02d 05h. Setup must run before ticking starts.
 */
package app.jackpot

import android.widget.ImageView
import com.calbeza.component.components.dualdrop_slider.JackpotClubPhase
import com.calbeza.component.interfaces.ImageProvider
import com.calbeza.component.interfaces.LifecycleManager
import java.util.Calendar
import java.util.TimeZone

interface JackpotCountdownView : LifecycleManager {
    val communityJackpotAmount: Float?
    val weeklyJackpotAmount: Float?
    val communityTickets: Int
    val weeklyTickets: Int
    val communityPhase: JackpotClubPhase
    val weeklyPhase: JackpotClubPhase
    val communityDrawDate: String?
    val weeklyDrawDate: String?
    val isAbove1MillionPaidOut: Boolean?

    fun addOnJackpotsChangedListener(listener: OnJackpotsChangedListener)
    fun removeJackpotsChangedListener(listener: OnJackpotsChangedListener)
    fun loadImage(iconUrl: String, imageView: ImageView, callback: ImageProvider.ImageLoadCallback)
    fun launchMoreDetailsLink(targetLink: String)
    fun tagMoreDetailsLinkTapped()
    fun totalAmountPaidOut(): Float?
    fun formatAmount(amount: Float?): String

    val isValid: Boolean

    /**
     * Expects countdownPayOutDay as a Sunday-based day from 0 to 6 and
     * countdownPayOutTimeOfDayHours as an hour of the day, both read in UTC.
     */
    fun setupWeeklyCountdown(
        countdownPayOutDay: Int,
        countdownPayOutTimeOfDayHours: Int
    ) {
        val cal: Calendar = Calendar.getInstance(TimeZone.getTimeZone(WeeklyCountdownState.UTC))
        val dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1// in cal Sunday is = 1, and we want Sunday to be = 0

        WeeklyCountdownState.currentTimestamp = cal.timeInMillis
        cal.set(Calendar.HOUR_OF_DAY, (countdownPayOutTimeOfDayHours).toInt())
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)

        WeeklyCountdownState.jackpotPayOutTimestamp = cal.timeInMillis
        // This is today's payout moment minus now, truncated to whole seconds. It is positive only
        // while the payout hour is still ahead today.
        var seconds: Int = ((WeeklyCountdownState.jackpotPayOutTimestamp - WeeklyCountdownState.currentTimestamp) / WeeklyCountdownState.SECONDS_IN_MS).toInt()
        var days: Int
        if (seconds > 0) { // payout time of day is still ahead today
            days = ((countdownPayOutDay).toInt() - dayOfWeek)
        } else { // payout time of day has passed, count towards the next week
            // Once the hour has passed, one day fewer is counted and seconds gains a full week.
            // For example, payout day 5 at 20h seen on day 3 at 21:00 gives days 1 and seconds
            // -3600 + 604800 = 601200, which tick shows as 01d 23h.
            days = ((countdownPayOutDay).toInt() - dayOfWeek) - WeeklyCountdownState.A_DAY
            seconds += WeeklyCountdownState.A_WEEK * WeeklyCountdownState.DAY_IN_S
        }

        // This wraps the payout into the coming week. Payout day 1 seen on day 3 with the hour
        // still ahead gives 1 - 3 = -2, which becomes 5 days.
        if (days < 0) {
            days += WeeklyCountdownState.A_WEEK
        }

        WeeklyCountdownState.daysLeftTillPayout = days
        WeeklyCountdownState.timeInSeconds = seconds
    }

    /**
     * Each call consumes one second, so the text keeps pace with real time only if the method is
     * called once per second. The text is built from the value held before the decrement.
     */
    fun tickWeeklyCountdown(): String {
        var timeInSeconds: Int = WeeklyCountdownState.timeInSeconds
        WeeklyCountdownState.timeInSeconds -= 1
        // timeInSeconds can span several days after setup, so only its remainder within one day
        // feeds the hours, minutes and seconds.
        val daysRemainder = timeInSeconds % WeeklyCountdownState.DAY_IN_S
        val daysLeft = WeeklyCountdownState.daysLeftTillPayout
        // When the remainder within the day reaches zero while days remain, one day is used up and
        // the counter restarts at 86399. This tick still shows the old day count with 00h.
        if (daysRemainder == 0 && daysLeft > 0) {
            WeeklyCountdownState.daysLeftTillPayout -= 1
            WeeklyCountdownState.timeInSeconds = WeeklyCountdownState.DAY_IN_S - 1
        }
        val hours = daysRemainder / WeeklyCountdownState.HOUR_IN_S
        val hoursRemainder = daysRemainder % WeeklyCountdownState.HOUR_IN_S
        val minutes = hoursRemainder / WeeklyCountdownState.MINUTE_IN_S
        val minutesRemainder = hoursRemainder % WeeklyCountdownState.MINUTE_IN_S
        val seconds = minutesRemainder / 1

        // Days show while any remain, then hours and minutes, then minutes and seconds, and
        // finally a fixed zero text. For example, 3725 seconds with no days left gives 01h 02m.
        return when {
            daysLeft > 0 -> {
                String.format(WeeklyCountdownState.DAYS_HOURS_FORMAT, daysLeft, hours)
            }

             hours > 0 -> {
                String.format(WeeklyCountdownState.HOURS_MINUTES_FORMAT, hours, minutes)
            }
            minutes >= 1 || seconds >= 1 -> {
                String.format(WeeklyCountdownState.MINUTES_SECONDS_FORMAT, minutes, seconds)
            }
            else -> WeeklyCountdownState.ZERO_ZERO_FORMAT
        }
    }

    interface OnJackpotsChangedListener {
        fun onJackpotsUpdated()
    }

    /**
     * This is process-wide mutable state shared by every implementation of the interface. If
     * setupWeeklyCountdown has not run, ticking starts from the zero defaults.
     */
    object WeeklyCountdownState {
        // for the assumptions that we're starting a new week with a Sunday and ending with a Saturday
        const val A_WEEK = 7
        const val A_DAY = 1
        const val SECONDS_IN_MS = 1000
        const val HOURS_MINUTES_FORMAT = "%02dh %02dm"
        const val MINUTES_SECONDS_FORMAT = "%02dm %02ds"
        const val DAYS_HOURS_FORMAT = "%02dd %02dh"
        const val ZERO_ZERO_FORMAT = "0m 0s"
        const val MINUTE_IN_S = 60
        const val HOUR_IN_S = MINUTE_IN_S * 60
        const val DAY_IN_S = HOUR_IN_S * 24
        const val UTC = "UTC"
        var timeInSeconds = 0
        var daysLeftTillPayout = 0
        /**
         * Epoch milliseconds recorded by setupWeeklyCountdown; tickWeeklyCountdown reads neither
         * this nor currentTimestamp.
         */
        var jackpotPayOutTimestamp: Long = 0L
        var currentTimestamp: Long = 0L
    }
}
