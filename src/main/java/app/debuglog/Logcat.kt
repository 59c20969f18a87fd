package app.debuglog

import android.widget.Toast

/**
 * main logcat object
 */
object Logcat {
    private val TAG: String = Logcat::class.java.getSimpleName()
    private val logcatDebug = LogcatHelper(TAG)

    /**
     * Every logging call below does nothing until this is set. The stopwatch methods and
     * triggeredPlaceInfo ignore it.
     */
    var isEnabled: Boolean = false

    /** demand a stack trace move to next log statement for it to be helpful  */
    @JvmStatic
    @JvmOverloads
    fun halt(msg: String = "") {
        if (isEnabled)
            logcatDebug.halt(msg)
    }

    /** log the entry point of the calling method
     * @return the stopwatch start time
     */
    @JvmStatic
    @JvmOverloads
    fun logcatEnter(msg: String = ""): Long {
        if (isEnabled)
            logcatDebug.logcatEnter(msg)
        // The start time is returned even when logging is disabled, so callers can still pass it
        // to logcatLeave or stopWatchStop.
        return logcatDebug.stopWatchStart()
    }

    @JvmStatic
    @JvmOverloads
    fun logcatInfo(msg: String = "", tag: String = TAG) {
        if (isEnabled)
            logcatDebug.logcatInfo(msg, tag)
    }

    /** pass the stopwatch for times taken  */
    @JvmStatic
    @JvmOverloads
    fun logcatLeave(msg: String = "", startTime: Long = -1) {
        // With startTime at -1 or below, the elapsed-time part of the message is left out.
        if (isEnabled)
            logcatDebug.logcatLeave(msg, startTime)
    }

    @JvmStatic
    @JvmOverloads
    fun logcatStackTrace(setCallerFilter: Boolean = false, limitStackTraceDepth: Int = LogcatHelper.DEFAULT_STACKTRACE_DEPTH_LIMIT) {
        if (isEnabled)
            logcatDebug.logcatStackTrace(setCallerFilter, limitStackTraceDepth)
    }

    @JvmStatic
    @JvmOverloads
    fun showToast(msg: String, length: Int = Toast.LENGTH_SHORT) {
        if (isEnabled)
            logcatDebug.showToast(msg, length)
    }

    val triggeredPlaceInfo: String get() = logcatDebug.triggeredPlaceInfo

    fun stopWatchStart(): Long {
        return logcatDebug.stopWatchStart()
    }

    fun stopWatchStop(startTime: Long): Long {
        return logcatDebug.stopWatchStop(startTime)
    }
}
