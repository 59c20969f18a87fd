/*
 * Runs a free-spins slot-machine banner: it fetches banner content, checks the signed-in user's
 * eligibility, submits claims and controls the banner's background video. It exposes text, image
 * paths and state to attached views through FreeSpinsViewContract. EventBus subscriber methods
 * only queue incoming messages, and handleIncomingEvents later drains that queue and branches on
 * each message's type, so content, eligibility and claim responses are applied in arrival order.
 * Content with no banner sets Hidden, a signed-out user gets LoggedOut, and otherwise eligibility
 * is requested, whose answer sets NotDeposited, Hidden, Claimed or Unclaimed; a successful claim
 * sets Result. Content, eligibility, logout and shutdown changes broadcast
 * FREESPINS_STATUS_UPDATED, while claim and video outcomes go straight to the attached listeners.
 */
package com.calbeza.component.components.free_spins

import android.text.SpannableString
import android.widget.ImageView
import android.widget.VideoView
import com.calbeza.component.AppDepComponent
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.analytics.AnalyticsTags.AttributeKeys
import com.calbeza.component.analytics.AnalyticsTags.Events
import com.calbeza.component.components.featured_page.UiEventMessageWrapper
import com.calbeza.component.components.free_spins.reel.FreeSpinsReelView
import com.calbeza.component.components.members_menu.TypedEventMessage
import com.calbeza.component.enums.LogLevel
import com.calbeza.component.interfaces.GameServicesFacade
import com.calbeza.component.interfaces.ImageProvider
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.uiEvents.BasicUIEventMessage
import com.calbeza.component.uiEvents.BundleUIEventMessage
import com.calbeza.component.uiEvents.ShowPageEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.utilities.bet365PatternReplace
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import app.error.ParcelableUIEvent
import video.VideoPlaybackEvent
import video.VideoPlayerController

internal class FreeSpinsProvider: BaseProvider(), FreeSpinsViewContract {
    /**
     * Latest content response; null until the first FREESPINS_CONTENT_API event and again after
     * shutdownProcess, which makes every banner text getter return null.
     */
    private var content: FreeSpinsResponse? = null
    /**
     * Response of the last claim request; it drives wonValue, gameTermsText and attemptsText.
     */
    private var claimResult: FreeSpinsClaimResponse? = null
    private var videoController = VideoPlayerController()
    /**
     * Views currently attached via onAttached; a HashSet, so attaching the same listener twice
     * keeps one entry.
     */
    private val freeSpinsUpdateListeners = HashSet<FreeSpinsViewContract.FreeSpinsViewSet>()
    /**
     * Set when a claim request is sent and cleared when any FREESPINS_CLAIM_API response arrives,
     * so repeated taps send only one request.
     */
    private var isRequestingFreeSpins = false
    private var isLifecycleOnPauseCalled = false
    override var state: FreeSpinsState = FreeSpinsState.Hidden
    /**
     * Paired with state in onLifecycleOnResume so eligibility is refreshed once after a successful
     * claim; logout resets it to Unclaimed to allow that again.
     */
    private var previousClaimState: FreeSpinsState = FreeSpinsState.Unclaimed
    /**
     * Overwritten by every eligibility response and shown through shortNextAttemptText.
     */
    override var nextClaimDate: String = ""

    companion object {
        val TAG = FreeSpinsProvider::class.java.canonicalName ?: ""

        val cdnUrl: String
            get() = AppDepComponent.componentDep.clientConstantsInterface.cdnUrl

        private const val ZERO = 0
        private const val ONE = 1
        private const val ORDER_POSITION = 0

        const val SLOT_MACHINE = "Slot Machine"
        const val CLAIM_BUTTON = "Claim Button"
    }

    init {
        // Registration runs once, at construction.
        register()
    }

    @EventSubscriber
    internal fun onEventMessage(eventMessage: UiEventMessageWrapper<*>) {
        // Subscriber methods only enqueue; the message is acted on later in handleIncomingEvents.
        addToUIEventQueue(eventMessage)
    }

