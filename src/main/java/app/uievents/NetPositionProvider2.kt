package app.uievents

/**
 * The net position shown in the session header: the session's duration and net amount (won or
 * lost), as numbers and as display texts, and the polling that keeps them up to date.
 */
interface NetPositionProvider2 {
    var sessionDuration: Int
    var netPositionAmount: Double
    var startsImmediately: Boolean
    val isNetPositionRequired: Boolean
    val isPolling: Boolean
    val netPositionText: String
    val sessionDurationText: String

    fun stopEventPolling()
}
