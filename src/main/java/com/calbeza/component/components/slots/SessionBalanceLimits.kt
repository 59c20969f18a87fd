/*
 * Runs the slots gaming session around a game launch. It checks whether a session is needed, shows
 * a start, reminder or restricted dialog, starts the session, polls its events and ends it,
 * holding the launch listener until the launch can continue or must be cancelled. The EventBus
 * subscribers put incoming messages in the BaseProvider queue, and handleIncomingEvents drains
 * that queue, routing each API result, dialog action and offers-feed update to the private
 * helpers. Poll data refreshes the stored and header figures, queues warning dialogs once per
 * event uuid and closes the session on end warnings. The same class validates the transfer amount
 * typed into the start dialog and counts claimed free spins for the current game token.
 */
package com.calbeza.component.components.slots

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.SessionWarningResourceIds
import com.calbeza.component.StringResourceIds
import com.calbeza.component.components.members_menu.myoffers_tab.MembersMenuMessage
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersMessage
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabContent
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabData
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabOffer
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabPromotionState
import com.calbeza.component.components.offers.OfferRequestSender
import com.calbeza.component.components.offers.PromotionType
import com.calbeza.component.components.slots.session_dialogs.GameSessionEndDialog
import com.calbeza.component.components.slots.session_dialogs.GameSessionOverDialog
import com.calbeza.component.components.slots.session_dialogs.GameSessionReminderDialog
import com.calbeza.component.components.slots.session_dialogs.GameSessionRestrictedDialog
import com.calbeza.component.components.slots.session_dialogs.GameSessionStartDialog
import com.calbeza.component.components.slots.session_poll.SessionEvent
import com.calbeza.component.components.webviews.base.WebViewResult
import com.calbeza.component.enums.LogLevel
import com.calbeza.component.feeds.BaseFeedData
import com.calbeza.component.feeds.GameTokenImage
import com.calbeza.component.interfaces.DialogModel
import com.calbeza.component.interfaces.GameLaunchListener
import com.calbeza.component.interfaces.ResultReceiverWithSuccess
import com.calbeza.component.interfaces.UserDataProvider
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.providers.DialogModelFactory
import com.calbeza.component.providers.DialogQueueItem
import com.calbeza.component.providers.EnabledFeaturesProvider
import com.calbeza.component.uiEvents.BundleUIEventMessage
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.SessionUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.uiEvents.UIEventMessage_InAppBrowserUrl
import app.messages.WebViewResultMessage
import app.session.SessionEvents
import app.session.UIEventMessageWrapper
import app.session.UIEventMessageWrapperCopy
import org.greenrobot.eventbus.Subscribe
import java.util.Vector

class SessionBalanceLimits() : BaseProvider(), SlotsSessionView {

    /**
     * Token of the game being launched. The free-spins count only adds up offers whose eligible
     * games include this token.
     */
    private var gameToken: String? = null
    /**
     * Set from the offers feed in handleIncomingEvents. It becomes 0 when the feed has no claimed
     * free-spins offer for the current token.
     */
    private var numberOfFreeSpinsForGame: Int = 0
    /**
     * These formatted session totals start empty. UpdateBalance polls, a SessionEndedWarning and
     * the end-session response all write them, so they hold the latest figures known when the
     * session-over dialog is shown.
     */
    private var totalStakes = ""
    private var totalWins = ""
    private var sessionBalance = ""
    //Header params
    private var headerTotalStakes: String? = null
    private var headerTotalWins: String? = null
    /**
     * The header figures change only on UpdateBalance poll events and stay null until the first
     * one arrives.
     */
    private var headerSessionBalance: String? = null
    /**
     * Comes only from UpdateClock events, and becomes null when such an event carries no session.
     */
    private var headerSecondsRemaining: Int? = null
    private val minutesPlayed: Int? = null
    private val minutesRemaining: Int? = null