    override fun setupReel(element: List<FreeSpinsItem>?, reelView: FreeSpinsReelView) {
        element?.let {
            // Fewer than three items makes no reel; the error is logged and reelView gets nothing.
            // A null list is ignored silently.
            if (it.size < 3) {
                AppDepComponent.componentDep.orchestratorInterface.logger.log(
                    LogLevel.ERROR,
                    "SlotMachineReel requires minimum of 3 items",
                    null,
                    null
                )
                return
            }

            // Shuffling a copy gives a random landing order each time without touching the list
            // passed in.
            val randomLandingOrder = it.toMutableList()
            randomLandingOrder.shuffle()

            var reel = randomLandingOrder
                .reorderStartItem()
                .mirrorLastThreeItems()
            // The number-item pass applies only when the first item is an IdentifiedReelItem;
            // fruit reels skip it.
            if (reel.firstOrNull() is IdentifiedReelItem) {
                reel = (reel as List<IdentifiedReelItem>).validateNumberItems()
            }
            reelView.addReelItems(reel)
        }
    }

    private fun getImagePathForReelIcon(reelItem: IdentifiedReelItem): String {
        // Icon URL is the CDN root, then the banner's reel icon path, then the item's file name
        // joined with no separator.
        return cdnUrl + content?.freeSpinsBanner?.reelIconsPath + reelItem.imageFileName
    }

    private fun getImagePathForReelIcon(reelItem: ImageReelItem): String {
        return cdnUrl + content?.freeSpinsBanner?.reelIconsPath + reelItem.imageFileName
    }

