/*
 * Holds the signed-in user's incentive banner status and turns each status result into banner
 * visibility, listener callbacks or an update message. The EventBus subscribers only enqueue
 * incoming messages, and the state changes happen later, when handleIncomingEvents drains that
 * queue. A home-page update or an explicit request starts a status request while the user is
 * authenticated. The result or failure comes back as another queued event, and logout drops the
 * cached data.
 */
package com.calbeza.component.components.incentive_banner

import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.featured_page.UiEventMessageWrapper
import com.calbeza.component.components.incentive_banner.prize_matcher.PrizeMatcherViewModel
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.uiEvents.BundleUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import org.greenrobot.eventbus.Subscribe as EventSubscriber

class IncentiveBannerProvider : BaseProvider(), IncentiveBannerPresenter {
    /**
     * Set on every status result, and false only while a deposit is required and not yet made;
     * clearState leaves it unchanged.
     */
    var incentiveBannerVisibility = false

    /**
     * Last status result. It is null before the first result, after logout and after a failed
     * request, so the next result counts as a change.
     */
    private var statusData: IncentiveStatusData? = null
    /**
     * Being a set, attaching the same listener twice keeps one entry, and the order in which
     * listeners are notified is unspecified.
     */
    private val incentiveUpdateListener = hashSetOf<IncentiveStatusListener>()

    val incentivePrizeMatcherViewModel = PrizeMatcherViewModel()

    @EventSubscriber
    @Suppress("unused")
    fun onEventMessage(event: UiEventMessageWrapper<*>) {
        addToUIEventQueue(event)
    }

    @EventSubscriber
    @Suppress("unused")
    fun onEventMessage(eventMessage: IncentiveUiMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    @Suppress("unused")
    fun onEventMessage(event: BundleUIEventMessage) {
        addToUIEventQueue(event)
    }

    init {
        register()
    }

    private fun clearState() {
        statusData = null
    }

    private fun executeRequest() {
        val incentive = AppDepComponent.componentDep.contentProviderInterface.incentiveBanner
        // No request is made when no banner is configured, when it has no game token, or when it
        // is set to hide once played.
        if (incentive?.gameToken != null && !incentive.hideBannerWhenPlayed) {
            AppDepComponent.componentDep.contentProviderInterface.incentiveStatusRequest(incentive.gameToken)
        }
    }

    private fun handleIncentiveStatusRequestError() {
        // The cached data is cleared before the update is announced, so
        // getIncentiveBannerStatusData returns null after a failure.
        clearState()
        IncentiveUiMessageCopy.invoke(UIEventMessageType.INCENTIVE_DATA_UPDATED)
    }

    private fun notifyIncentiveListeners(canPlay: Boolean) {
        for (incentiveStatusListener in incentiveUpdateListener) {
            incentiveStatusListener.onIncentiveStatusUpdated(canPlay)
        }
    }

    /**
     * Example: a first result {canPlay=true, hasDeposited=false, isDepositRequired=true} hides the
     * banner and emits INCENTIVE_DATA_UPDATED because nothing was cached. A later result with the
     * same hasDeposited but canPlay=false emits nothing and instead pushes false to the listeners
     * and the prize matcher.
     */
    private fun setIncentiveStatusData(statusData: IncentiveStatusData) {
        incentiveBannerVisibility = if (statusData.isDepositRequired)
            statusData.hasDeposited
        else
            true

        // Only a change in hasDeposited counts here; a change to canPlay or isDepositRequired
        // alone takes the listener path below.
        val statusChangeRequired = this.statusData == null || this.statusData?.hasDeposited != statusData.hasDeposited
        // The new data is stored before the message is built, so a reader of
        // getIncentiveBannerStatusData already gets it.
        this.statusData = statusData

        if (statusChangeRequired)
            IncentiveUiMessageCopy.invoke(UIEventMessageType.INCENTIVE_DATA_UPDATED)
        else {
            notifyIncentiveListeners(statusData.canPlay)
            incentivePrizeMatcherViewModel.updateIsPlayable(statusData.canPlay)
        }
    }

    override fun getIncentiveBannerStatusData(): IncentiveStatusData? {
        return statusData
    }

    override fun getIncentiveDisplayableItem(bannerData: IncentiveBannerData): IncentiveDisplayableItem {
        // A null game token becomes an empty string. Logo and video paths are prefixed with the
        // CDN base URL by plain concatenation, and the other images pass through unchanged.
        return IncentiveDisplayableItem(
            bannerData.gameToken ?: "",
            bannerData.hideBannerWhenPlayed,
            bannerData.promoText,
            bannerData.playAgainText,
            bannerData.localPlayAgainTime,
            bannerData.playBtnText,
            bannerData.backgroundImage,
            bannerData.splashImage,
            AppDepComponent.componentDep.clientConstantsInterface.cdnUrl + bannerData.logoImage,
            bannerData.charImageLeft,
            bannerData.charImageRight,
            bannerData.order,
            AppDepComponent.componentDep.clientConstantsInterface.cdnUrl + bannerData.videoBackground,
            bannerData.bannerStyle,
            bannerData.termsAndConditionsText,
            bannerData.termsAndConditionsLinkUrl,
            bannerData.termsAndConditionsLinkText
        )
    }

    override fun handleIncomingEvents() {
        while (hasUIEvents()) {
            val uiEvent = getUiEvent()

            // The INCENTIVE_STATUS_FEED_API event must carry an IncentiveStatusData payload, or
            // the cast below throws ClassCastException.
            when (uiEvent.uiEventType) {
                UIEventMessageType.GAMES_HOME_PAGE_UPDATED,
                UIEventMessageType.INCENTIVE_STATUS_FEED_API_REQUEST -> {
                    if (AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.isAuthenticated())
                        executeRequest()
                }
                UIEventMessageType.AUTH_LOGGED_OUT -> {
                    clearState()
                }
                UIEventMessageType.INCENTIVE_STATUS_FEED_API -> {
                    setIncentiveStatusData(uiEvent.dataObject as IncentiveStatusData)
                }
                UIEventMessageType.INCENTIVE_STATUS_FEED_API_FAILURE -> {
                    handleIncentiveStatusRequestError()
                }
                else -> {
                    // message not handled here
                }
            }

            // Every event, whether handled above or not, also goes to the base class after the
            // type-specific work.
            super.handleIncomingEvents(uiEvent)
        }
    }

    override fun isShutdownRequired() = true

    override fun onAttached(listener: IncentiveStatusListener) {
        incentiveUpdateListener.add(listener)
    }

    override fun onDetached(listener: IncentiveStatusListener) {
        incentiveUpdateListener.remove(listener)
    }

}
