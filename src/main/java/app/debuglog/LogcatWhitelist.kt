package app.debuglog

import android.os.Process

/**
 * Debug aid: puts this process on logcat's prune white list, so its lines outlive the chatty ones.
 */
object LogcatWhitelist {
    fun whitelistApp() {
        try {
            Runtime.getRuntime().exec(arrayOf("logcat", "-P", "'${Process.myPid()}'")).waitFor()
        } catch (e: Exception) {
            Logcat.logcatInfo("logcat white list not changed: $e")
        }
    }
}
