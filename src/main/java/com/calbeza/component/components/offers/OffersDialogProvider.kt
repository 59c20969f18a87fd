/*
 * Runs the offer dialog flow. EventBus subscribers queue offer-feed, claim and game-detail
 * messages, and handleIncomingEvents processes them to decide whether to show the next offer,
 * launch or reload the current game, or open game details. The current offer is the first entry of
 * the offers feed provider's list. Acknowledging, declining or dismissing an offer removes that
 * entry and evaluates the list again, so offers are shown one at a time. Follow-up work passed to
 * close(listener) runs only once the UI calls onCloseDialogComplete. A 10-second CountDownTimer
 * bounds the claim loading state, and onPause and onResume pause and restart it.
 */
package com.calbeza.component.components.offers

import android.os.Bundle
import android.os.CountDownTimer
import android.widget.ImageView
import app.debuglog.Logcat
import app.error.ParcelableUIEvent
import app.uievents2.UIEventMessageWrapper as GenericEventMessage
import app.styling.CasinoBackgroundStyler
import com.calbeza.component.AppDepComponent
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.gameinfo.UIEventMessage
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.components.offers.OfferDialogCtaButtonType.ACKNOWLEDGE
import com.calbeza.component.components.offers.OfferDialogCtaButtonType.CLAIM
import com.calbeza.component.components.offers.OfferDialogCtaButtonType.CONTINUE
import com.calbeza.component.components.offers.OfferDialogCtaButtonType.NOT_INTERESTED
import com.calbeza.component.components.offers.OfferDialogCtaButtonType.UNDETERMINED
import com.calbeza.component.components.offers.OfferDialogUiUpdate.Event
import com.calbeza.component.enums.GameInfoRequestSource
import com.calbeza.component.enums.OfferDataSource
import com.calbeza.component.enums.OfferType
import com.calbeza.component.feeds.GameDetailData
import com.calbeza.component.interfaces.AuthSessionRefreshCallback
import com.calbeza.component.interfaces.AuthenticationManager
import com.calbeza.component.interfaces.CompletionListener
import com.calbeza.component.interfaces.GamePlayInterface
import com.calbeza.component.interfaces.ImageProvider
import com.calbeza.component.interfaces.UserDataProvider
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.uiEvents.PayloadUIEventMessage
import com.calbeza.component.uiEvents.PresentationUIEventMessage
import com.calbeza.component.uiEvents.SaveGameDetailUIEventMessage
import com.calbeza.component.uiEvents.ShowPageEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType

class OffersDialogProvider : BaseProvider() {

    /**
     * Reset to false by showNextOffer for each offer shown.
     */
    var isGlobalLoading = false

    /**
     * Set when obtained game details are flagged as coming from an offer. handlePreGameOffers then
     * skips one pre-game offers request and clears it.
     */
    var isFromOffer = false

    /**
     * While true, onLoginFromNavBarFinished sends no post-login offers request.
     */
    var isRedirectingToMembers: Boolean = false
    /**
     * The only running timer reference. startCountDownTimer overwrites it, so callers cancel it
     * first when one may still run.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Milliseconds left on the claim countdown. ELAPSED_TIME (0) means no countdown is pending,
     * which is what refreshCountDownTimer checks before starting a new one.
     */
    private var timeUntilFinished: Long = 0

    /**
     * If close action was promoted by onCloseDialog, a listener will be instantiate and called once
     * close dialog is completed.
     */
    private var onCloseDialogCompleteListener: CompletionListener? = null

    /**
     * Gates onCloseTapped. It is false while a claim or global load is in progress and is restored
     * by showNextOffer, the timer's onFinish and the loading setters.
     */
    var isCancelActionEnabled = true

    var isTermsConditionsVisible = true

    var isOfferClaimed = false

    /**
     * Set only when a claim succeeds for an offer with no eligible games. launchCurrentGame reads
     * it to choose RELOAD_GAME over CONTINUE_GAME_LAUNCH and then clears it.
     */
    private var hasSuccessfullyClaimedOffer: Boolean = false

