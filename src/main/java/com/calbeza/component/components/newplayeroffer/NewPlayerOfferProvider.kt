/*
 * Drives the new-player offer banner. Free-spins and bundle events from the event bus are only
 * queued, and handleIncomingEvents later drains the queue and turns each response into view-model
 * updates. A content event fills one lazily created displayable item, pushes it to
 * newPlayerOfferViewModel and runs an authentication check. When the user is logged in, that check
 * requests eligibility, and the eligibility reply decides whether the banner is visible. Claim
 * replies update spins won, spins remaining and dates, while reality-check and logout events rerun
 * the authentication check.
 */
package com.calbeza.component.components.newplayeroffer

import android.annotation.SuppressLint
import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.free_spins.BannerType
import com.calbeza.component.components.free_spins.FreeSpinsBannerContent
import com.calbeza.component.components.free_spins.FreeSpinsClaimResponse
import com.calbeza.component.components.free_spins.FreeSpinsEligibility
import com.calbeza.component.components.free_spins.FreeSpinsMessage
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.uiEvents.BasicUIEventMessage
import com.calbeza.component.uiEvents.BundleUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import java.text.SimpleDateFormat

class NewPlayerOfferProvider : BaseProvider() {
    /**
     * Backing field for newPlayerDisplayableItem, null until first access. isValid reads it
     * directly, so it reports false before any content has arrived.
     */
    private var newPlayerOfferDisplayableItem: NewPlayerOfferDisplayableItem? = null

    val newPlayerOfferViewModel = NewPlayerOfferViewModel()

    companion object {
        private const val ORDER_POSITION: Int = 0

        // canonicalName is null for anonymous or local classes, hence the fallback.
        val TAG: String = NewPlayerOfferProvider::class.java.canonicalName ?: ""

        // Read on every access, so each image URL is built from the current client constant.
        val cdnUrl: String
            get() = AppDepComponent.componentDep.clientConstantsInterface.cdnUrl
    }

    /**
     * Registration happens at construction, and both subscribers below only enqueue, so the actual
     * handling waits for handleIncomingEvents.
     */
    init {
        this.register()
    }

    @EventSubscriber
    fun onEventMessage(event: FreeSpinsMessage<*>) {
        addToUIEventQueue(event)
    }

    @EventSubscriber
    fun onEventMessage(event: BundleUIEventMessage) {
        addToUIEventQueue(event)
    }

    // Created lazily on first access
    val newPlayerDisplayableItem: NewPlayerOfferDisplayableItem
        get() {
            // The same instance is reused, and each later content event overwrites its fields
            // instead of replacing it.
            if (newPlayerOfferDisplayableItem == null) {
                newPlayerOfferDisplayableItem = NewPlayerOfferDisplayableItem(order = ORDER_POSITION)
            }
            return newPlayerOfferDisplayableItem as NewPlayerOfferDisplayableItem
        }

    private val isAuthenticated: Boolean
        get() = AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.isAuthenticated

    /**
     * Logged-out users see the banner with the win hidden, items not clickable and the login
     * button shown. Logged-in users get clickable items, and their banner visibility is left to
     * the eligibility reply.
     */
    private fun checkAuthenticationStatus() {
        val isAuthenticated = isAuthenticated
        if (isAuthenticated) {
            this.sendRequestCheckEligibility()
        } else {
            newPlayerOfferViewModel.updateWinVisibility(false)
            this.updateBannerVisibility(true)
        }
        newPlayerOfferViewModel.updateItemsClickable(isAuthenticated)
        newPlayerOfferViewModel.updateLoginBtnVisible(!isAuthenticated)
    }

    private fun checkEligibility(eligibility: FreeSpinsEligibility) {
        // Claimable only when eligible, the deposit condition is met and the offer has not
        // expired.
        val userEligibleToClaim = eligibility.isEligible && !eligibility.notMetDeposit && !eligibility.offerExpired
        // Vetoes the banner only for an eligible user whose non-empty next claim date is still in
        // the future. For example, eligible with an empty date is visible, eligible with a future
        // date is hidden, and not eligible is always hidden by the AND below.
        val canBannerBeVisible = !(userEligibleToClaim && eligibility.nextClaimDate.isNotEmpty() && !this.checkCanClaimNext(
            eligibility.nextClaimDate
        ))

        this.updateBannerVisibility(canBannerBeVisible && userEligibleToClaim)
    }

    @SuppressLint("SimpleDateFormat")
    private fun checkCanClaimNext(nextFreeSpinsClaimDate: String): Boolean {
        // Expects day.month.year hours:minutes, parsed in the device's default time zone.
        val sdf = SimpleDateFormat("dd.MM.yyyy HH:mm")
        val date = sdf.parse(nextFreeSpinsClaimDate)
        // A null parse result becomes epoch 0, which counts as already claimable.
        val claimTimeStamp = if (date != null) date.getTime() else 0L

        return System.currentTimeMillis() >= claimTimeStamp
    }

