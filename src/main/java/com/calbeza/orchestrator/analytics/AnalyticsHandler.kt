/*
 * Forwards analytics calls to every registered tracker. A Firebase tracker is added at
 * construction when its module flag is enabled, and a logcat tracker can be added or dropped by
 * initLogger at any time. The providers map, keyed by provider type so each type holds at most one
 * tracker, is the only shared state. tagGame and tagScreen turn domain data into ordinary tagEvent
 * calls that reach every tracker.
 */
package com.calbeza.orchestrator.analytics

import android.app.Application
import app.analytics2.AnalyticsTracker
import app.analytics3.FirebaseAnalyticsTracker
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.utilities.logcat.LogcatAnalyticsTracker
import com.calbeza.orchestrator.utilities.logcat.LogcatProvider

/**
 * class will hold all necessary data
 * for each analytics tracker
 * type
 * tracker
 */

class AnalyticsHandler: AnalyticsHub {

    enum class AnalyticsProvidersType {
        FIREBASE,
        LOGGER
    }

    /**
     * Backed by a HashMap, so the order in which trackers receive a call is not defined; an empty
     * map makes every call a no-op.
     */
    private val providers = hashMapOf<AnalyticsProvidersType, AnalyticsTracker>()
    /**
     * Kept alongside the map entry so initLogger can tell whether a logcat tracker is already
     * registered.
     */
    private var logger: LogcatAnalyticsTracker? = null

    init {
        providers.clear()

        if (AppDep.Modules.ANALYTICS_FIREBASE.enabled)
            providers[AnalyticsProvidersType.FIREBASE] = FirebaseAnalyticsTracker()

        initLogger(LogcatProvider.Features.Analytics.isEnabled)
    }

    override fun getAnalyticsProvider(analyticsProvider: AnalyticsProvidersType): AnalyticsTracker? {
        return providers[analyticsProvider]
    }

    /**
     * Enabling always installs a fresh LogcatAnalyticsTracker, replacing any earlier one, and that
     * new instance has not seen earlier setupAnalytics or setCustomerID calls unless they are
     * repeated. Disabling removes the entry and clears the field.
     */
    override fun initLogger(enabled: Boolean) {
        if (enabled) {
            if (null != logger) {
                providers.remove(AnalyticsProvidersType.LOGGER)
            }
            logger = LogcatAnalyticsTracker()
            providers[AnalyticsProvidersType.LOGGER] = logger!!
        } else {
            if (null != logger) {
                providers.remove(AnalyticsProvidersType.LOGGER)
            }
            logger = null
        }
    }


    override fun setCustomerID(customerID: String?) {
        providers.forEach { (key, value) ->
            value.setCustomerID(customerID)
        }
    }

    override fun setupAnalytics(application: Application) {
        providers.forEach { (key, value) ->
            value.setupAnalytics(application)
        }
    }

    override fun tagEvent(eventName: String) {
        providers.forEach { (key, value) ->
            value.tagEvent(eventName)
        }
    }

    override fun tagEvent(
        eventName: String,
        attributes: Map<String, String>
    ) {
        providers.forEach { (key, value) ->
            value.tagEvent(eventName, attributes)
        }
    }

    override fun tagEvent(
        eventName: String,
        attributes: Map<String, String>,
        timeStamp: Int
    ) {
        providers.forEach { (key, value) ->
            value.tagEvent(eventName, attributes, timeStamp)
        }
    }

    /**
     * Booleans are sent as "true" or "false" and a null token is sent as an empty value, so a
     * featured game that is not new gives IsFeatured=true and IsNew=false.
     */
    override fun tagGame(eventTag: String, gameDictionary: GameDictionary) {
        val eventAttributeMap = hashMapOf(
            AnalyticsTags.AttributeKeys.FEATURED.key to gameDictionary.isFeatured.toString(),
            AnalyticsTags.AttributeKeys.NEW.key to gameDictionary.isNew.toString(),
            AnalyticsTags.AttributeKeys.GAME_TOKEN.key to (gameDictionary.gameToken ?: "")
        )

        tagEvent(eventTag, eventAttributeMap)
    }

    /**
     * Sends two things to every tracker: a screen tag, then an event named after the screen with
     * "Viewed" appended, so "Home" yields "HomeViewed". Null attributes select the tagEvent
     * overload that takes no attributes.
     */
    override fun tagScreen(screenTag: String, screenAttributes: Map<String, String>?) {
        tagScreen(screenTag)
        tagScreenViewed(screenTag, screenAttributes)
    }

    private fun tagScreen(screenTag: String) {
        providers.forEach { (key, value) ->
            value.tagScreen(screenTag)
        }
    }


    private fun tagScreenViewed(screenTag: String, screenAttributes: Map<String, String>?) {
        val viewedScreenTag = "${screenTag}Viewed"

        screenAttributes?.let { attributes ->
            tagEvent(viewedScreenTag, attributes)
        } ?: run {
            tagEvent(viewedScreenTag)
        }
    }
}
