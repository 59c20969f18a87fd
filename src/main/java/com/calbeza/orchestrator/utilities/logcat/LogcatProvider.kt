/*
 * Turns the Features flags into the static switches of the debug logging helpers during app
 * start-up. initialise reads each flag once and copies it into its helper, so a helper keeps that
 * value until initialise runs again. Other logcat objects in this package instead read their flag
 * on every call.
 */
package com.calbeza.orchestrator.utilities.logcat

import android.app.Application
import app.debuglog.AdapterDebugLogger
import app.debuglog.FragmentDebugLogger
import app.debuglog.EventQueueDebugLogger
import app.debuglog.Logcat
import app.debuglog.LogcatWhitelist
import app.debuglog.PluginLog
import app.debuglog.WebSocketLog
import com.calbeza.orchestrator.AppDep
import transactionlog.TransactionSizeLogger

class LogcatProvider {

    fun initialise(app: Application) {
        // True when any feature is on; only then is the app whitelisted for logcat.
        val isDebuggingAtLeastOneFeature = Features.values().find { it.isEnabled } != null
        if (isDebuggingAtLeastOneFeature) {
            LogcatWhitelist.whitelistApp()
        }
        Logcat.isEnabled = Features.LogcatDebugHelper.isEnabled
        FragmentDebugLogger.isEnabled = Features.FragmentManager.isEnabled
        // The same flag is also passed to enableFragmentManagerDebugLogcat, besides being stored
        // in isEnabled.
        FragmentDebugLogger.enableFragmentManagerDebugLogcat(Features.FragmentManager.isEnabled)

        if (Features.TransactionTooLargeTool.isEnabled) {
            TransactionSizeLogger.startLogging(app)
        }

        // This is debug.Logcat, a different class from the imported app.debuglog.Logcat; it is fully
        // qualified to keep the two apart.
        debug.Logcat.isEnabled = Features.AuthLogcatDebugHelper.isEnabled
        EventQueueDebugLogger.isEnabled = Features.EventQueueHandler.isEnabled

        AdapterDebugLogger.isEnabled = Features.AdapterLogcat.isEnabled
        PipelineLogcat.isEnabled = Features.PipelineLogcat.isEnabled
        // The handler is touched only when AppDep reports it initialised, so initialise can run
        // before analytics is set up.
        if (AppDep.dep.analyticsHandlerIsInitialized) AppDep.dep.analyticsHandler.initLogger(Features.Analytics.isEnabled)
        PluginLog.isEnabled = Features.WebPluginLogcat.isEnabled
        WebSocketLog.isEnabled = Features.PushMessageLogcat.isEnabled
    }

    /**
     * Each entry's defaultEnabled is ANDed with the debug build flag. With every default false, no
     * feature is on until an entry is changed to true.
     */
    enum class Features(private val defaultEnabled: Boolean) {
        LogcatDebugHelper(false),
        Analytics(false),
        AppsFlyer(false),
        SplunkLogcatLogger(false),
        ServiceMessageType(false),
        EventQueueHandler(false),
        EventCache(false),
        TransactionTooLargeTool(false),
        FragmentManager(false),
        AuthLogcatDebugHelper(false),
        AdapterLogcat(false),
        PipelineLogcat(false),
        WebPluginLogcat(false),
        PushMessageLogcat(false),
        OkHttpLogger(false);

        // Features only take effect in debug builds
        val isEnabled: Boolean
            get() = AppDep.dep.isDebug && defaultEnabled
    }
}
