/*
 * Debug logging front end whose output methods do nothing unless isEnabled is set. Each message
 * gets the calling place prepended, taken from a captured stack trace with Logcat's own frames
 * removed, and then goes to the private logcat sink. logcatEnter returns a start time that
 * logcatLeave turns into elapsed milliseconds.
 */
package debug

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.calbeza.orchestrator.AppDep

object Logcat {

    internal val TAG = this.javaClass.simpleName
    const val DEFAULT_STACKTRACE_DEPTH_LIMIT = 10

    /**
     * False by default, which makes every call here, and bundle2string, a no-op until it is set.
     */
    var isEnabled: Boolean = false

    private fun getNonLogcatStacktrace(): List<StackTraceElement> {
        val stacktrace = Throwable().stackTrace
        // Frames of this object and of classes whose name contains "utilities.logcat" are
        // dropped, so index 0 is the first frame outside them.
        return stacktrace.filterNot { it.className.contains("utilities.logcat") || it.className == Logcat::class.java.name }
    }

    fun stopWatchStart() = System.currentTimeMillis()

    fun stopWatchStop(timeStarted: Long) = System.currentTimeMillis() - timeStarted

    fun getTriggeredPlaceInfo() = getNonLogcatStacktrace().let {
        it[0].getTriggeredPlaceInfo()
    }

    @JvmStatic
    @JvmOverloads
    fun logcatInfo(message: String = "", logcatTag: String = TAG) {
        if (isEnabled) logcat(getTriggeredPlaceInfo() + " $message", logcatTag )
    }

    private fun logcat(msg : String,tag: String = TAG) {
        // Output is disabled; messages are discarded
    }


    @JvmStatic
    @JvmOverloads
    fun logcatStackTrace(appClassesOnly: Boolean = false, depthLimit:Int = DEFAULT_STACKTRACE_DEPTH_LIMIT){
        if (isEnabled) logcat(getStackTrace(appClassesOnly, depthLimit))
    }

    /**
     * The first depthLimit frames are taken before the class-name filter, so appClassesOnly can
     * print fewer than depthLimit lines. A limit above the trace size is clipped, and a limit of
     * zero or less gives an empty string.
     */
    fun getStackTrace(appClassesOnly: Boolean = false, depthLimit:Int = DEFAULT_STACKTRACE_DEPTH_LIMIT) = getNonLogcatStacktrace().let {
        val builder = StringBuilder()
        it.slice(0 until depthLimit.coerceAtMost(it.size)).forEach {
            builder.apply {
                if(!appClassesOnly || it.className.contains("bet365")){
                    append(it)
                    appendLine()
                }
            }
        }
        builder.toString()
    }


    @JvmStatic
    @JvmOverloads
    fun logcatEnter(message: String = ""): Long {
        if (isEnabled) logcat("Entered " + getTriggeredPlaceInfo() + " $message")
        // The start time is returned even while logging is disabled.
        return stopWatchStart()
    }

    @JvmStatic
    @JvmOverloads
    fun logcatLeave(message: String = "", startTime: Long = -1) {
        if (isEnabled) {
            // With the default startTime of -1 no timing is shown; a call started at 1000 and left
            // at 1250 adds " took 250 ms".
            val runningInfo = if (startTime > -1)" took " + stopWatchStop(startTime) + " ms" else ""
            logcat("Leave " + getTriggeredPlaceInfo() + " " + runningInfo + " $message")
        }
    }

    @JvmStatic
    @JvmOverloads
    fun showToast(message: String, length: Int = 0) {
        if (isEnabled) {
            logcat(message)
            // Toasts are shown directly on the main thread; calls from any other thread are posted
            // to a main-looper Handler.
            if (Looper.getMainLooper().thread == Thread.currentThread()) {
                Toast.makeText(AppDep.dep.appContext, message, length).show()
            } else {
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(AppDep.dep.appContext, message, length).show()
                }
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun halt(message: String = "") {
        // The throwable is created but not thrown
        if (isEnabled) Throwable("$TAG $message")
    }
}