    override fun getNumberOfFreeSpinsForGame() = numberOfFreeSpinsForGame
    override fun setNumberOfFreeSpinsForGame(numberOfFreeSpins: Int) { numberOfFreeSpinsForGame = numberOfFreeSpins }
    override fun setGameToken(gameToken: String?) { this.gameToken = gameToken }
    override fun getTotalStakes() = totalStakes
    override fun setTotalStakes(totalStakes: String) { this.totalStakes = totalStakes }
    override fun getTotalWins() = totalWins
    override fun setTotalWins(totalWins: String) { this.totalWins = totalWins }
    override fun getSessionBalance() = sessionBalance
    override fun setSessionBalance(sessionBalance: String) { this.sessionBalance = sessionBalance }
    override fun getHeaderTotalStakes() = headerTotalStakes
    override fun setHeaderTotalStakes(headerTotalStakes: String?) { this.headerTotalStakes = headerTotalStakes }
    override fun getHeaderTotalWins() = headerTotalWins
    override fun setHeaderTotalWins(headerTotalWins: String?) { this.headerTotalWins = headerTotalWins }
    override fun getHeaderSessionBalance() = headerSessionBalance
    override fun setHeaderSessionBalance(headerSessionBalance: String?) { this.headerSessionBalance = headerSessionBalance }
    override fun getHeaderSecondsRemaining() = headerSecondsRemaining
    override fun setHeaderSecondsRemaining(headerSecondsRemaining: Int?) { this.headerSecondsRemaining = headerSecondsRemaining }
    override fun getMinutesPlayed() = minutesPlayed
    override fun getMinutesRemaining() = minutesRemaining

    /**
     * Holds the uuid of each warning event already queued as a dialog. Vector methods are
     * synchronized. The list is cleared when a session starts or ends, so a new session can show
     * its own warnings.
     */
    private val sessionEventHandledList = Vector<String>()
    /**
     * Launch listener kept from startActiveSessionProcess until the launch goes on or is dropped.
     * continueGameLaunch, cancelGameLaunch and makeSlotsSessionInactive each reset it to null, so
     * a stored listener gets at most one call through them.
     */
    private var activeSessionCallback: GameLaunchListener? = null



    init {
        register()
    }

    /**
     * Takes two passes over the events. The first pass handles SessionEndedWarning whatever the
     * active flag says: it saves the final totals, runs cleanUp and shows the session-over dialog.
     * The second pass reads getHasActiveSlotsSession again for each event, so after cleanUp has
     * cleared the flag, the remaining events are skipped if the flag reads back false.
     */
    private fun processSessionPollData(pollData: SessionEvents?) {

        pollData?.events?.forEach {

            if (it.name == SessionEvent.EventTypes.SessionEndedWarning.type) {
                // When no currency formatter is set, the previous totals stay in place.
                AppDepComponent.componentDep.currencyFormatterProvider?.let { formatter ->
                    totalStakes = formatter.getFormattedAmount(it.session?.total_staked)
                    totalWins = formatter.getFormattedAmount(it.session?.total_returned)
                    sessionBalance = formatter.getFormattedAmount(it.session?.balance)
                }
                // cleanUp runs before the dialog, so pending warning dialogs are dropped from the
                // queue and polling stops.
                cleanUp()
                showGameSessionOverDialog()
                WebViewResultMessage(WebViewResult.GAMECLOSE_DUE_TO_SESSION_EXPIRED)
            }
        }

        //Check for Session Events:
        pollData?.events?.forEach {

            // Read once per event rather than once per pass, so a change to the flag during the
            // loop affects the events after it.
            val shouldDisplaySessionEvents = getHasActiveSlotsSession()

            if(shouldDisplaySessionEvents) {
                val name = it.name
                if (name == SessionEvent.EventTypes.SessionActivityWarning.type || name == SessionEvent.EventTypes.BalanceLimitWarning.type || name == SessionEvent.EventTypes.SessionExpiringWarning.type) {

                    // True when the uuid is not yet in sessionEventHandledList. Each warning is
                    // therefore queued once even if later polls repeat it: the same
                    // BalanceLimitWarning uuid on three polls gives one dialog.
                    val eventPreviouslyDisplayed = sessionEventNotPreviouslyHandled(it.uuid)

                    if (eventPreviouslyDisplayed) {
                        addToHandledSessionEvents(it.uuid)
                        AppDepComponent.componentDep.orchestratorInterface.dialogProviderInterface?.addDialog(createDialogModelFromSessionEvent(it))
                    }
                } else if(name == SessionEvent.EventTypes.NoGameSessionWarning.type){
                    WebViewResultMessage(WebViewResult.GAMECLOSE_DUE_TO_SESSION_EXPIRED)
                    AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.logout()
                }
                else if (name == SessionEvent.EventTypes.UpdateBalance.type) {
                    // With no session payload the figures stay as they were, but the
                    // balance-updated message is still created.
                    val sessionData = it.session
                    if( sessionData != null) {
                        AppDepComponent.componentDep.currencyFormatterProvider?.let { formatter ->

                            //populate header widget properties
                            headerSessionBalance = formatter.getFormattedAmount(sessionData.balance)
                            // The header stake and win figures are taken from this update, like the
                            // header balance.
                            headerTotalStakes = formatter.getFormattedAmount(sessionData.total_staked)
                            headerTotalWins = formatter.getFormattedAmount(sessionData.total_returned)

                            //Update stored session balance properties for future updates
                            sessionBalance = formatter.getFormattedAmount(sessionData.balance)
                            totalStakes = formatter.getFormattedAmount(sessionData.total_staked)
                            totalWins = formatter.getFormattedAmount(sessionData.total_returned)
                        }
                    }
                    UIEventMessageWrapper(UIEventMessageType.GAME_SESSION_BALANCE_UPDATED)
                }else if (name == SessionEvent.EventTypes.UpdateClock.type) {
                    val sessionData = it.session
                    // Null when the event carries no session.
                    headerSecondsRemaining = sessionData?.remaining_seconds
                    UIEventMessageWrapperCopy(UIEventMessageType.GAME_SESSION_CLOCK_UPDATED)
                }
            }
        }
    }

