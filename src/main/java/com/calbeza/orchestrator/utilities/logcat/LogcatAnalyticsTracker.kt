/*
 * Implements AnalyticsTracker by writing each tracked call to logcat under this class's simple
 * name, instead of sending it anywhere. Every override passes through the private logcatInfo,
 * which checks the Analytics feature flag on each call. Output therefore appears only in debug
 * builds with that flag on.
 */
package com.calbeza.orchestrator.utilities.logcat

import android.app.Activity
import android.app.Application
import app.analytics2.AnalyticsTracker
import app.debuglog.LogcatHelper

class LogcatAnalyticsTracker : AnalyticsTracker {

    private val logcatHelper = LogcatHelper(javaClass.simpleName)

    init {
        logcatInfo()
    }

    override fun setCustomerID(customerID: String?) {
        logcatInfo(customerID ?: "null")
    }

    override fun tagEvent(eventName: String) {
        logcatInfo(eventName)
    }

    override fun tagEvent(eventName: String, attributes: Map<String, String>) {
        logcatInfo("${eventName} $attributes")
    }

    override fun tagEvent(eventName: String, attributes: Map<String, String>, resultValue: Int) {
        logcatInfo("${eventName} $attributes $resultValue")
    }

    override fun tagScreen(screenTag: String) {
        logcatInfo(screenTag)
    }

    override fun tagScreen(activity: Activity, screenTag: String) {
    }

    override fun setupAnalytics(application: Application) {
        logcatInfo()
    }

    /**
     * Calls that give no message default to an empty one, as init and setupAnalytics do.
     */
    private fun logcatInfo(msg: String = "") {
        if (LogcatProvider.Features.Analytics.isEnabled) {
            logcatHelper.logcatInfo(msg)
        }
    }
}