    @EventSubscriber
    internal fun onEventMessage(eventMessage: FreeSpinsMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    internal fun onEventMessage(eventMessage: BundleUIEventMessage) {
        addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    internal fun onEventMessage(message: ParcelableUIEvent) {
        addToUIEventQueue(message)
    }

    @EventSubscriber
    internal fun onEventMessage(eventMessage: VideoPlaybackEvent<*>) {
        addToUIEventQueue(eventMessage)
    }

    private val contentProvider: GameServicesFacade
        get() = AppDepComponent.componentDep.contentProviderInterface

    private val imageProvider: ImageProvider
        get() = AppDepComponent.componentDep.imageProviderInterface

    /**
     * Drains the whole queue in one call; each cast below assumes the message class that carries
     * that event type.
     */
    override fun handleIncomingEvents() {
        while (hasUIEvents()) {
            val uiEvent = getUiEvent()
            when (uiEvent.uiEventType) {
                // Only requests content; the answer returns later as FREESPINS_CONTENT_API.
                UIEventMessageType.GAMES_HOME_PAGE_UPDATED_REQUEST_FREESPINS -> contentProvider.requestFreeSpinsContent()
                UIEventMessageType.FREESPINS_CONTENT_API -> {
                    val eventContent = (uiEvent as FreeSpinsMessage<*>).freeSpinsContent
                    content = eventContent
                    processContentUpdate()
                }
                UIEventMessageType.FREESPINS_ELIGIBILITY_API -> {
                    val eventContent = (uiEvent as FreeSpinsMessage<*>).freeSpinsEligibility
                    // A message with no eligibility leaves state unchanged but still broadcasts
                    // the status update.
                    eventContent?.let {
                        updateFreeSpinsEligibility(it)
                    }
                    BasicUIEventMessage.invoke(UIEventMessageType.FREESPINS_STATUS_UPDATED)
                }
                UIEventMessageType.AUTH_SESSION_REQUEST_FINISHED -> {
                    // After a session is established, eligibility is requested only if banner
                    // content has already arrived.
                    sendRequestCheckEligibility()
                }
                UIEventMessageType.AUTH_LOGGED_OUT -> {
                    state = FreeSpinsState.LoggedOut
                    // Resetting previousClaimState lets the next user's successful claim trigger
                    // the refresh in onLifecycleOnResume.
                    previousClaimState = FreeSpinsState.Unclaimed
                    BasicUIEventMessage.invoke(UIEventMessageType.FREESPINS_STATUS_UPDATED)
                }
                UIEventMessageType.FREESPINS_CLAIM_API -> {
                    val eventContent = (uiEvent as FreeSpinsMessage<*>).freeSpinsClaim
                    claimResult = eventContent
                    eventContent?.let {
                        // A failed or empty claim leaves state as it was, normally Unclaimed, so
                        // onClaimClicked can send a new claim.
                        if (it.success) {
                            state = FreeSpinsState.Result
                        }
                    }
                    isRequestingFreeSpins = false
                    // Listeners get true only when the state is Result, so a failed claim reports
                    // false.
                    freeSpinsUpdateListeners.forEach { listener ->
                        listener.onClaimResult(state == FreeSpinsState.Result)
                    }
                }
                UIEventMessageType.VIDEO_VIEW_CONNECTIVITY_ISSUES -> handleConnectivityIssues()
                UIEventMessageType.VIDEO_VIEW_VIDEO_DID_COMPLETE -> videoDidComplete()
                UIEventMessageType.VIDEO_VIEW_SHOW_VIDEO -> {
                    // The event's data is cast to Float and passed as playback progress, along
                    // with whether the controller is paused.
                    showVideo((uiEvent as VideoPlaybackEvent<*>).dataObject as Float)
                }
                UIEventMessageType.VIDEO_VIEW_VIDEO_INTERRUPTED -> videoInterrupted()
                UIEventMessageType.CONNECTIVITY_FAIL_RETRY -> videoController.restartVideoPlayback()
                else -> {}
            }
            // Every event, handled here or not, is also passed to the base class.
            super.handleIncomingEvents(uiEvent)
        }
    }

    private fun videoInterrupted() {
        freeSpinsUpdateListeners.forEach { listener ->
            listener.onVideoInterrupted()
        }
    }

    private fun handleConnectivityIssues() {
        freeSpinsUpdateListeners.forEach { listener ->
            listener.onHandleConnectivityIssues()
        }
    }

    private fun showVideo(progress: Float) {
        freeSpinsUpdateListeners.forEach { listener ->
            listener.onShowVideo(progress, videoController.isPaused)
        }
    }

    private fun isAuthenticated(): Boolean =
        AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.isAuthenticated

    private fun preloadImages() {
        // Warms the image cache for the fallback background, both video buttons and every reel
        // icon, so the banner can draw them without waiting.
        imageProvider.fetchImage(fallbackImagePath, null)
        imageProvider.fetchImage(videoPauseImage, null)
        imageProvider.fetchImage(videoPlayImage, null)
        content?.freeSpinsBanner?.slotMachineFruitReelItems?.forEach { reelItem: ImageReelItem ->
            imageProvider.fetchImage(getImagePathForReelIcon(reelItem), null)
        }
        content?.freeSpinsBanner?.slotMachineNumberReelItems?.forEach { reelItem: IdentifiedReelItem ->
            imageProvider.fetchImage(getImagePathForReelIcon(reelItem), null)
        }
    }

    private fun processContentUpdate() {
        // Missing banner hides everything; when a banner exists, a signed-out user is marked
        // LoggedOut but images are still preloaded.
        if (content?.freeSpinsBanner == null)
            state = FreeSpinsState.Hidden
        else {
            if (!isAuthenticated()) {
                state = FreeSpinsState.LoggedOut
            }
            preloadImages()
            // Has no effect while signed out, because sendRequestCheckEligibility needs
            // authentication.
            sendRequestCheckEligibility()
        }

        BasicUIEventMessage.invoke(UIEventMessageType.FREESPINS_STATUS_UPDATED)
    }

    /**
     * Moves the first start item to the second-to-last slot, e.g. [A, S, B, C] drops S to [A, B,
     * C] and inserts it at index 2, giving [A, B, S, C].
     */
    private fun List<FreeSpinsItem>.reorderStartItem(): List<FreeSpinsItem> {
        val startItem = firstOrNull {
            it.isStartItem()
        } ?: run {
            AppDepComponent.componentDep.orchestratorInterface.logger.log(
                LogLevel.ERROR,
                "SlotMachineReel must contain at least one start item",
                null,
                null
            )
            // Without a start item the shuffled order is returned unchanged after the error is
            // logged.
            return this
        }

        val reOrderedList = toMutableList().apply {
            remove(startItem)
            // Here size is the mutable list's size after the removal, so the index is one before
            // the end.
            add(size - 1, startItem)
        }
        return reOrderedList
    }

    // Prepends copies of the last three items so the reel can wrap around
    private fun List<FreeSpinsItem>.mirrorLastThreeItems(): List<FreeSpinsItem> {
        // E.g. [A, B, S, C] becomes [B', S', C', A, B, S, C], so the three-item window around the
        // start item also appears at the top.
        val mirroredList = toMutableList()
        mirroredList.addAll(0, mirroredList.takeLast(3).map { it.clone() })
        return mirroredList
    }

    // Makes sure the first and last number items also appear between the reel's ends
    private fun List<IdentifiedReelItem>.validateNumberItems(): List<IdentifiedReelItem> {
        // Middle items exclude the two ends and come from this list, so the second check below
        // ignores an item inserted by the first.
        val middleElements = this.subList(1, size - 1)
        val firstReelItem = first()
        val lastReelItem = last()
        val reorderedList = this.toMutableList()
        if (middleElements.firstOrNull { middleElement ->
                middleElement.id == firstReelItem.id
            } == null) {
            // E.g. with 7 items an absent first id is cloned in at index (7 - 1) / 2 = 3; a later
            // last-item clone then goes to (8 - 1) / 2 = 3, before it.
            reorderedList.add(index = (reorderedList.size - 1) / 2, element = firstReelItem.clone())
        }
        // When the first and last share an id, one check is enough.
        if (firstReelItem.id != lastReelItem.id) {
            if (middleElements.firstOrNull { middleElement ->
                    middleElement.id == lastReelItem.id
                } == null) {
                reorderedList.add(index = (reorderedList.size - 1) / 2, element = lastReelItem.clone())
            }
        }
        return reorderedList
    }

    private fun sendRequestCheckEligibility() {
        // Needs both a signed-in user and a loaded banner, because the banner type comes from the
        // content.
        if (isAuthenticated() && content?.freeSpinsBanner != null) {
            contentProvider.requestCheckEligibility(bannerType)
        }
    }

    private fun videoDidComplete() {
        freeSpinsUpdateListeners.forEach { listener ->
            listener.onVideoDidComplete()
        }
    }


    private fun updateFreeSpinsEligibility(freeSpinsEligibility: FreeSpinsEligibility) {
        // Order decides precedence: a deposit shortfall wins over every other flag, so
        // notMetDeposit with claimed also true gives NotDeposited, and ineligible or expired
        // offers hide the banner before claimed is checked.
        state = when {
            freeSpinsEligibility.notMetDeposit -> FreeSpinsState.NotDeposited
            !freeSpinsEligibility.isEligible -> FreeSpinsState.Hidden
            freeSpinsEligibility.offerExpired -> FreeSpinsState.Hidden
            freeSpinsEligibility.claimed -> FreeSpinsState.Claimed
            else -> FreeSpinsState.Unclaimed
        }

        nextClaimDate = freeSpinsEligibility.nextClaimDate
    }

    override val termsAndConditionsLinkUrl: String?
        get() = content?.freeSpinsBanner?.termsAndConditionsLinkUrl

    override val wonValue: String?
        get() = claimResult?.spinsWon

    override val gameTermsText: String?
        get() = claimResult?.let {
            if (it.spinsRemaining == 0) ""
            else
                content?.freeSpinsBanner?.nextAttemptText?.bet365PatternReplace(
                    it.nextClaimDate,
                    it.endDate,
                )
        }

    override val attemptsText: String?
        get() = claimResult?.let {
            // Count picks singular or plural text, e.g. 1 uses attemptRemainingText and 2 uses
            // attemptsRemainingText; any other non-zero count takes the plural branch.
            when (it.spinsRemaining) {
                0 -> ""
                1 -> content?.freeSpinsBanner?.attemptRemainingText?.bet365PatternReplace(it.spinsRemaining.toString())
                else -> content?.freeSpinsBanner?.attemptsRemainingText?.bet365PatternReplace(it.spinsRemaining.toString())
            }
        }

    override val depositText: String?
        get() = content?.freeSpinsBanner?.depositText

    override val loginText: String?
        get() = content?.freeSpinsBanner?.loginButtonText

    override val wonText: String?
        get() = content?.freeSpinsBanner?.wonText

    override val title2Text: String?
        get() = content?.freeSpinsBanner?.title2Text

    override val getSpinsText: String?
        get() = content?.freeSpinsBanner?.claimButtonText

    override val advisoryText: String?
        get() = content?.freeSpinsBanner?.playNowText

    override val termsAndConditionsText: String?
        get() = content?.freeSpinsBanner?.termsAndConditionsText

    override val shortNextAttemptText: SpannableString
        get() = SpannableString(
            content?.freeSpinsBanner?.shortNextAttemptText
                ?.bet365PatternReplace(nextClaimDate)
        )

    override val headerText: String?
        get() = content?.freeSpinsBanner?.freeSpinsText

    override val termsAndConditionsLinkText: String?
        get() = content?.freeSpinsBanner?.termsAndConditionsLinkText

    override val titleText: String?
        get() = content?.freeSpinsBanner?.title1Text

    override val videoPlayImageAltText: String
        get() = content?.freeSpinsBanner?.videoPlayImageAltText.toString()

    override val videoPauseImageAltText: String
        get() = content?.freeSpinsBanner?.videoPauseImageAltText.toString()

    override val videoPauseImage: String
        get() = cdnUrl + content?.freeSpinsBanner?.videoPauseImage

    override val videoPlayImage: String
        get() = cdnUrl + content?.freeSpinsBanner?.videoPlayImage

    override val backgroundVideoPath: String?
        get() = content?.freeSpinsBanner?.backgroundVideo

    override val slotMachineFruitReelItems: List<ImageReelItem>?
        get() = content?.freeSpinsBanner?.slotMachineFruitReelItems

    override val slotMachineNumberReelItems: List<IdentifiedReelItem>?
        get() = content?.freeSpinsBanner?.slotMachineNumberReelItems

    override val fallbackImagePath: String
        get() = cdnUrl + content?.freeSpinsBanner?.backgroundImageUrl

    override fun initVideo(videoView: VideoView) {
        // No video is set up when the banner has no background video path.
        if (!backgroundVideoPath.isNullOrEmpty()) {
            videoController.setFullVideoUrl(cdnUrl + backgroundVideoPath)
            videoController.setupVideoView(videoView, null)
        }
    }

    override val freeSpinsDisplayableItem: AdapterItem
        get() = FreeSpinsContainer(ORDER_POSITION)

    override fun loadReelImageIntoView(reelItem: FreeSpinsItem, view: ImageView, width: Int, height: Int) {
        // Items of other FreeSpinsItem types give a null path, which is still passed to the image
        // provider.
        val path = when(reelItem) {
            is ImageReelItem -> getImagePathForReelIcon(reelItem)
            is IdentifiedReelItem -> getImagePathForReelIcon(reelItem)
            else -> null
        }
        imageProvider.loadImageNoAnimation(path, view, width, height, null)
    }

    override val bannerType: BannerType
        get() {
            // A missing banner type falls back to the standard type's value before lookup.
            val type = content?.freeSpinsBanner?.bannerType ?: BannerType.BannerStandard.type
            return BannerType.getByType(type)
        }

    override fun onDepositClicked() {
        TypedEventMessage.invoke(UIEventMessageType.MEMBERS_SHOW_DEPOSIT)
    }

    override fun onDetached(listener: FreeSpinsViewContract.FreeSpinsViewSet) {
        freeSpinsUpdateListeners.remove(listener)
        // Skips pausing when onLifecycleOnPause has already paused the video and
        // onLifecycleOnResume has not run since.
        if(isLifecycleOnPauseCalled.not())
            videoController.onPause()
    }

    override fun onLifecycleOnDestroy() {
        videoController.onDestroy()
    }

    override fun onLifecycleOnPause() {
        videoController.onPause()
        isLifecycleOnPauseCalled = true
    }

    override fun onLifecycleOnResume() {
        isLifecycleOnPauseCalled = false
        // Runs only on the first resume after a successful claim; the eligibility reply then
        // replaces Result, and marking Claimed stops later resumes from asking again.
        if(previousClaimState == FreeSpinsState.Unclaimed && state == FreeSpinsState.Result) {
            sendRequestCheckEligibility()
            previousClaimState = FreeSpinsState.Claimed
        }
    }

    override fun onLoginClicked() {
        AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.authenticate()
    }

    override fun onTnCsClicked() {
        ShowPageEventMessage.invoke(
            UIEventMessageType.BOTTOM_NAVBAR_SHOW_OFFERS_PAGE,
            termsAndConditionsLinkUrl
        )
    }

    override fun setFallbackImage(view: ImageView) {
        imageProvider.loadImage(fallbackImagePath, view, null)
    }

    override fun setPauseButton(view: ImageView) {
        imageProvider.loadImage(videoPauseImage, view, null)
        view.contentDescription = videoPauseImageAltText
    }

    override fun setPlayButton(view: ImageView) {
        imageProvider.loadImage(videoPlayImage, view, null)
        view.contentDescription = videoPlayImageAltText
    }

    /**
     * Checks run in order and stop at the first failure, so a Hidden state is rejected before
     * content is examined.
     */
    override val isValid: Boolean get() {
        if (state == FreeSpinsState.Hidden)
            return false

        if (content?.freeSpinsBanner == null)
            return false

        if (!validateBannerType())
            return false

        if (!validateReelsData())
            return false

        if (!validateUser())
            return false

        return true
    }

    private fun validateReelsData(): Boolean {
        // Both reels must meet what setupReel and reorderStartItem need: at least three items and
        // a start item each.
        val reelCount = content?.freeSpinsBanner?.slotMachineFruitReelItems?.size ?: ZERO
        if (reelCount < 3)
            return false

        val startItem = content?.freeSpinsBanner?.slotMachineFruitReelItems?.firstOrNull {
            it.isStartItem()
        }
        if (startItem == null)
            return false

        val numberReelCount = content?.freeSpinsBanner?.slotMachineNumberReelItems?.size ?: ZERO
        if (numberReelCount < 3)
            return false

        val numberStartItem = content?.freeSpinsBanner?.slotMachineNumberReelItems?.firstOrNull {
            it.isStartItem()
        }
        if (numberStartItem == null)
            return false

        return true
    }

    private fun validateBannerType(): Boolean {
        val thisBannerType = content?.freeSpinsBanner?.bannerType

        // Only the standard type passes; a missing type fails here even though bannerType falls
        // back to standard.
        return thisBannerType == BannerType.BannerStandard.type
    }

    private fun validateUser(): Boolean {
        // Signed-out users pass; a signed-in user fails only when a profile provider exists and
        // says offers content is hidden.
        if (isAuthenticated()) {
            val userProfileProviderInterface =
                AppDepComponent.componentDep.orchestratorInterface.userProfileProviderInterface
            userProfileProviderInterface?.let {
                if (!it.isShowOffersContent)
                    return false
            }
        }
        return true
    }

    override fun playOrPauseVideo(): Boolean {
        // Returns the state before toggling: true means the video was playing and is now paused.
        val isPlaying = videoController.isPlaying
        videoController.let {
            if(isPlaying)
                it.pause()
            else
                it.start()
        }
        return isPlaying
    }

    override fun onAttached(listener: FreeSpinsViewContract.FreeSpinsViewSet) {
        freeSpinsUpdateListeners.add(listener)
        // Attaching a view always resumes video through the shared controller.
        videoController.onResume(true)
    }

    override fun onClaimClicked(claimSource: String) {
        // Claims go out only from Unclaimed and only while no claim is pending; the flag is set
        // before the request so a second tap is ignored.
        if(state == FreeSpinsState.Unclaimed && !isRequestingFreeSpins) {
            isRequestingFreeSpins = true
            AppDepComponent.componentDep.analyticsHandler.tagEvent(Events.FREESPINS_CLAIM_BANNER_TAPPED.tag,
                HashMap<String, String>().apply {
                    this[AttributeKeys.CLAIM_SOURCE.key] = claimSource
                }
            )
            contentProvider.requestClaimFreeSpins(bannerType)
        }
    }

    override fun isShutdownRequired(): Boolean = true

    override fun shutdownProcess() {
        // Only content and claim result are cleared; state and nextClaimDate stay until new
        // content or eligibility arrives, and isValid turns false because the banner is gone.
        content = null
        claimResult = null
        BasicUIEventMessage.invoke(UIEventMessageType.FREESPINS_STATUS_UPDATED)
    }
}
