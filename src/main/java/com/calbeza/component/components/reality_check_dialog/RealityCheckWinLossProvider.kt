/*
 * Holds the formatted win/loss text shown in the reality check dialog. setUpWinLoss asks the
 * content provider for data, but only when the client supports win/loss checks. The resulting
 * RealityCheckEventMessage is queued by the subscriber and drained in handleIncomingEvents.
 * setWinLossData formats it into the header and amount strings, and a
 * REALITY_CHECK_WIN_LOSS_UPDATED event then tells the UI to read them through the WinLossDisplay
 * getters.
 */
package com.calbeza.component.components.reality_check_dialog

import com.calbeza.component.AppDepComponent
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.uiEvents.UIEventMessageType
import org.greenrobot.eventbus.Subscribe as EventSubscriber

internal class RealityCheckWinLossProvider: BaseProvider(), WinLossDisplay {

    init {
        register()
    }

    // region Vars
    private var winLossHeader: String = ""
    /**
     * Each display field holds an empty string until data arrives, and again whenever a value
     * cannot be formatted.
     */
    private var sportsAmount = ""
    private var gamingAmount = ""

    override fun getWinLossHeader() = winLossHeader
    override fun setWinLossHeader(value: String) { winLossHeader = value }
    override fun getSportsAmount() = sportsAmount
    override fun setSportsAmount(value: String) { sportsAmount = value }
    override fun getGamingAmount() = gamingAmount
    override fun setGamingAmount(value: String) { gamingAmount = value }
    // endregion

    // region Settings
    /**
     * Updates the reality check win loss data with the new data from the feed.
     *
     * @param {RealityCheckWinLossData} winLossData - the win loss feed data
     */
    private fun setWinLossData(winLossData: RealityCheckWinLossData) {
        // A header is built only when the start time, start date and time zone are all non-empty;
        // if any one is missing, the header is empty.
        winLossHeader =
            if (winLossData.sessionStartTime.isNotEmpty() &&
                winLossData.sessionStartDate.isNotEmpty() &&
                winLossData.userTimeZone.isNotEmpty()) {
                    RealityCheckFormatter.formatWinLossHeader(winLossData.sessionStartTime,
                    winLossData.sessionStartDate, winLossData.userTimeZone)
        } else ""
        // If formatAmount returns null, the amount is stored as an empty string so the getters
        // never return null.
        sportsAmount = RealityCheckFormatter.formatAmount(
            winLossData.sportsWinLoss) ?: ""
        gamingAmount = RealityCheckFormatter.formatAmount(
            winLossData.gamingWinLoss) ?: ""
    }
    // endregion

    // region IBaseProvider
    override fun handleIncomingEvents() {
        while(hasUIEvents()) {
            // The cast relies on the only subscriber here enqueuing RealityCheckEventMessage.
            val uiEvent = getUiEvent() as RealityCheckEventMessage<*>

            when(uiEvent.uiEventType) {
                // region REALITY_CHECK_WIN_LOSS_API
                UIEventMessageType.REALITY_CHECK_WIN_LOSS_API -> {
                    // The data is stored before the update event is sent, so a UI reacting to it
                    // reads the new strings.
                    setWinLossData(uiEvent.realityCheckWinLossData)
                    // Inform UI that reality check win loss data was updated
                    RealityCheckUIEventMessage.invoke(UIEventMessageType.REALITY_CHECK_WIN_LOSS_UPDATED)
                }
                // endregion
                else -> {}
            }
            super.handleIncomingEvents(uiEvent)
        }
    }

    override fun isShutdownRequired(): Boolean = true
    // endregion

    // region Subscribers
    @EventSubscriber
    fun onEventMessage(eventMessage: RealityCheckEventMessage<*>)
            = addToUIEventQueue(eventMessage)
    // endregion

    // region WinLossDisplay
    override fun setUpWinLoss() {
        // Without client support, no request is made and the fields keep their earlier values.
        if (AppDepComponent.componentDep.orchestratorInterface.getClientConstantsProviderInterface()
            .supportsWinLossRealityChecks()) {
                AppDepComponent.componentDep.contentProviderInterface.requestRealityCheckWinLoss()
        }
    }
    // endregion
}
