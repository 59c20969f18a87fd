package com.calbeza.component.components.rate_app

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.ResultReceiver
import com.calbeza.component.AppDepComponent
import com.calbeza.component.enums.Environment
import com.calbeza.component.enums.LogLevel
import com.calbeza.component.enums.Store
import com.calbeza.component.interfaces.ComponentLogger
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.uiEvents.GameplayStatusUIEventMessage
import com.calbeza.component.uiEvents.PresentationUIEventMessage
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import org.greenrobot.eventbus.Subscribe as EventSubscriber

/**
 * It calls the Google native [ReviewManager]
 * It listens at game relevant broadcasted Messages
 * It only asks Google to show the Rate App Flow,
 * when:
 *   - We did not show a RateApp Dialog before in this App Version
 *   - Since last RateApp Flow ran for at least 90 days
 *   - The store flavor is the PlayStore
 *   - The RateMyApp feature is enabled
 *   - The balance grew since the game started
 */

class RateAppProvider
constructor(applicationContext: Context) : BaseProvider(), RateAppController {
    private val prefs: SharedPreferences = applicationContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE)
    private val manager: ReviewManager = ReviewManagerFactory.create(applicationContext)
    init {
        register()
    }
    // Stores the balance when gameplay starts
    override fun gamePlayStarting(bidAmount: Double?) {
        // SharedPreferences has no double type, so the raw IEEE bits go in as a Long. A null bid
        // is stored as 0.0.
        prefs.edit().putLong(BALANCE_KEY, (bidAmount ?: 0.0).toBits()).apply()
    }
    // When the user completed playing we check, if we should give a RateApp Flow another try
    override fun handleIncomingEvents() {
        // Drains the whole queue. Every event, matched or not, is still passed on to the base
        // handler.
        while(hasUIEvents()){
            val event = getUiEvent()
            if (event.uiEventType == UIEventMessageType.GAMEPLAY_IS_FINISHED) {
                (AppDepComponent.componentDep.orchestratorInterface.userProfileProviderInterface?.totalBalance?.toDouble())?.also { currentBalance ->
                    if (isTimeToDisplayDialog(currentBalance)) {
                        PresentationUIEventMessage.invoke(UIEventMessageType.RATE_MY_APP_SHOW)
                    }
                }
            }
            super.handleIncomingEvents(event)
        }
    }
    // Queues incoming messages, will be accessed when handleIncomingEvents is called
    @EventSubscriber
    fun onEventMessage(ev: GameplayStatusUIEventMessage<*>) {
        super.addToUIEventQueue(ev)
    }
    override fun isShutdownRequired(): Boolean {
        return true
    }
    @SuppressLint("ApplySharedPref")
    override fun reset() {
        // commit() clears synchronously and removes the version marker, the last request time and
        // the stored balance, so the next check starts from scratch.
        prefs.edit().clear().commit()
    }
    // The Google call
    override fun showRateMyAppDialog(activity: Activity, resultReceiver: ResultReceiver?) {
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener {
                    getLogger().log(LogLevel.DEBUG, ASKED_FOR_REVIEW_LOG_MESSAGE, null, null)
                    // Runs whenever the launch task completes, successful or not, so this app
                    // version is never asked again after any launch attempt.
                    setDoNotShowAgain()
                    resultReceiver?.send(1, Bundle())
                }
            } else {
                getLogger().log(LogLevel.DEBUG, FLOW_REQUEST_FAILED_LOG_MESSAGE, null, null)
                resultReceiver?.send(-1, Bundle())
            }
        }
    }
    // Gatekeeper for the RateApp Flow
    override fun isTimeToDisplayDialog(currentBalance: Double?): Boolean {
        return if (shouldDisplayAlert(currentBalance, lastRequestedDate)) {
            // The request time is saved as soon as the gate passes, before the review flow is
            // requested. A failed request still starts a new interval.
            setLastRequestedDate(System.currentTimeMillis())
            true
        } else {
            getLogger().log(LogLevel.DEBUG, SHOULD_NOT_DISPLAY_LOG_MESSAGE, null, null)
            false
        }
    }
    private fun shouldDisplayAlert(currentBalance: Double?, timeLastRequested: Long?): Boolean {
        val didNotAskLately = !doNotShowAgain
                && isFeatureEnabled
                && isPlayStore
        // Elvis binds tighter than '>', so a null balance counts as 0.0 and must strictly exceed
        // the stored pre-game value.
        return didNotAskLately
                && (currentBalance ?: 0.0 > beforeGameBalance
                && (timeLastRequested == null
                || calculateLastRequestInterval(timeLastRequested) >= minimumReviewInterval())
                )
    }
    private val isPlayStore: Boolean
        get() = store.equals(Store.GooglePlay.flavor(), true)
    private val isFeatureEnabled: Boolean
        get() = AppDepComponent.componentDep.hardcodedFeaturesProvider?.isFeatureEnabled(HardcodedFeaturesProvider.ProductFeature.RateMyApp) ?: false
    private val lastRequestedDate: Long?
        get() = prefs.contains(LAST_REQUESTED_DATE_KEY).takeIf { it }?.let { prefs.getLong(LAST_REQUESTED_DATE_KEY, 0L) }
    private fun setLastRequestedDate(lastRequestedDate: Long) {
        prefs.edit().putLong(LAST_REQUESTED_DATE_KEY, lastRequestedDate).apply()
    }
    private fun minimumReviewInterval(): Long {
        // Outside the Live environment the interval is 60000 ms, one minute.
        return environment.equals(Environment.Live.toString(), true)
            .takeIf { it }?.let { MINIMUM_REVIEW_INTERVAL } ?: 60000L
    }
    private fun calculateLastRequestInterval(timeLastRequested: Long?): Long {
        // A clock set back makes this negative, which fails the interval check.
        return timeLastRequested?.let { System.currentTimeMillis() - it } ?: 0L
    }
    private val beforeGameBalance: Double
        get() = Double.fromBits(prefs.getLong(BALANCE_KEY, 0L))
    private val doNotShowAgain: Boolean
        // Return true, when we already asked for a RateApp Flow in this App Version
        get() = prefs.contains(LAST_VERSION_STORED_KEY) && appVersionCode == prefs.getInt(LAST_VERSION_STORED_KEY, -1)
    private fun setDoNotShowAgain() {
        prefs.edit().putInt(LAST_VERSION_STORED_KEY, appVersionCode).apply()
    }
    private fun getLogger(): ComponentLogger {
        return AppDepComponent.componentDep.orchestratorInterface.logger
    }
    private val appVersionCode: Int
        get() = AppDepComponent.componentDep.dynamicConstantsInterface.appVersionCode
    private val environment: String
        get() = AppDepComponent.componentDep.dynamicConstantsInterface.environment
    private val store: String
        get() = AppDepComponent.componentDep.dynamicConstantsInterface.store
    private companion object {
        // Logged, when the RateApp Flow should not be shown
        const val SHOULD_NOT_DISPLAY_LOG_MESSAGE = "RateMyAppProvider: ShouldDisplay evaluated false, we are not asking Google to show the RateApp flow."
        // Logged, when the review flow was launched and will not be shown in this App Version again
        const val ASKED_FOR_REVIEW_LOG_MESSAGE = "RateMyAppProvider: We asked Google to show the RateApp flow."

        // Logged, when Google did not provide a RateApp Flow instance
        const val FLOW_REQUEST_FAILED_LOG_MESSAGE = "RateMyAppProvider: Failed to get a RateApp flow, so we did not asked Google to show the RateApp flow."

        // Filename for this preference map
        const val FILENAME = "RateMyAppPrefs"

        // LAST_VERSION_STORED_KEY is the PreferenceKey to identify the App Version stored
        const val LAST_VERSION_STORED_KEY = "LAST_VERSION_STORED"

        // BALANCE_KEY is the PreferenceKey to identify the Balance before the game started
        const val BALANCE_KEY = "BALANCE"

        /**
         * Holds epoch millis of the last time the gate passed.
         */
        const val LAST_REQUESTED_DATE_KEY = "LAST_REQUESTED_DATE"

        // MINIMUM_REVIEW_INTERVAL is 90 days in millis
        const val MINIMUM_REVIEW_INTERVAL = 7776000000L
    }
}
