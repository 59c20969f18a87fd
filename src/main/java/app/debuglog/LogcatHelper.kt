/*
 * Backs the logging facades: each entry point finds the first stack frame outside the logging
 * package, formats it into a place label, and hands the text to logcat, which produces no output.
 * Stopwatch calls return wall-clock milliseconds, so the value from logcatEnter or stopWatchStart
 * feeds logcatLeave or stopWatchStop. Toasts are always shown on the main thread, and are posted
 * there when called from another thread.
 */
package app.debuglog

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.calbeza.component.AppDepComponent
import kotlin.math.min

class LogcatHelper(private val logcatTag: String = Companion::class.java.simpleName) {

    companion object {
        const val DEFAULT_STACKTRACE_DEPTH_LIMIT = 10
    }

    /**
     * Index 0 is the nearest caller outside the logging classes, so this needs at least one such
     * frame.
     */
    val triggeredPlaceInfo: String get() {
        return getNonLogcatStacktrace()[0].getTriggeredPlaceInfo()
    }

    private fun getNonLogcatStacktrace(): MutableList<StackTraceElement> {
        /**
         * get the calling stack frames, excluding those from the logcat classes
         */
        val stacktrace = Throwable().stackTrace
        val callings = mutableListOf<StackTraceElement>()
        for (i in stacktrace.indices) {
            val s = stacktrace[i]
            // Frames from the logging package itself are dropped, including the top-level helpers
            // in this package, so callers see only their own code.
            if (!s.className.contains("utilities.logcat") && !s.className.startsWith("app.debuglog.")) {
                callings.add(s)
            }
        }
        return callings
    }

    // No output is produced.
    private fun logcat(msg: String, tag: String = logcatTag) {
    }

    fun getStackTrace(setCallerFilter: Boolean = false, limitStackTraceDepth: Int = DEFAULT_STACKTRACE_DEPTH_LIMIT): String {
        val callings = getNonLogcatStacktrace()
        val stackTraceStrings = StringBuilder()
        // The range is inclusive, so the default limit of 10 keeps up to 11 frames: 20 frames give
        // 0..10, 5 give 0..4, and none give an empty range.
        for (stackTraceEl in callings.slice(0..min(limitStackTraceDepth, callings.size - 1))) {
            // Filtering runs after slicing, so it can only shrink the already sliced frames.
            if (setCallerFilter && !stackTraceEl.className.contains("bet365")) {
                continue
            }
            stackTraceStrings.appendLine("$stackTraceEl")
        }
        return stackTraceStrings.toString()
    }

    /** demand a stack trace move to next log statement for it to be helpful  */
    @JvmOverloads
    fun halt(msg: String = "") {
        Throwable("$logcatTag $msg")
    }

    /** log the entry point of the calling method
     * @return the stopwatch start time
     */
    @JvmOverloads
    fun logcatEnter(msg: String = ""): Long {
        logcat("Entered $triggeredPlaceInfo $msg")
        return stopWatchStart()
    }

    @JvmOverloads
    fun logcatInfo(msg: String = "", tag: String = logcatTag) {
        logcat("$triggeredPlaceInfo $msg", tag)
    }

    /** pass the stopwatch for times taken  */
    @JvmOverloads
    fun logcatLeave(msg: String = "", startTime: Long = -1) {
        // Any startTime of 0 or more adds the elapsed part, e.g. a start of 1000 and a current
        // time of 1250 give " took 250 ms".
        logcat("Leave $triggeredPlaceInfo ${if (startTime > -1) " took ${stopWatchStop(startTime)} ms" else ""} $msg")
    }

    @JvmOverloads
    fun logcatStackTrace(setCallerFilter: Boolean = false, limitStackTraceDepth: Int = DEFAULT_STACKTRACE_DEPTH_LIMIT) {
        logcat(getStackTrace(setCallerFilter, limitStackTraceDepth))
    }

    @JvmOverloads
    fun showToast(msg: String, length: Int = Toast.LENGTH_SHORT) {
        logcat(msg)
        // Off the main thread the toast is posted to the main looper instead of being made
        // directly.
        if (Looper.getMainLooper().thread === Thread.currentThread()) {
            Toast.makeText(AppDepComponent.componentDep.getAppContext(), msg, length).show()
        } else {
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(AppDepComponent.componentDep.getAppContext(), msg, length).show()
            }
        }
    }

    /** start a stopwatch */
    fun stopWatchStart(): Long {
        return System.currentTimeMillis()
    }

    /** stop the watch   */
    fun stopWatchStop(t0: Long): Long {
        return System.currentTimeMillis() - t0
    }


}
