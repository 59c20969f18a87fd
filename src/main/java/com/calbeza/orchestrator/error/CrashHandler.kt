/*
 * Acts as a process-wide uncaught-exception handler. On a first crash it persists a crashed flag
 * in private SharedPreferences, builds a FATAL LogEntry from the throwable, serializes it to JSON
 * with Gson and starts UncaughtExceptionActivity in a fresh task, then kills the process. The flag
 * is read once at construction, so while it stays true, including across restarts, later crashes
 * skip the report and only exit until resetState clears it.
 */
package com.calbeza.orchestrator.error

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Process
import app.logging.LogEntry
import app.logging.ThrowableUtils
import com.calbeza.logging.LogLevel
import com.calbeza.logging.builder.LogFieldsBuilder
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.activities.UncaughtExceptionActivity
import com.google.gson.GsonBuilder

class CrashHandler(appContext: Context) : Thread.UncaughtExceptionHandler {

    private val systemExiter: SystemExiter

    /**
     * Mirrors the persisted flag; when true, uncaughtException goes straight to exit.
     */
    private var isAlreadyCrashed = false

    init {
        initCrashState(appContext)
        systemExiter = SystemExiter()
    }

    private fun launchUncaughtExceptionActivity(logEntry: LogEntry) {
        val appContext = AppDep.dep.appContext

        val intent = Intent(appContext, UncaughtExceptionActivity::class.java)
        // NEW_TASK is required to start an activity from an application context, and CLEAR_TASK
        // with it drops any existing task stack so the report screen stands alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)

        val gson = GsonBuilder().create()
        val logDataAsString: String = gson.toJson(logEntry)
        intent.putExtra(UncaughtExceptionActivity.BundleKey.LOG_DATA_AS_STRING.name, logDataAsString)

        appContext.startActivity(intent)
    }

    /**
     * The preferences file is named after the class's canonical name, so init and setCrashState
     * read and write the same store.
     */
    private fun getPrefs(context: Context): SharedPreferences = context.getSharedPreferences(CrashHandler::class.java.canonicalName, Context.MODE_PRIVATE)

    private fun initCrashState(context: Context) {
        isAlreadyCrashed = getPrefs(context).getBoolean(IS_ALREADY_CRASHED_KEY, false)
    }

    /**
     * commit() writes synchronously, unlike apply(), so the flag reaches disk before the process
     * is killed a few steps later.
     */
    @SuppressLint("ApplySharedPref")
    private fun setCrashState(crashed: Boolean) {
        getPrefs(AppDep.dep.appContext).edit().putBoolean(IS_ALREADY_CRASHED_KEY, crashed).commit()
        this.isAlreadyCrashed = crashed
    }

    fun resetState() {
        setCrashState(false)
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        if (!isAlreadyCrashed) {
            // The flag is set before the report is built, so this process and any restart skip
            // reporting until resetState is called.
            setCrashState(true)

            val clientConstantsProvider = AppDep.dep.getClientConstantsProvider()
            val launcherLogEntry = LogEntry(
                productId = clientConstantsProvider.productID.toInt(),
                appVersion = clientConstantsProvider.appVersionName,
                appVariant = clientConstantsProvider.appVariant,
                logLevel = LogLevel.FATAL.textRepresentation,
                timestamp = LogFieldsBuilder.getIso8601Timestamp(),
                message = UNCAUGHT_EXCEPTION,
                fields = (AppDep.dep.logger.loggerLib.dataProvider!!.run {
                    LogFieldsBuilder.buildFieldsMap(
                        dataProvider = this,
                        e = throwable,
                        params = emptyMap()
                    )
                }),
                consoleExtraFields = emptyMap(),
                consoleStacktrace = ThrowableUtils.getThrowableStacktrace(throwable)
            )
            launchUncaughtExceptionActivity(launcherLogEntry)
        }
        // Runs on both branches, so the process ends after every crash this handler receives.
        systemExiter.exit()
    }

    inner class SystemExiter {

        fun exit() {
            // killProcess ends the process, and System.exit(1) follows as a second exit path.
            Process.killProcess(Process.myPid())
            System.exit(1)
        }
    }

    companion object {
        private const val IS_ALREADY_CRASHED_KEY = "IS_ALREADY_CRASHED_KEY"
        private const val UNCAUGHT_EXCEPTION = "App Crash."
    }
}
