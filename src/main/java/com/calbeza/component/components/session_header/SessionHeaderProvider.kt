/*
 * Tracks the session clock behind the session header and posts SessionHeader messages when the
 * header should redraw or be removed. EventBus subscriber methods only queue incoming events, and
 * handleIncomingEvents later drains that queue. It updates sessionTime, sessionStartTime and
 * elapsedTimeText, then hands each event to the base provider. The SlotsGamingSession feature
 * picks between two modes: a countdown held in sessionTime, or an elapsed time text built from the
 * logged-in time. Sticky header state decides whether the header may be shown or hidden.
 */
package com.calbeza.component.components.session_header

import com.calbeza.component.AppDepComponent
import com.calbeza.component.StringResourceIds
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.uiEvents.BundleUIEventMessage
import com.calbeza.component.uiEvents.NonStorableUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import app.session.UIEventMessageWrapper
import app.session.UIEventMessageWrapperCopy
import app.uievents.UiEventMessage
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class SessionHeaderProvider : BaseProvider() {

    // Session start time
    private var sessionStartTime: Date? = null

    // Timers representing the actual elapsed amount
    private var sessionTime: Int = 0


    /**
     * Holds "" whenever there is no start time or the start time is not in the past.
     */
    var elapsedTimeText: String = EMPTY
    private var stickyHeaderState: StickyHeaderState = StickyHeaderState.HIDE_ALLOWED

    /**
     * Returning true marks this provider as needing shutdown handling from the base provider.
     */
    override fun isShutdownRequired() = true

    override fun reInitialise() {
        super.reInitialise()
        init()
    }

    /**
     * Calls register(), and reInitialise calls it again after the base provider reinitialises.
     */
    fun init() {
        register()
    }

    fun setStickyHeaderState(newState: StickyHeaderState) {
        stickyHeaderState = newState
    }

    /**
     * Drains the whole queue in one call, and every event, matched or not, still reaches
     * super.handleIncomingEvents after its branch here.
     */
    override fun handleIncomingEvents() {
        while (hasUIEvents()) {
            val event = getUiEvent()
            when (event.getUIEventType()) {
                UIEventMessageType.ONE_SECOND_TIMER_FIRED -> {
                    // With net position enabled, the increment and then updateTimerDisplay's
                    // decrement under the gaming session feature both run on the same tick.
                    incrementSessionTimerIfAppropriate()
                    updateTimerDisplay()
                }

                UIEventMessageType.NET_POSITION_RESET,
                UIEventMessageType.NET_POSITION_SESSION_TIME_UPDATED -> {
                    // Replaces the local count with the net position provider's duration, or 0
                    // when that provider is null.
                    sessionTime = AppDepComponent.componentDep.netPositionProvider?.sessionDuration ?: 0

                    // Update display
                    updateTimerDisplay()
                }

                UIEventMessageType.NET_POSITION_DATA_UPDATED,
                UIEventMessageType.GAME_SESSION_END_API -> {
                    // Update display
                    updateTimerDisplay()
                }

                UIEventMessageType.AUTH_SESSION_REQUEST_FINISHED -> {
                    // store session times
                    processSessionData()
                }

                UIEventMessageType.AUTH_LOGGED_OUT -> {
                    // reset any session data
                    resetSessionData()
                }

                UIEventMessageType.GAME_SESSION_CLOCK_UPDATED -> {
                    // Update timer if Slots Session View Available
                    sessionTime = AppDepComponent.componentDep.slotsActiveSessionProvider?.headerSecondsRemaining ?: 0
                }

                UIEventMessageType.STICKY_HEADER_HIDE -> {
                    handleStickyHeaderHide()
                }

                UIEventMessageType.GAME_SESSION_BALANCE_UPDATED -> {
                    // Stake and balance values have changed
                    SessionHeaderMessage(UIEventMessageType.SESSION_HEADER_UPDATED)
                }

                else -> {}
            }

            super.handleIncomingEvents(event)
        }
    }

    /**
     * Each overload only enqueues its event, so all processing happens later in
     * handleIncomingEvents.
     */
    @EventSubscriber
    fun onEventMessage(event: BundledUIEventMessage) {
        addToUIEventQueue(event)
    }

    @EventSubscriber
    fun onEventMessage(event: BundleUIEventMessage) {
        addToUIEventQueue(event)
    }

    @EventSubscriber
    fun onEventMessage(event: NonStorableUIEventMessage<*>) {
        addToUIEventQueue(event)
    }

    @EventSubscriber
    fun onEventMessage(event: UiEventMessage<*>) {
        addToUIEventQueue(event)
    }

    @EventSubscriber
    fun onEventMessage(event: UIEventMessageWrapper<*>) {
        addToUIEventQueue(event)
    }

    @EventSubscriber
    fun onEventMessage(event: UIEventMessageWrapperCopy<*>) {
        addToUIEventQueue(event)
    }

    private fun incrementSessionTimerIfAppropriate() {
        val isNetPositionEnabled = isNetPositionEnabled()

        // Check if the feature is enabled and active
        if (isNetPositionEnabled) {
            // ONE is a Long constant, converted here so it can be added to the Int counter.
            sessionTime += ONE.toInt()
        }
    }

    /**
     * function processSessionData
     *
     * Calls on Auth response and the appropriate time processing function
     */
    private fun processSessionData() {
        // The start time can be null when there is no user constants interface, and
        // calculateElapsedTime then clears the text.
        sessionStartTime = getLoggedInTime()

        // Update display
        updateTimerDisplay()
    }

    /**
     * function resetSessionData
     *
     * Resets all related session data when user has logged out
     */
    private fun resetSessionData() {
        sessionStartTime = null

        // Update display
        updateTimerDisplay()
    }

    /**
     * Every caller decrements the countdown while the gaming session feature is on, not only the
     * timer tick. For example, sessionTime 1 becomes 0 and then stays at 0.
     */
    private fun updateTimerDisplay() {
        val isGamingSessionEnabled = isGamingSessionEnabled()

        // Check if the feature is enabled and active
        if (isGamingSessionEnabled) {
            // Decrement by one second
            sessionTime -= ONE.toInt()

            // Ensure sessionTime never goes below zero
            if (sessionTime < ZERO) {
                sessionTime = ZERO
            }
        } else { // Timer attached to player
            // The elapsed text is recomputed only for a validated user, so otherwise
            // elapsedTimeText keeps its previous value.
            if (AppDepComponent.componentDep.userConstantsInterface?.isValidated == true) {
                val currentTime = Date()
                calculateElapsedTime(currentTime)
            }
        }

        SessionHeaderMessage(UIEventMessageType.SESSION_HEADER_UPDATED)
    }

    /**
     * Function calculateElapsedTime
     *
     * Called to work out the latest elapsed time
     */
    private fun calculateElapsedTime(currentTime: Date) {
        sessionStartTime?.let {
            val elapsedTimeString: String

            // A start time equal to or later than now gives "" and not a zero time.
            if (it.time < currentTime.time) {
                val diff = currentTime.time - it.time

                // Check if there are hours, if so display long pattern, else show short pattern
                elapsedTimeString = if (diff > SESSION_SHOWS_HOURS) { // HH:MM:SS
                    // For example, diff 3,725,000 ms is over one hour, giving 1 hour, 62 % 60 = 2
                    // minutes and 3725 % 60 = 5 seconds, so "01:02:05".
                    String.format(Locale.US, SESSION_TIME_LONG_PATTERN, TimeUnit.MILLISECONDS.toHours(diff), TimeUnit.MILLISECONDS.toMinutes(diff) % TimeUnit.HOURS.toMinutes(1), TimeUnit.MILLISECONDS.toSeconds(diff) % TimeUnit.MINUTES.toSeconds(1))
                } else { // MM:SS
                    // For example, diff 125,000 ms gives "02:05". Exactly 3,600,000 ms is not
                    // greater than the limit, so it lands here as "60:00".
                    String.format(Locale.US, SESSION_TIME_SHORT_PATTERN, TimeUnit.MILLISECONDS.toMinutes(diff), TimeUnit.MILLISECONDS.toSeconds(diff) % TimeUnit.MINUTES.toSeconds(1))
                }

                elapsedTimeText = AppDepComponent.componentDep.appContext.getString(StringResourceIds.elapsedTime_session, elapsedTimeString)
            } else {
                elapsedTimeText = EMPTY
            }
        }

        // The let block is skipped when the start time is null, so this is where the text is
        // cleared for a logged-out session.
        if (sessionStartTime == null) {
            elapsedTimeText = EMPTY
        }
    }

    /**
     * Format a value into remaining time string
     *
     * @return formatted time
     */
    private fun formatRemainingTime(remainingTime: Int): String {
        // Expects milliseconds and always uses the hours pattern. For example, 3,725,000 gives
        // "01:02:05".
        return String.format(
            Locale.US,
            SESSION_TIME_LONG_PATTERN,
            TimeUnit.MILLISECONDS.toHours(remainingTime.toLong()),
            TimeUnit.MILLISECONDS.toMinutes(remainingTime.toLong()) % TimeUnit.HOURS.toMinutes(1),
            TimeUnit.MILLISECONDS.toSeconds(remainingTime.toLong()) % TimeUnit.MINUTES.toSeconds(
                1
            )
        )
    }

    /**
     * Returns false only for HIDE_REQUIRED among the states used here.
     */
    public fun shouldShowSessionHeader() = stickyHeaderState == StickyHeaderState.HIDE_ALLOWED || stickyHeaderState == StickyHeaderState.SHOW_REQUIRED

    /**
     * function handleStickyHeaderHide
     *
     * Determines if the sticky header hide message is relevant, if so a hide update is triggered
     */
    private fun handleStickyHeaderHide() {
        // A SHOW_REQUIRED state ignores hide requests. Otherwise the state moves to HIDE_REQUIRED,
        // so shouldShowSessionHeader returns false until setStickyHeaderState changes it.
        if (stickyHeaderState != StickyHeaderState.SHOW_REQUIRED) {
            setStickyHeaderState(StickyHeaderState.HIDE_REQUIRED)
            SessionHeaderMessage(UIEventMessageType.SESSION_HEADER_REMOVE)
        }
    }

    // Fetch Responsible Gambling URL
    fun getResponsibleGamblingURL() = AppDepComponent.componentDep.contentProviderInterface.getResponsibleGamblingURL()

    // Fetch remaining time
    fun getRemainingTimeText() = formatRemainingTime(sessionTime * SECOND)

    // Fetch session duration
    fun getDurationText() = formatRemainingTime(sessionTime * SECOND)

    // Fetch total stakes
    fun getSessionStakeText() = AppDepComponent.componentDep.slotsActiveSessionProvider?.totalStakes

    // Fetch total wins
    fun getSessionWinText() = AppDepComponent.componentDep.slotsActiveSessionProvider?.totalWins

    // Fetch session balance
    fun getSessionBalanceText() = AppDepComponent.componentDep.slotsActiveSessionProvider?.sessionBalance


    private fun isGamingSessionEnabled() = AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.RegulatedFeature.SlotsGamingSession)

    private fun isNetPositionEnabled() = AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.RegulatedFeature.NetPositionHeader)


    private fun getLoggedInTime() = AppDepComponent.componentDep.userConstantsInterface?.loggedInTime

    private companion object {

        // Constants for formatting
        const val SESSION_TIME_LONG_PATTERN = "%02d:%02d:%02d"
        const val SESSION_TIME_SHORT_PATTERN = "%02d:%02d"

        // Constants
        const val EMPTY = ""
        const val ZERO = 0
        const val ONE = 1L
        /**
         * One hour in milliseconds, 3,600,000, above which the elapsed time shows hours.
         */
        const val SESSION_SHOWS_HOURS = 1 * 60 * 60 * 1000
        const val SECOND = 1000
    }
}