    /**
     * Each subscriber only queues its message. The work happens later, when handleIncomingEvents
     * drains the queue in order.
     */
    @Subscribe
    fun onEventMessage(eventMessage: MyOffersMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    @Subscribe
    fun onEventMessage(eventMessage: MembersMenuMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    @Subscribe
    fun onEventMessage(eventMessage: BundleUIEventMessage) {
        addToUIEventQueue(eventMessage)
    }

    @Subscribe
    fun onEventMessage(eventMessage: DialogUIEventMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    @Subscribe
    fun onEventMessage(eventMessage: SessionUIEventMessage<BaseFeedData>) {
        addToUIEventQueue(eventMessage)
    }

    private fun addToHandledSessionEvents(uniqueID:String){
        sessionEventHandledList.addElement(uniqueID)
    }
    
    /**
     * Used by the auth-expired, end-response and ended-warning paths. It clears the active flag
     * and the stored launch listener, empties the dialog queue and stops polling.
     */
    private fun cleanUp() {
        makeSlotsSessionInactive()
        clearDialogQueue()
        stopEventPolling()
    }

    private fun clearDialogQueue() {
        AppDepComponent.componentDep.orchestratorInterface.dialogProviderInterface?.clearDialogQueue()
    }

    private fun clearHandledSessionEvents() {
        sessionEventHandledList.clear()
    }

    /**
     * Calls the stored listener, then clears it, so a second start response cannot continue the
     * same launch again.
     */
    private fun continueGameLaunch() {
        //Game Session Stored Callback
        activeSessionCallback?.continueGameLaunch()

        // reset stored game launch callback
        activeSessionCallback = null
    }

    /**
     * Builds a one-button dialog for a warning event, using the event uuid as its id. The event
     * itself goes into the bundle as a Parcelable under SESSION_BUNDLE_KEY. When the user
     * confirms, getSessionEventFromDialogModel reads it back and sessionUpdate reports it. Event
     * names other than the three warnings give an empty message.
     */
    private fun createDialogModelFromSessionEvent(event: SessionEvent) : DialogModel {

        val dialogMessage = when(event.name){

            SessionEvent.EventTypes.SessionActivityWarning.type -> {
                // Elapsed minutes default to 0 when the event has no session. The staked amount
                // goes through the shared currency formatter.
                AppDepComponent.componentDep.appContext.getString(
                    StringResourceIds.slots_session_activity_warning,
                    event.session?.elapsed_minutes ?: 0,
                    AppDepComponent.componentDep.currencyFormatterProvider?.getFormattedAmount(event.session?.total_staked)
                )
            }
            SessionEvent.EventTypes.BalanceLimitWarning.type -> {
                AppDepComponent.componentDep.appContext.getString(StringResourceIds.slots_session_balance_limit_warning)
            }
            SessionEvent.EventTypes.SessionExpiringWarning.type -> {
                // Remaining minutes serve as both the plural quantity and the format argument. For
                // example, 1 picks the singular text and 5 picks the plural text with 5 filled in.
                // With no session, both are 0.
                AppDepComponent.componentDep.appContext.resources.getQuantityString(
                    SessionWarningResourceIds.slots_session_session_expiry_warning,
                    event.session?.remaining_minutes?:0,
                    event.session?.remaining_minutes?:0
                )
            }
            else -> ""
        }

        val bundle = Bundle()
        bundle.putParcelable(SESSION_BUNDLE_KEY, event)

        return DialogModelFactory.create(event.uuid)
            .withDialogData(bundle)
            .withMessage(dialogMessage)
            .withButtonPositive(StringResourceIds.ok)
            .withEventType(UIEventMessageType.SHOW_SIMPLE_DIALOG)

    }

    private fun dismissSessionStartDialog() {
        SessionUIEventMessage<Any>(UIEventMessageType.GAME_SESSION_START_DIALOG_DISMISSED)
    }

    /**
     * Fills the restriction text into the between-sessions message shown by the restricted dialog.
     */
    private fun getFormattedRestrictedTimeContent(restriction: String): String {
        return AppDepComponent.componentDep.appContext.getString(StringResourceIds.you_set_a_restriction_of_1_hour_between_sessions, restriction)
    }

    private val offersFeedProvider: OfferRequestSender?
        get() = AppDepComponent.componentDep.orchestratorInterface.offerFeedProviderInterface

    /**
     * Returns null when there is no model, no bundle, or no event under SESSION_BUNDLE_KEY.
     */
    private fun getSessionEventFromDialogModel(dialogModel:DialogModel?):SessionEvent?{
        dialogModel?.let{
            return dialogModel.dialogData?.getParcelable(SESSION_BUNDLE_KEY)
        }
        return null
    }

    private val userProfile: UserDataProvider?
        get() = AppDepComponent.componentDep.orchestratorInterface.userProfileProviderInterface

    companion object {

        private const val DIALOG_TYPE_REMINDER = "1"
        private const val DIALOG_TYPE_SESSION_SETUP = "2"
        private const val DIALOG_TYPE_RESTRICTED = "3"

        private const val SESSION_LENGTH_ERROR = "LengthOfPlay"
        private const val SESSION_ACTIVITY_ERROR = "SessionActivity"
        private const val TIME_RESTRICTION_ERROR = "TimeRestriction"
        private const val BALANCE_ERROR = "TransferAmount"

        private const val VALIDATION_MESSAGE = "Error starting spain slots session"
        private const val SESSION_BUNDLE_KEY = "SESSION_BUNDLE_KEY"

        /**
         * Minimum transfer amount: 0 when slotsActiveSessionProvider reports the free-spins-count
         * feature enabled, otherwise 1 (including when that provider is null).
         */
        fun validateMinimum():Int{
            return if (AppDepComponent.componentDep.slotsActiveSessionProvider?.isFreeSpinsCountEnabled() == true) {
                0
            } else {
                1
            }
        }
    }

    override fun getEmptyValueErrorMessage(): String {
        // The amount in this message is always formatted from 1.0.
        return AppDepComponent.componentDep.appContext.getString(StringResourceIds.maxBalanceMinimumDepositError, getFormattedAmount(1.0))
    }

    override fun getUserBalance(): Double {
        // Falls back to 0.0 when there are no user constants, so any positive input then fails
        // isAmountLessThanCurrentBalance.
        return AppDepComponent.componentDep.userConstantsInterface?.getTotalBalance() ?: 0.0
    }

    override fun getLessThanCurrentBalanceMessage() :String {
        return AppDepComponent.componentDep.appContext.getString(StringResourceIds.balanceExceedErrorMessage, getFormattedAmount(getUserBalance()))
    }
    override fun getFormattedAmount(amount: Double): String {
        // Returns an empty string when no currency formatter is available.
        return AppDepComponent.componentDep.currencyFormatterProvider?.getFormattedAmount(amount) ?: ""
    }
    override fun getResponsibleGamblingText(): String {
        return AppDepComponent.componentDep.appContext.getString(StringResourceIds.responsible_link)
    }

    private fun getResponsibleGamblingURL(): String {
        return AppDepComponent.componentDep.clientConstantsInterface.baseResponsibleGamblingURL
    }

    override fun getResponsibleGamblingContent(): String {
        return AppDepComponent.componentDep.appContext.getString(StringResourceIds.gambling_content_two)
    }
    /**
     * Copies the totals from the end response. When no formatter is set, the totals are left
     * unchanged.
     */
    private fun handleSessionEndSuccess(sessionEndData: SessionDataPayload) {
        AppDepComponent.componentDep.currencyFormatterProvider?.let { formatter ->
            totalStakes = formatter.getFormattedAmount(sessionEndData.sessionDataPayload?.totalStaked)
            totalWins = formatter.getFormattedAmount(sessionEndData.sessionDataPayload?.totalReturn)
            sessionBalance = formatter.getFormattedAmount(sessionEndData.sessionDataPayload?.balance)
        }
    }

    /**
     * The active flag is set before polling starts, because poll results are handled only while
     * the flag reads true. The stored launch goes on last.
     */
    private fun handleSessionStartSuccess() {
        dismissSessionStartDialog()
        makeSlotsSessionActive()
        startEventPolling()
        continueGameLaunch()
    }

    private fun launchInAppUrl(url: String) {
        UIEventMessage_InAppBrowserUrl(url)
    }

    private fun logValidationResults(map: Map<String, String>) {
        AppDepComponent.componentDep.orchestratorInterface.logger.log(LogLevel.ERROR, VALIDATION_MESSAGE, null, map)
    }

    private fun sendFeedUpdated(type: UIEventMessageType) {
        MyOffersMessage<Any>(type)
    }

    /**
     * Scans the whole list and returns true only when no entry equals the uuid, so an empty list
     * returns true.
     */
    private fun sessionEventNotPreviouslyHandled(uuid:String):Boolean{

        var handledBefore = true
        sessionEventHandledList.forEach {
            if(it == uuid){
                handledBefore = false
            }
        }

        return handledBefore
    }

    /**
     * The three shouldShow checks test exact flag combinations, so at most one can be true. Start
     * alone gives the start dialog. Start plus responsible gambling, without restriction, gives
     * the reminder. Restriction alone gives the restricted dialog.
     */
    private fun shouldShowResponsibleGamblingDialog(checkData: ResponsibleGamblingData): Boolean {
        return checkData.showStartSession && checkData.showResponsibleGambling && !checkData.showRestrictedTime
    }

    private fun shouldShowRestrictedTimeDialog(checkData: ResponsibleGamblingData): Boolean {
        return !checkData.showStartSession && !checkData.showResponsibleGambling && checkData.showRestrictedTime
    }

    private fun shouldShowStartSessionDialog(checkData: ResponsibleGamblingData): Boolean {
        return checkData.showStartSession && !checkData.showResponsibleGambling && !checkData.showRestrictedTime
    }

    /**
     * Any other combination cancels the launch, for example all three flags true or all false. A
     * null checkData does nothing. If the restricted combination has no restrictedTimeData, no
     * dialog is shown and the listener stays stored.
     */
    private fun showDialog(checkData: ResponsibleGamblingData?) {
        checkData?.let{
            if (shouldShowStartSessionDialog(checkData)) {
                showGameSessionStartDialog()
            }else if (shouldShowResponsibleGamblingDialog(checkData)) {
                showGameSessionReminder()
            }else if (shouldShowRestrictedTimeDialog(checkData)) {
                checkData.restrictedTimeData?.let { showGameSessionRestrictedDialog(it.nextPlayableDate, it.restriction) }
            }else {
                cancelGameLaunch()
            }
        }
    }

    /**
     * Polling is stopped while the start dialog is open.
     */
    private fun showGameSessionStartDialog() {
        stopEventPolling()
        GameSessionStartDialog.showGameSessionStartDialog()
    }

    private fun startEventPolling() {
        AppDepComponent.componentDep.contentProviderInterface.gamingSessionStartPolling()
    }

    private fun stopEventPolling() {
        AppDepComponent.componentDep.contentProviderInterface.gamingSessionStopPolling()
    }

    override fun cancelGameLaunch() {
        activeSessionCallback?.cancelGameLaunch()
        activeSessionCallback = null
    }

    /**
     * Reports the confirmed warning through sessionUpdate with the event name and id. Nothing is
     * sent when the dialog holds no event or the event has no id.
     */
    override fun dispatchDialogConfirmed(confirmedDialogElement: DialogQueueItem) {
        val sessionEvent = getSessionEventFromDialogModel(confirmedDialogElement.dialogModel)
        sessionEvent?.id?.let {
            sessionUpdate(sessionEvent.name, it)
        }
    }

    /**
     * Inserts the link text into the responsible-gambling string and makes just that part
     * clickable.
     */
    override fun displayResponsibleGamblingContent(): SpannableStringBuilder {
        val clickableText = getResponsibleGamblingText()
        val fullText = AppDepComponent.componentDep.appContext.getString(StringResourceIds.gambling_content_two, clickableText)
        // The link text must occur in fullText, or indexOf returns -1 and setSpan rejects the
        // negative start. For example, fullText "See Help here" with link "Help" gives start 4 and
        // end 8.
        val clickablePosition = fullText.indexOf(clickableText)
        val range = clickablePosition + clickableText.length

        val styledText = SpannableStringBuilder(fullText)

        // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the link's start joins the span and text
        // inserted at its end does not.
        styledText.setSpan(object : ClickableSpan() {
            override fun updateDrawState(linkText: TextPaint) {
                super.updateDrawState(linkText)
                // The link is drawn in the green button colour without an underline, instead of
                // the default link style.
                linkText.isUnderlineText = false
                linkText.color = ContextCompat.getColor(AppDepComponent.componentDep.appContext, ColorResourceIds.green_button_v8)
            }

            override fun onClick(widget: View) {
                launchInAppUrl(getResponsibleGamblingURL())
            }
        }, clickablePosition, range, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return styledText
    }

    /**
     * Stops polling before sending the end request, and clears the handled uuids. The totals and
     * the session-over dialog follow when GAME_SESSION_END_API arrives.
     */
    override fun gamingSessionEnd(success: ResultReceiverWithSuccess?) {
        stopEventPolling()
        AppDepComponent.componentDep.contentProviderInterface.gamingSessionEnd(success)
        clearHandledSessionEvents()
    }

    /**
     * Drains the queue filled by the subscribers. Each event is matched on its type and then
     * passed to BaseProvider's handler, including types with no case here. The casts assume each
     * type arrives in its matching message class.
     */
    override fun handleIncomingEvents() {

        while (hasUIEvents()) {

            val uiEvent = getUiEvent()

            when (uiEvent.getUIEventType()) {
                UIEventMessageType.DIALOG_CONFIRMED -> {
                    // Rebuilds the model from the confirmed dialog's bundle to recover the
                    // SessionEvent stored by createDialogModelFromSessionEvent.
                    val sessionEvent = getSessionEventFromDialogModel(DialogModelFactory.getDialogModelFromBundle((uiEvent as DialogUIEventMessage<*>).dialogBundle))
                    sessionEvent?.let {
                        sessionUpdate(sessionEvent.name, sessionEvent.id)
                    }

                }
                UIEventMessageType.AUTH_SESSION_EXPIRED -> {
                    cleanUp()
                }
                UIEventMessageType.GAME_SESSION_CHECK_API -> {
                    // Result of the check sent by startActiveSessionProcess; it decides which
                    // dialog appears.
                    showDialog((uiEvent as SessionUIEventMessage<*>).sessionCheckData)
                }
                UIEventMessageType.GAME_SESSION_START_API -> {
                    handleSessionStartSuccess()
                }
                UIEventMessageType.NETWORK_REQUEST_FAILURE_GAMING_SESSION_START_API -> {
                    // A start failure creates an error message for the start dialog and leaves the
                    // launch listener stored.
                    SessionUIEventMessage<Any>(UIEventMessageType.GAME_SESSION_DIALOG_ERROR_SESSION_START)
                }
                UIEventMessageType.NETWORK_REQUEST_FAILURE_GAMING_SESSION_CHECK_API -> {
                    // If the check request fails, the pending launch is cancelled.
                    cancelGameLaunch()
                }
                UIEventMessageType.GAME_SESSION_POLL_API -> {
                    // Poll results are dropped while no session is active.
                    if(getHasActiveSlotsSession()) {
                        processSessionPollData((uiEvent as SessionUIEventMessage<*>).sessionEventData)
                    }
                }
                UIEventMessageType.GAME_SESSION_END_API -> {
                    (uiEvent as SessionUIEventMessage<*>).sessionEndData?.let{ handleSessionEndSuccess(it) }

                    cleanUp()
                    showGameSessionOverDialog()
                }
                UIEventMessageType.GAME_SESSION_DIALOG_ACTION_START -> {
                    (uiEvent as SessionUIEventMessage<*>).sessionStartModel?.let {
                        // The model carries the values entered in the start dialog.
                        startSession(sessionModel = it)
                    }
                }
                UIEventMessageType.GAME_SESSION_DIALOG_ACTION_REMINDER_CANCEL -> {
                    cancelGameLaunch()
                }
                UIEventMessageType.GAME_SESSION_DIALOG_ACTION_REMINDER_NEWSESSION -> {
                    // The reminder's new-session action reopens the start dialog.
                    showGameSessionStartDialog()
                }
                UIEventMessageType.GAME_SESSION_DIALOG_ACTION_END -> {
                    gamingSessionEnd(null)
                }
                UIEventMessageType.GAME_SESSION_DIALOG_ACTION_RESTRICTED_ACKNOWLEDGED -> {
                    cancelGameLaunch()
                }
                UIEventMessageType.MY_OFFERS_TAB_DATA_FEED_UPDATED -> {

                    // get my offers from data source
                    val myOffers: List<MyOffersTabOffer>? = ((uiEvent.dataObject as? MyOffersTabData) as? MyOffersTabContent)
                        ?.myOffersTabDictionaryList
                        ?.map { dict -> MyOffersTabOffer.updateMainValues(dict) }

                    // extract claimed free spins offers
                    val freeSpinsOffers = myOffers?.mapNotNull storeFreeSpinsOffers@ { offer ->
                        val isFreeSpinsOffer =
                            offer.promotionType == PromotionType.FreeSpins.type
                        if (!isFreeSpinsOffer) return@storeFreeSpinsOffers null
                        val isClaimedOffer =
                            MyOffersTabPromotionState.getByValue(offer.promotionState) == MyOffersTabPromotionState.CLAIMED
                        if (isClaimedOffer) offer else null
                    }

                    // determine and store number of free spins per game
                    val gameFreeSpinsOffers = freeSpinsOffers?.mapNotNull { offer: MyOffersTabOffer ->
                        val gameTokens = offer.eligibleGames.map(GameTokenImage::gameToken)
                        if (gameTokens.contains(gameToken)) offer else null
                    }
                    val numberOfFreeSpins = gameFreeSpinsOffers
                        ?.sumOf(MyOffersTabOffer::valueRemaining) ?: 0
                    numberOfFreeSpinsForGame = numberOfFreeSpins

                    // Both feed outcomes end with FREE_SPINS_PER_GAME_FINISHED, so a caller
                    // waiting after tryGetFreeSpinsCount gets an answer either way.
                    sendFeedUpdated(UIEventMessageType.FREE_SPINS_PER_GAME_FINISHED)
                }
                UIEventMessageType.MY_OFFERS_TAB_DATA_FEED_NOT_UPDATED -> {
                    sendFeedUpdated(UIEventMessageType.FREE_SPINS_PER_GAME_FINISHED)
                }
                else -> {
                }
            }
            super.handleIncomingEvents(uiEvent)
        }
    }

    /**
     * True only when the dialog provider exists and reports queued dialogs.
     */
    override fun hasActiveSessionDialogs(): Boolean {
        return AppDepComponent.componentDep.orchestratorInterface.dialogProviderInterface?.hasDialogsInQueue() == true
    }

    /**
     * Text that does not parse returns false. For example, "0.5" fails when the minimum is 1 and
     * passes when it is 0.
     */
    override fun isAmountGreaterThanMinimum(userInputAmount: String): Boolean {
        val amount = userInputAmount.toDoubleOrNull() ?: return false
        return amount >= validateMinimum()
    }

    override fun isAmountLessThanCurrentBalance(userInputAmount: String): Boolean {
        val amount = userInputAmount.toDoubleOrNull() ?: return false
        // With a balance of 20.0, "20" passes and "20.01" fails.
        return amount <= getUserBalance()
    }

    override fun isFreeSpinsCountEnabled(): Boolean {
        return AppDepComponent.componentDep.enabledFeaturesProvider?.isFeatureEnabled(EnabledFeaturesProvider.Feature.FREE_SPINS_COUNT_ENABLED) == true
    }

    override fun isShutdownRequired(): Boolean {
        return true
    }

    /**
     * False when no user constants are available.
     */
    override fun getHasActiveSlotsSession(): Boolean {
            return AppDepComponent.componentDep.userConstantsInterface?.hasSlotsSessionActive() == true
        }

    /**
     * Empty text fails first, then both range checks must pass. With a balance of 50 and a minimum
     * of 1, "10" is accepted while "abc", "0" and "60" are rejected.
     */
    override fun isUserInputAmountValid(userInputAmount: String): Boolean {
        return !TextUtils.isEmpty(userInputAmount) && isAmountGreaterThanMinimum(userInputAmount) && isAmountLessThanCurrentBalance(userInputAmount)
    }

    override fun makeSlotsSessionActive() {
        AppDepComponent.componentDep.userConstantsInterface?.setHasSlotsSessionActive(true)
    }

    /**
     * Also drops the stored launch listener without calling it.
     */
    override fun makeSlotsSessionInactive() {
        AppDepComponent.componentDep.userConstantsInterface?.setHasSlotsSessionActive(false)
        activeSessionCallback = null
    }
    /**
     * Forwards to the content provider. i is the id of the confirmed warning event.
     */
    override fun sessionUpdate(eventName: String, i: Int) {
        AppDepComponent.componentDep.contentProviderInterface.gamingSessionUpdate(eventName, i)
    }

    override fun showGameSessionEndDialog() {
        GameSessionEndDialog.showGameSessionEndDialog()
    }

    override fun showGameSessionOverDialog() {
        GameSessionOverDialog.showGameSessionOverDialog()
    }

    override fun showGameSessionReminder() {
        GameSessionReminderDialog.showGameSessionReminder()
    }

    override fun showGameSessionRestrictedDialog(nextPlayable: String?, restriction: String?) {
        // Nothing is shown when either value is null or blank, and the launch listener stays
        // stored.
        if (nextPlayable.isNullOrBlank() || restriction.isNullOrBlank()) return

        GameSessionRestrictedDialog.showGameSessionRestrictedDialog(
            nextPlayable,
            getFormattedRestrictedTimeContent(restriction)
        )
    }

    /**
     * First step of a launch. The listener is stored before the check request, so the
     * GAME_SESSION_CHECK_API result can continue or cancel it.
     */
    override fun startActiveSessionProcess(activeSessionCallback: GameLaunchListener) {

        this.activeSessionCallback = activeSessionCallback

        AppDepComponent.componentDep.contentProviderInterface.gamingSessionCheck()
    }

    /**
     * Clearing the handled uuids keeps an earlier session's list from hiding the new session's
     * warnings. The transfer amount is converted to Double for the request.
     */
    override fun startSession(sessionModel: SessionStartModel) {

        //Reset the handled session events list
        clearHandledSessionEvents()

        AppDepComponent.componentDep.contentProviderInterface.requestStartGamingSession(
            sessionModel.getSessionLength(),
            sessionModel.getSessionActivity(),
            sessionModel.getTransferAmount().toDouble(),
            sessionModel.getTimeRestriction(),
            sessionModel.getProductId()
        )
    }

    /**
     * Requests the offers feed only when the user profile reports active offers. When it returns
     * true, the count arrives later through the MY_OFFERS_TAB_DATA_FEED_UPDATED or NOT_UPDATED
     * handling.
     */
    override fun tryGetFreeSpinsCount(): Boolean {

        val userHasActiveOffers = userProfile?.hasActiveOffers() == true
        if (userHasActiveOffers)
        {
            AppDepComponent.componentDep.orchestratorInterface.myOffersTabFeedProviderInterface?.sendMyOffersTabDataRequest(false)
        }
        return userHasActiveOffers // Return if should try wait for count of free spins
    }
}
