/*
 * Holds a mutable expiry value and the hour, minute and second labels for showing it, defaulting
 * to h, m and s.
 */
package app.teltara

data class CountdownTimerData(
    var expiresIn: Long? = 0,
    var hoursText: String? = "h",
    var minutesText: String? = "m",
    var secondsText: String? = "s"
) {
    override fun toString(): String {
        return "PrizeDropsCountdownTimerData(expiresIn=$expiresIn, hoursText=$hoursText, minutesText=$minutesText, secondsText=$secondsText)"
    }
}