    init {
        this.register()
    }

    override fun isShutdownRequired(): Boolean {
        return true
    }

    //region EVENTS

    fun close(onCloseDialogCompleteListener: CompletionListener?) {
        // Stores the listener before sending CLOSE, so it is in place when the UI reports
        // completion through onCloseDialogComplete.
        this.onCloseDialogCompleteListener = onCloseDialogCompleteListener
        close()
    }

    /**
     * Sends CLOSE without touching the stored listener.
     */
    private fun close() {
        sendUiEvent(Event.CLOSE)
    }

    fun setIsFromOffer(isFromOffer: Boolean) {
        this.isFromOffer = isFromOffer
    }

    private fun setTimeUntilFinished(timeUntilFinished: Long) {
        this.timeUntilFinished = timeUntilFinished
    }

    /**
     * Each subscriber below only queues the message. The work happens later, when
     * handleIncomingEvents drains the queue.
     */
    @org.greenrobot.eventbus.Subscribe
    fun onEventMessage(eventMessage: UIEventMessageWrapper<*>) {
        addToUIEventQueue(eventMessage)
    }

    @org.greenrobot.eventbus.Subscribe
    fun onEventMessage(eventMessage: CtaClaimUiEventMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    @org.greenrobot.eventbus.Subscribe
    fun onEventMessage(eventMessage: OfferTypedMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    @org.greenrobot.eventbus.Subscribe
    fun onEventMessage(eventMessage: SaveGameDetailUIEventMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    @org.greenrobot.eventbus.Subscribe
    fun onEventMessage(eventMessage: GenericEventMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    @org.greenrobot.eventbus.Subscribe
    fun onEventMessage(eventMessage: ParcelableUIEvent) {
        addToUIEventQueue(eventMessage)
    }

    /**
     * Processes every queued event. Only the types listed below get offer-specific handling, and
     * each event, handled or not, is then passed on to the base class.
     */
    override fun handleIncomingEvents() {
        while (hasUIEvents()) {
            val uiEvent = getUiEvent()

            when (uiEvent.uiEventType) {
                UIEventMessageType.PREGAME_OFFERS_FEED_UPDATED,
                UIEventMessageType.SUBSEQUENT_BONUS_OFFERS_FEED_UPDATED -> {
                    // Updates the profile's has-offers flag from the new list size before
                    // evaluateOffers reads hasActiveOffers.
                    setUserDataActiveOffers()
                    evaluateOffers()
                }

                UIEventMessageType.OFFER_CLAIMED_CALLBACK -> {
                    // Events of this type are cast directly to CtaClaimUiEventMessage to read the
                    // success flag. The session refresh result is ignored by its callback.
                    val ctaClaimSuccessful: Boolean = (uiEvent as CtaClaimUiEventMessage<*>).isCtaClaimSuccessful
                    authenticationInterface.refreshSession(SessionRefreshCallback())
                    onClaimedResponseCallback(ctaClaimSuccessful)
                }

                UIEventMessageType.SUBSEQUENT_BONUS_PUSH_MESSAGE_RECEIVED -> {
                    sendUnclaimedOffersRequest(OfferType.SUBSEQUENT_BONUS)
                }

                UIEventMessageType.CLAIM_ACTION_FROM_OFFER_DIALOG -> {
                    // sendClaimOfferActionRequest names this message type, so its response arrives
                    // here with a Boolean success value as the data object.
                    val ctaClaimSuccessful: Boolean = uiEvent.dataObject as Boolean
                    authenticationInterface.refreshSession(SessionRefreshBooleanCallback())
                    onClaimedResponseCallback(ctaClaimSuccessful)
                }

                UIEventMessageType.GAME_DETAIL_DATA_OBTAINED -> {
                    // Safe cast: a data object of another type reaches onGameDetailObtained as
                    // null and is ignored.
                    onGameDetailObtained(uiEvent.dataObject as? GameDetailData)
                }

                else -> { }
            }

            super.handleIncomingEvents(uiEvent)
        }
    }

    /**
     * Decides what happens to the game the offers were shown for once no offer is left to show.
     * Without a data source it returns early, leaving hasSuccessfullyClaimedOffer untouched.
     */
    private fun launchCurrentGame() {
        val dataSource = offerDataSource ?: return

        val actionResult = if (hasSuccessfullyClaimedOffer)
            OfferActionResult.RELOAD_GAME
        else
            OfferActionResult.CONTINUE_GAME_LAUNCH

        // The result message is built only for UNCLAIMED and MY_OFFERS lists. Other sources
        // produce nothing here.
        if (dataSource == OfferDataSource.UNCLAIMED || dataSource == OfferDataSource.MY_OFFERS) {
            OfferDialogActionResultMessage(actionResult)
        }

        hasSuccessfullyClaimedOffer = false
    }

    /**
     * Shows the next offer while the profile reports active offers and the list is non-empty.
     * Otherwise it falls through to launchCurrentGame, except for an empty SUBSEQUENT_BONUS list,
     * which ends the flow with no action.
     */
    private fun evaluateOffers() {
        if (userProfile?.hasActiveOffers() == true) {
            if (hasMoreOffers()) {
                showNextOffer()
            } else {
                val dataSource = offerDataSource

                if (dataSource == OfferDataSource.SUBSEQUENT_BONUS) {
                    return
                }

                launchCurrentGame()
            }
        } else {
            launchCurrentGame()
        }
    }

    /**
     * Removes the offer just handled from the shared list so the next call to
     * currentOfferDictionary returns the following one. Nothing happens at all when the list
     * itself is null.
     */
    private fun evaluateOffersOnClose(offer: Offer?) {
        offersDialogData?.let { offerList ->
            offer?.let { offer ->
                offerList.remove(offer)
            }
            evaluateOffers()
        }
    }

    /**
     * Three outcomes for a successful claim. With no eligible games, the offer is marked claimed
     * and CONTINUE later relaunches with RELOAD_GAME. With exactly one game, that game is launched
     * directly. With several, loading stops and the UI is told to show the game choice. A failed
     * claim only stops loading.
     */
    private fun onClaimedResponseCallback(ctaClaimSuccessful: Boolean) {
        val currentOffer = currentOfferDictionary
        val gameDictionaryList = currentOffer?.getEligibleGames()

        if (ctaClaimSuccessful) {
            if (gameDictionaryList.isNullOrEmpty()) {
                setSuccessfullyClaimedOffer()
                onCtaPerformed(CONTINUE, currentOfferDictionary)
            } else if (gameDictionaryList.size == 1) {
                // If that single game has a null token, nothing runs here and the claim loading
                // state stays until the countdown finishes.
                gameDictionaryList.getOrNull(0)?.gameToken?.let { gameToken ->
                    doLaunchGame(gameToken)
                }
            } else {
                setClaimLoadingState(false)
                sendUiEvent(Event.ON_OFFER_WITH_MULTIPLE_GAMES_CLAIMED)
            }
        } else {
            setClaimLoadingState(false)
        }
    }

    /**
     * Only details flagged as from an offer are handled. Others pass by without hiding the
     * progress bar.
     */
    private fun onGameDetailObtained(gameDetailData: GameDetailData?) {
        if (gameDetailData?.isFromOffer() == true) {
            setIsFromOffer(gameDetailData.isFromOffer())
            // Also re-enables cancel, and through sendProgressBarVisible cancels the countdown and
            // resets it.
            setGlobalProgressBarVisible(false)

            // Games opened from the offer in the menu close the dialog at once. Every other source
            // first asks gamePlayManager for play status and lets GamePlayDetailCallback decide.
            if (gameDetailData.gameInfoRequestSource == GameInfoRequestSource.OFFER_IN_MENU) {
                close()

                if (CasinoBackgroundStyler.isCasinoApp) {
                    openCasinoGame(gameDetailData.gameDictionary)
                } else {
                    PresentationUIEventMessage(UIEventMessageType.SHOW_GAME_DETAIL, gameDetailData)
                }
            } else {
                gamePlayManager?.checkGamePlayStatus(GamePlayDetailCallback(gameDetailData))
            }
        }
    }

    /**
     * Wraps the game under the key "GAME_DICTIONARY_KEY" for the casino play screen.
     */
    private fun openCasinoGame(gameDictionary: GameDictionary?) {
        val gameDataBundle = Bundle()
        gameDataBundle.putParcelable("GAME_DICTIONARY_KEY", gameDictionary)
        PresentationUIEventMessage(UIEventMessageType.CASINO_PLAY_GAME, gameDataBundle)
    }

    /**
     * Starts a fresh 10 s countdown only when showing the bar and no countdown is pending. In
     * every other case, including a show request while time remains, it zeroes the remaining time
     * and cancels the timer.
     */
    private fun refreshCountDownTimer(isProgressBarVisible: Boolean) {
        if (isProgressBarVisible && timeUntilFinished == ELAPSED_TIME) {
            startCountDownTimer(COUNT_DOWN_TIME, COUNT_DOWN_STEP)
        } else {
            setTimeUntilFinished(ELAPSED_TIME)
            cancelCountDownTimer()
        }
    }

    private fun sendProgressBarVisible(isProgressBarVisible: Boolean) {
        sendUiEvent(Event.SET_PROGRESS_BAR_VISIBLE, isProgressBarVisible)
        refreshCountDownTimer(isProgressBarVisible)
    }

    private fun sendAcknowledgeActionRequest() {
        currentOfferDictionary?.let { currentOffer ->
            offersFeedProvider?.sendAcknowledgeOffersRequest(
                OfferActionRequestData(
                    offerId = currentOffer.offerId
                )
            )
        }
    }

    //region AUTH DEPENDENCY

    private fun sendClaimOfferActionRequest() {
        // Sends the promotion type's type value, with Unknown as the fallback, and tags the
        // request with CLAIM_ACTION_FROM_OFFER_DIALOG so the result comes back to
        // handleIncomingEvents.
        currentOfferDictionary?.let { currentOffer ->
            offersFeedProvider?.sendClaimOfferActionRequest(
                offerActionRequestData = OfferActionRequestData(
                    offerCategory = currentOffer.offerCategory,
                    offerType = (currentOffer.promotionType ?: PromotionType.Unknown).type,
                    offerId = currentOffer.offerId,
                    offerToken = currentOffer.promotionToken
                ),
                messageType = UIEventMessageType.CLAIM_ACTION_FROM_OFFER_DIALOG
            )
        }
    }

    private fun sendGameDetailRequest(gameToken: String?, gameInfoRequestSource: GameInfoRequestSource) {
        AppDepComponent.componentDep.contentProviderInterface.obtainGameDetailData(gameToken, gameInfoRequestSource)
    }

    private fun sendNotInterestedInOfferActionRequest() {
        // Unlike the claim request, offerType here is the enum ordinal, or null when there is no
        // promotion type.
        currentOfferDictionary?.let { currentOffer ->
            offersFeedProvider?.sendNotInterestedInOfferActionRequest(
                OfferActionRequestData(
                    offerCategory = currentOffer.offerCategory,
                    offerType = currentOffer.promotionType?.ordinal,
                    offerId = currentOffer.offerId,
                    offerToken = currentOffer.promotionToken
                )
            )
        }
    }

    private fun sendPregameDialogOffersDataRequest(gameId: Int, gameToken: String) {
        offersFeedProvider?.sendOffersDataRequest(gameId, gameToken)
    }

    private fun sendUnclaimedOffersRequest(offerDataSource: OfferType) {
        offersFeedProvider?.sendUnclaimedOffersRequest(offerType = offerDataSource)
    }

    /**
     * Loading disables cancel. Ending it re-enables cancel.
     */
    private fun setClaimLoadingState(isClaimLoading: Boolean) {
        isCancelActionEnabled = !isClaimLoading
        sendSetClaimLoadingState(isClaimLoading)
    }

    private fun setGlobalProgressBarVisible(isGlobalLoading: Boolean) {
        isCancelActionEnabled = !isGlobalLoading //just to make sure that if is global loading, cancel is disabled
        sendProgressBarVisible(isGlobalLoading)
    }

    private fun setSuccessfullyClaimedOffer() {
        hasSuccessfullyClaimedOffer = true
    }

    private fun setUserDataActiveOffers() {
        offersDialogData?.size?.let { size ->
            val hasActiveOffers = size > 0
            userProfile?.setUserDataHasOffers(hasActiveOffers)
        }
    }

    /**
     * Resets the per-offer dialog flags before showing the current (first) offer. With an empty
     * list nothing is shown.
     */
    private fun showNextOffer() {
        currentOfferDictionary?.let { currentOffer ->
            isTermsConditionsVisible = true
            isOfferClaimed = false
            isGlobalLoading = false
            isCancelActionEnabled = true

            OfferDialogFragment.showDialog(currentOffer)
        }
    }

    private fun startCountDownTimer(millis: Long, step: Long) {
        // The new timer replaces the stored reference without cancelling any earlier one.
        countDownTimer = OfferCountDownTimer(millisInFuture = millis, countDownInterval = step)
        countDownTimer?.start()
    }

    private fun cancelCountDownTimer() {
        countDownTimer?.cancel()
    }

    //endregion AUTH DEPENDENCY

    //region GAME DEPENDENCY

    private fun doLaunchGame(gameToken: String) {
        // The analytics tag is sent before the status check, so it is recorded even if the launch
        // goes nowhere.
        tagEligibleGameClicked(gameToken)
        gamePlayManager?.checkGamePlayStatus(GamePlayLaunchCallback(gameToken))
    }

    //endregion GAME DEPENDENCY

    //endregion EVENTS

    //region PROPERTIES

    private val userProfile: UserDataProvider?
        get() = AppDepComponent.componentDep.orchestratorInterface.userProfileProviderInterface

    /**
     * These getters resolve their dependency on every access, so they always reflect the current
     * list and providers rather than a cached copy.
     */
    private val offersDialogData: OfferList?
        get() = offersFeedProvider?.offerData

    private val offersFeedProvider: OfferRequestSender?
        get() = AppDepComponent.componentDep.orchestratorInterface.offerFeedProviderInterface

    private val gamePlayManager: GamePlayInterface?
        get() = AppDepComponent.componentDep.orchestratorInterface.gamePlayManagerInterface

    private val authenticationInterface: AuthenticationManager
        get() = AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited

    /**
     * The first offer of the list. Removing it in evaluateOffersOnClose advances to the next.
     */
    val currentOfferDictionary: Offer?
        get() = offersDialogData?.firstOffer

    //endregion PROPERTIES

    //region IMAGE PROVIDER

    fun loadImage(imagePath: String, placeholderId: Int, imageView: ImageView?) {
        // The image path is appended directly to the CDN base URL, e.g. base + "img/a.png".
        // Nothing loads without a view.
        val imageUrl = AppDepComponent.componentDep.clientConstantsInterface.cdnUrl + imagePath
        imageView?.let {
            AppDepComponent.componentDep.imageProviderInterface.loadImage(
                imageUrl,
                placeholderId,
                imageView,
                ImageProvider.sourceCallback(moduleTag)
            )
        }
    }

    //endregion IMAGE PROVIDER

    //region WRAPPER

    fun onTextViewAllClicked() {
        // The link is read after close() is sent, which is fine because close does not remove the
        // offer from the list.
        close()
        val viewAllTarget = currentOfferDictionary?.viewAllLink

        AppDepComponent.componentDep.analyticsHandler.tagEvent(AnalyticsTags.Events.PROMOTION_POPUP_TC_TAPPED.toString())
        showOffersPage(viewAllTarget)
    }

    fun onGamePodClicked(gameToken: String) {
        doLaunchGame(gameToken)
    }

    /**
     * Runs the stored follow-up at most once, then clears it so a later close without a listener
     * does not repeat it.
     */
    fun onCloseDialogComplete() {
        onCloseDialogCompleteListener?.let {
            it.onComplete()
            onCloseDialogCompleteListener = null
        }
    }

    fun onLoginFromNavBarFinished() {
        userProfile?.let { userDataProvider ->
            if (userDataProvider.isUserAuthenticated && !isRedirectingToMembers) {
                sendUnclaimedOffersRequest(OfferType.POST_LOGIN)
            }
        }
    }

    fun onPostLoginModalsDismissed(isRedirectingToMembers: Boolean) {
        this.isRedirectingToMembers = isRedirectingToMembers
    }

    /**
     * Ignored while a claim or global load has cancel disabled. Otherwise it is handled as an
     * UNDETERMINED action.
     */
    fun onCloseTapped() {
        if (isCancelActionEnabled) {
            onCtaPerformed(UNDETERMINED, currentOfferDictionary)
        }
    }

    /**
     * Returns true when a pre-game offers request was sent. A game opened from an offer makes this
     * return false once, since the flag is cleared here.
     */
    fun handlePreGameOffers(gameDictionary: GameDictionary): Boolean {
        Logcat.logcatEnter()

        val available = userProfile?.hasActiveOffers() == true && !isFromOffer

        if (available) {
            // A missing id or token is sent as 0 or an empty string.
            sendPregameDialogOffersDataRequest(gameDictionary.gameId ?: 0, gameDictionary.gameToken ?: "")
        } else {
            setIsFromOffer(false)
        }

        return available
    }

    /**
     * Numbers the items and joins them with newlines, without a trailing newline. ["A", "B"] gives
     * "1. A\n2. B", and an empty list gives "".
     */
    fun processTermsConditionsList(termsConditionsList: List<String>): String {
        val formattedText = StringBuilder()
        for (index in termsConditionsList.indices) {
            formattedText.append("${index + 1}. ${termsConditionsList[index]}")
            if (index < termsConditionsList.size - 1) {
                formattedText.append("\n")
            }
        }
        return formattedText.toString()
    }

    /**
     * The progress bar stays until onGameDetailObtained hides it for details flagged as from an
     * offer, or until the countdown finishes.
     */
    fun showGameInfo(gameToken: String, gameInfoRequestSource: GameInfoRequestSource) {
        setGlobalProgressBarVisible(true)
        sendGameDetailRequest(gameToken, gameInfoRequestSource)
    }

    fun showOffersPage(viewAllTarget: String?) {
        ShowPageEventMessage(UIEventMessageType.BOTTOM_NAVBAR_SHOW_OFFERS_PAGE, viewAllTarget)
    }

    fun tagTermsConditionsTapped(isShowFromTap: Boolean) {
        val showOrHideParam = if (isShowFromTap) {
            AnalyticsTags.AttributeKeys.SHOW
        } else {
            AnalyticsTags.AttributeKeys.HIDE
        }

        val analyticsAttributes = HashMap<String, String>()
        // Stores the SHOW or HIDE key under the USER_ACTION key.
        analyticsAttributes[AnalyticsTags.AttributeKeys.USER_ACTION.key] = showOrHideParam.key

        AppDepComponent.componentDep.analyticsHandler.tagEvent(AnalyticsTags.Events.PROMOTION_POPUP_TC_TAPPED.tag, analyticsAttributes)
    }

    /**
     * Keeps the last ticked remaining time so onResume can continue from it.
     */
    fun onPause() {
        cancelCountDownTimer()
    }

    /**
     * With a claim in progress, restarts with the time left, e.g. 6000 ms left at pause gives a 6
     * s timer. Otherwise it drops the pending time.
     */
    fun onResume(isClaimInProgress: Boolean) {
        when (isClaimInProgress) {
            true -> startCountDownTimer(timeUntilFinished, COUNT_DOWN_STEP)
            else -> setTimeUntilFinished(ELAPSED_TIME)
        }
    }

    /**
     * Closing actions defer their follow-up to the close-complete listener. CLAIM keeps the dialog
     * open and waits for the claim response, or for the countdown to end. Every action is then
     * passed to tagAction.
     */
    fun onCtaPerformed(action: OfferDialogCtaButtonType, offer: Offer?) {
        when (action) {
            ACKNOWLEDGE -> {
                sendAcknowledgeActionRequest()
                close {
                    evaluateOffersOnClose(offer) // offer can be null
                }
            }

            CONTINUE -> {
                close {
                    launchCurrentGame()
                }
            }

            NOT_INTERESTED -> {
                // The passed offer only gates the request, which is built from
                // currentOfferDictionary.
                offer?.let {
                    sendNotInterestedInOfferActionRequest()
                }
                close {
                    evaluateOffersOnClose(offer) // offer can be null
                }
            }

            CLAIM -> {
                setClaimLoadingState(true)
                // Cancels before restarting because startCountDownTimer does not stop an earlier
                // timer.
                cancelCountDownTimer()
                setTimeUntilFinished(COUNT_DOWN_TIME)
                startCountDownTimer(COUNT_DOWN_TIME, COUNT_DOWN_STEP)
                offer?.let {
                    sendClaimOfferActionRequest()
                }
            }

            UNDETERMINED -> {
                close {
                    evaluateOffersOnClose(offer) // offer can be null
                }
            }

            else -> { }
        }

        tagAction(action, offer)
    }

    //endregion WRAPPER

    //region LISTENERS

    inner class GamePlayDetailCallback(private val gameDetailData: GameDetailData) : GamePlayInterface.GamePlayStatusListener {
        /**
         * A null token from the status check leads to showing the game's details or opening the
         * casino game. A token leads to replacing the shown game detail. Either way this happens
         * only after the dialog has closed.
         */
        override fun onReceiveGamePlayStatus(gameServer: String?, gameToken: String?, isCHFNGRequired: Boolean, startingRealityCheckMessage: String?) {
            if (gameToken == null) {
                if (CasinoBackgroundStyler.isCasinoApp) {
                    close {
                        openCasinoGame(gameDetailData.gameDictionary)
                    }
                } else {
                    close {
                        PresentationUIEventMessage(UIEventMessageType.SHOW_GAME_DETAIL, gameDetailData)
                    }
                }
            } else {
                close {
                    UIEventMessage(UIEventMessageType.REPLACE_GAME_DETAIL, gameDetailData)
                }
            }
        }
    }

    inner class GamePlayLaunchCallback(private val gameToken: String) : GamePlayInterface.GamePlayStatusListener {
        /**
         * Compares the requested token with the one the status reports. On a match the running
         * game view is reloaded after closing. A different or null token requests the game details
         * instead, which come back through onGameDetailObtained.
         */
        override fun onReceiveGamePlayStatus(gameServer: String?, gameToken: String?, isCHFNGRequired: Boolean, startingRealityCheckMessage: String?) {
            if (gameToken != null) {
                if (this.gameToken == gameToken) {
                    close {
                        PayloadUIEventMessage(UIEventMessageType.FORCE_RELOAD_GAME_PLAY_WEBVIEW_FRAGMENT)
                    }
                } else { showGameInfo(this.gameToken, GameInfoRequestSource.OFFER_DIALOG) }
            } else { showGameInfo(this.gameToken, GameInfoRequestSource.OFFER_DIALOG) }
        }
    }

    /**
     * Records remaining time on each tick so pause and resume can continue it.
     */
    inner class OfferCountDownTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            setTimeUntilFinished(millisUntilFinished)
        }

        /**
         * If the countdown ends, it clears the loading state and hides the progress bar. The bar
         * is hidden through sendUiEvent directly, so refreshCountDownTimer is not run again.
         */
        override fun onFinish() {
            setTimeUntilFinished(ELAPSED_TIME)
            isCancelActionEnabled = true
            setClaimLoadingState(false)
            sendUiEvent(Event.SET_PROGRESS_BAR_VISIBLE, false)
        }
    }

    /**
     * Ignores the refresh result.
     */
    class SessionRefreshBooleanCallback : AuthSessionRefreshCallback {
        override fun onComplete(isSessionRefreshSuccessful: Boolean) {
        }
    }

    class SessionRefreshCallback : AuthSessionRefreshCallback {
        override fun onComplete(isRefreshSuccessful: Boolean) { }
    }

    //endregion LISTENERS

    //region TAGS

    private fun getTagPromotionAttribute(offerDictionary: Offer?): HashMap<String, String> {
        // Holds one entry: the promotion token, or an empty string when there is no offer or
        // token.
        val analyticsAttributes = HashMap<String, String>(1)
        analyticsAttributes[AnalyticsTags.AttributeKeys.PROMOTION_TOKEN.toString()] = offerDictionary?.promotionToken ?: ""

        return analyticsAttributes
    }

    /**
     * Only NOT_INTERESTED, CLAIM and UNDETERMINED are tagged. ACKNOWLEDGE and CONTINUE send no
     * event.
     */
    private fun tagAction(action: OfferDialogCtaButtonType, offerDictionary: Offer?) {
        when (action) {
            NOT_INTERESTED -> {
                AppDepComponent.componentDep.analyticsHandler.tagEvent(
                    AnalyticsTags.Events.PROMOTION_POPUP_NOT_INTERESTED.toString(),
                    getTagPromotionAttribute(offerDictionary)
                )
            }
            CLAIM -> {
                AppDepComponent.componentDep.analyticsHandler.tagEvent(
                    AnalyticsTags.Events.PROMOTION_POPUP_CLAIMED.toString(),
                    getTagPromotionAttribute(offerDictionary)
                )
            }
            UNDETERMINED -> {
                AppDepComponent.componentDep.analyticsHandler.tagEvent(AnalyticsTags.Events.PROMOTION_POPUP_CLOSE_TAPPED.toString())
            }
            else -> { }
        }
    }

    private fun tagEligibleGameClicked(gameToken: String) {
        val analyticsAttributes: MutableMap<String, String> = HashMap(1)
        analyticsAttributes[AnalyticsTags.AttributeKeys.GAME_TOKEN.toString()] = gameToken
        AppDepComponent.componentDep.analyticsHandler.tagEvent(AnalyticsTags.Events.PROMOTION_POPUP_GAME_LAUNCHED.toString(), analyticsAttributes)
    }

    //endregion TAGS

    //region UI UPDATE

    private fun sendSetClaimLoadingState(isClaimLoading: Boolean) {
        sendUiEvent(Event.SET_CLAIMED_LOADING_STATE, isClaimLoading)
    }

    /**
     * Sends the event and its data as an OfferDialogUiUpdate through OfferDialogUpdateMessage
     */
    private fun sendUiEvent(event: Event?, data: Any? = null) {
        OfferDialogUpdateMessage(OfferDialogUiUpdate(event = event, data = data))
    }

    /**
     * Each read returns a new, empty map.
     */
    val analyticsAttributes: Map<String, String>
        get() = HashMap()

    //endregion UI UPDATE

    //region OFFER DICTIONARY DATA

    private val offerDataSource: OfferDataSource?
        get() = offersDialogData?.dataSource

    /**
     * True only when a list exists and holds at least one offer.
     */
    private fun hasMoreOffers(): Boolean {
        return offersDialogData?.size?.let { size ->
            size > 0
        } ?: false
    }

    //endregion OFFER DICTIONARY DATA

    //region CONTANTS

    companion object {

        /**
         * Timer tick interval in milliseconds.
         */
        private const val COUNT_DOWN_STEP = 1000L
        /**
         * Marks that no countdown time remains.
         */
        private const val ELAPSED_TIME = 0L
        /**
         * Length of the claim countdown in milliseconds.
         */
        private const val COUNT_DOWN_TIME = 10000L
    }

    //endregion CONTANTS
}