    private fun createDisplayableItem(newPlayerOfferContent: FreeSpinsBannerContent?) {
        if (newPlayerOfferContent == null) {
            this.updateBannerVisibility(false)
        } else {
            // String.toBoolean is true only for "true", ignoring case.
            this.newPlayerDisplayableItem.isTopBanner = newPlayerOfferContent.isTopBanner.toBoolean()
            // A null background path yields just cdnUrl, while the other image paths are appended
            // as given.
            this.newPlayerDisplayableItem.backgroundImage = cdnUrl + (newPlayerOfferContent.backgroundImageUrl ?: "")
            this.newPlayerDisplayableItem.logoImage = cdnUrl + newPlayerOfferContent.logoImageUrl
            this.newPlayerDisplayableItem.headerText = newPlayerOfferContent.headerText
            this.newPlayerDisplayableItem.winHeader = newPlayerOfferContent.winHeader
            this.newPlayerDisplayableItem.remainingText = newPlayerOfferContent.remainingSpinsText
            this.newPlayerDisplayableItem.loginText = newPlayerOfferContent.loginButtonText
            this.newPlayerDisplayableItem.nextTryHeader = newPlayerOfferContent.nextTryHeader
            this.newPlayerDisplayableItem.nextToGoText = newPlayerOfferContent.nextToGoText
            this.newPlayerDisplayableItem.revealText = newPlayerOfferContent.freeSpinsText
            this.newPlayerDisplayableItem.buttonImageFirst = cdnUrl + newPlayerOfferContent.itemFirstUrl
            this.newPlayerDisplayableItem.buttonImageSecond = cdnUrl + newPlayerOfferContent.itemSecondUrl
            this.newPlayerDisplayableItem.buttonImageThird = cdnUrl + newPlayerOfferContent.itemThirdUrl
            this.newPlayerDisplayableItem.termsAndConditionsLinkText = newPlayerOfferContent.termsAndConditionsLinkText
            this.newPlayerDisplayableItem.termsAndConditionsLinkUrl = newPlayerOfferContent.termsAndConditionsLinkUrl
            this.newPlayerDisplayableItem.termsAndConditionsText = newPlayerOfferContent.termsAndConditionsText
            // Keeps only the language part, e.g. "en-GB" becomes "en". A value without '-' is kept
            // whole.
            this.newPlayerDisplayableItem.languageCultureName =
                AppDepComponent.componentDep.clientConstantsInterface.languageCultureName.substringBefore('-')

            // Content reaches the UI before the visibility and clickability flags set by the check
            // below.
            newPlayerOfferViewModel.updateUiState(this.newPlayerDisplayableItem)

            checkAuthenticationStatus()
        }
    }

    /**
     * The result comes back as a FREESPINS_CLAIM_API event, handled by setSpinsClaimsData.
     */
    fun requestFreeSpinsClaims() {
        AppDepComponent.componentDep.contentProviderInterface.requestClaimFreeSpins(BannerType.NewPlayerOfferBanner)
    }

    /**
     * The reply comes back as FREESPINS_ELIGIBILITY_API, which leads to checkEligibility.
     */
    private fun sendRequestCheckEligibility() {
        AppDepComponent.componentDep.contentProviderInterface.requestCheckEligibility(
            BannerType.NewPlayerOfferBanner
        )
    }

    /**
     * A null response is ignored. A failed claim makes the items unclickable and leaves the shown
     * values unchanged.
     */
    private fun setSpinsClaimsData(pItem: FreeSpinsClaimResponse?) {
        if (pItem != null) {
            newPlayerOfferViewModel.updateItemsClickable(pItem.success)
            if (pItem.success) {
                newPlayerOfferViewModel.updateFreeSpinsClaim(pItem.spinsWon)
                newPlayerOfferViewModel.updateFreeSpinsRemaining(pItem.spinsRemaining.toString())
                newPlayerOfferViewModel.updateNextToGoValue(pItem.nextClaimDate)
                newPlayerOfferViewModel.updateClaimByValue(pItem.endDate)
            }
        }
    }

    private fun updateBannerVisibility(isEnabled: Boolean) {
        newPlayerOfferViewModel.updateBannerVisible(isEnabled)
        BasicUIEventMessage(UIEventMessageType.FREESPINS_STATUS_UPDATED)
    }

    /**
     * True only when the item exists, the view model's state is a NewPlayerOfferDisplayableItem
     * with bannerVisible set, and the stored item is a top banner; any missing piece gives false.
     */
    fun isValid() = newPlayerOfferDisplayableItem?.let { freeSpinsDisplayableItem ->
        (newPlayerOfferViewModel.uiState.value as? NewPlayerOfferDisplayableItem)?.let {
            it.bannerVisible && freeSpinsDisplayableItem.isTopBanner
        }
    } ?: false

    override fun isShutdownRequired(): Boolean = true

    override fun handleIncomingEvents() {
        // Drains every queued event per call, handling each here first and then passing it to the
        // base handleIncomingEvents(event).
        while (this.hasUIEvents()) {
            val event = this.getUiEvent()
            when (event.uiEventType) {
                // The casts assume these three event types always arrive as FreeSpinsMessage.
                UIEventMessageType.FREESPINS_CONTENT_API -> createDisplayableItem((event as FreeSpinsMessage<*>).newPlayerOfferContent)
                UIEventMessageType.FREESPINS_CLAIM_API -> setSpinsClaimsData((event as FreeSpinsMessage<*>).freeSpinsClaim)
                // A null eligibility payload leaves banner visibility unchanged.
                UIEventMessageType.FREESPINS_ELIGIBILITY_API -> (event as FreeSpinsMessage<*>).freeSpinsEligibility?.let {
                    checkEligibility(it)
                }

                UIEventMessageType.REALITY_CHECK_CONTINUE_API, UIEventMessageType.REALITY_CHECK_CONTINUE_FAIL, UIEventMessageType.AUTH_LOGGED_OUT ->
                    this.checkAuthenticationStatus()

                else -> {}
            }
            this.handleIncomingEvents(event)
        }
    }
}
