/*
 * Keeps the prize drop state for the banner, modal content, opt-in and countdown, and pushes it to
 * a view model and to Compose state. Event-bus subscribers queue incoming messages, and
 * handleIncomingEvents drains them. Session and reality-check events start a fresh banner request,
 * banner and modal success events fill the state, and other types go to the games, opt-out and
 * terms handlers. Every event is then passed on to the base provider. Banner requests are gated by
 * shouldGetTeltaRaData, so only one goes out per reset. setTeltaRaShovelerUpdateData either
 * signals expiry or refreshes the amounts and end date.
 */
package com.calbeza.component.components.prize_drops

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.gameinfo.UIEventMessage as GameInfoEventMessage
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.components.login.AuthenticationBaseProvider
import com.calbeza.component.components.prize_drops.views.PrizeDropsOptOutDialog
import com.calbeza.component.components.prize_drops.views.PrizeDropsViewModel
import com.calbeza.component.components.reality_check_dialog.RealityCheckEventMessage
import com.calbeza.component.components.webviews.base.WebViewResult
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.uiEvents.BundleUIEventMessage
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType

import app.messages.WebViewResultMessage
import app.teltara.CountdownTimerData
import app.teltara.TeltaRa
import app.teltara.TeltaRa2
import app.teltara.TeltaRaModalContentUiData
import app.teltara.TeltaRaOptInUiData
import app.teltara.PrizeDropsBannerDisplayableItem
import app.teltara.PrizeDropsPrizeUpdateResponse
import app.teltara.PrizeDropsPrizeUpdateUiData
import app.uievents3.BasicEventMessage
import app.uievents3.DialogEventMessage
import app.uievents3.TeltaRaBannerMessage
import app.uievents3.TeltaRaModalMessage

import events2.UIEventMessage

import org.greenrobot.eventbus.Subscribe as EventSubscriber

class PrizeDropsProvider: BaseProvider(), TeltaRaListener {
    /**
     * Gates teltaRaRequest so only one banner request goes out. It is reset only by
     * triggerTeltaRaBannerRequest.
     */
    private var shouldGetTeltaRaData = true
    private var teltaRaModalContentUiData: TeltaRaModalContentUiData? = null
    private var teltaRaModalContentOptInData: TeltaRaOptInUiData? = null
    private var teltaRaBannerDisplayableItem: PrizeDropsBannerDisplayableItem = PrizeDropsBannerDisplayableItem(false)
    /**
     * Compose snapshot state, so any composable reading it recomposes when
     * setTeltaRaShovelerUpdateData writes a new value.
     */
    private var teltaRaUpdatePrizeDataUiObjectState by mutableStateOf<PrizeDropsPrizeUpdateUiData?>(null)
    private var countDownTimerData =  CountdownTimerData()
    /**
     * Backed by Compose state so the widget recomposes when visibility changes; outside code
     * writes it only through widgetVisibility.
     */
    private var widgetVisibilityState by mutableStateOf<Boolean>(true)
        private set
    val prizeDropsViewModel = PrizeDropsViewModel()

    var widgetVisibility: Boolean
        get() = widgetVisibilityState
        set(value) {
            widgetVisibilityState = value
        }

    val countDownData: CountdownTimerData
        get() = countDownTimerData

    var teltaRaOptInData: TeltaRaOptInUiData?
        get() = teltaRaModalContentOptInData
        set(value) {
            // The opt-in is also copied into the current modal content, if there is one; with no
            // modal content loaded, it is kept only here.
            teltaRaModalContentOptInData = value
            teltaRaModalContentUiData?.teltaRaOptIn = teltaRaModalContentOptInData
        }

    val prizeDropsBannerDisplayableItem: PrizeDropsBannerDisplayableItem
        get() = teltaRaBannerDisplayableItem

    val prizeDropsModalContentUiData: TeltaRaModalContentUiData?
        get() = teltaRaModalContentUiData

    private fun setPrizeDropsBannerData(teltaRa: TeltaRa) {
        // Banner data has arrived, so further teltaRaRequest calls are ignored until a session
        // or reality-check event resets the flag.
        shouldGetTeltaRaData = false
        teltaRaBannerDisplayableItem = getPrizeDropsBannerContentUiDataObject(teltaRa)
        TeltaRaBannerMessage.invoke(UIEventMessageType.PRIZE_DROP_SHOW_BANNER)
        DialogEventMessage.invoke(UIEventMessageType.PRIZE_DROPS_ID_UPDATED)
        // A missing expiresIn becomes 0 for the view model, but setCountDownData ignores nulls.
        // For example, a null expiresIn gives the view model 0 while the countdown keeps its
        // earlier value.
        prizeDropsViewModel.updateEndsIn(teltaRa.expiresIn ?: 0)
        prizeDropsViewModel.updateAmountAvailable(teltaRa.prizes ?: 0)
        prizeDropsViewModel.updateBannerDisplayableItem(teltaRaBannerDisplayableItem)
        setCountDownData(teltaRa.expiresIn, teltaRa.hoursText, teltaRa.minutesText, teltaRa.secondsText)
    }

    private fun setPrizeDropsModalsContentData(modalsContent: TeltaRa2) {
        teltaRaModalContentUiData = getPrizeDropsModalContentUiDataObject(modalsContent)

        val teltaRaId = modalsContent.teltaRaId
        val expiresIn = modalsContent.expiresIn
        // These lists come from the converted modal content rather than the raw response; any null
        // along the chain yields a null list.
        val freeSpinsList = teltaRaModalContentUiData?.infoModal?.prizesTab?.availablePrizes?.freeSpinsList
        val goldenChipsList = teltaRaModalContentUiData?.infoModal?.prizesTab?.availablePrizes?.goldenChipsList
        val cashList = teltaRaModalContentUiData?.infoModal?.prizesTab?.availablePrizes?.cashList
        val prizeNumber = modalsContent.prizeNumber

        val prize = PrizeDropsPrizeUpdateUiData(teltaRaId, expiresIn, freeSpinsList, goldenChipsList, cashList, prizeNumber)
        prizeDropsViewModel.updatePrizesAvailableData(prize)

        // Replaces any opt-in set earlier through teltaRaOptInData with the one in the new modal
        // content.
        teltaRaModalContentOptInData = teltaRaModalContentUiData?.teltaRaOptIn
        // The widget is made visible again each time modal content arrives, even if it was hidden
        // earlier.
        widgetVisibility = true
        DialogEventMessage.invoke(UIEventMessageType.PRIZE_DROPS_SHOW_OPT_IN)
    }

    /**
     * Replaces the modal content without touching the stored opt-in, the view model or the
     * visibility.
     */
    fun setPrizeDropsModalContentUiData(data: TeltaRaModalContentUiData) {
        this.teltaRaModalContentUiData = data
    }

    fun setTeltaRaShovelerUpdateData(data: PrizeDropsPrizeUpdateResponse) {
        // Converts the response and stores it in Compose state; the local copy lets the null check
        // smart-cast.
        teltaRaUpdatePrizeDataUiObjectState = getTeltaRaShovelerUpdateUiDataObject(data)
        val updateUiData = teltaRaUpdatePrizeDataUiObjectState
        if(updateUiData != null) {
            // The countdown end is updated before the branch, so it is written in the expiry case
            // as well.
            countDownTimerData.expiresIn = updateUiData.endDate
            // An end date of zero means the prize drop is over
            if(updateUiData.endDate == 0L) {
                DialogEventMessage.invoke(UIEventMessageType.PRIZE_DROPS_EXPIRED)
            } else {
                // The stored banner item is updated in place alongside the view model, so later
                // reads of prizeDropsBannerDisplayableItem see the new amount.
                teltaRaBannerDisplayableItem.amount = updateUiData.totalPrizeRemaining
                prizeDropsViewModel.updateAmountAvailable(updateUiData.totalPrizeRemaining ?: 0)
                prizeDropsViewModel.updatePrizesAvailableData(updateUiData)
                prizeDropsViewModel.updateBannerDisplayableItemExpiresIn(updateUiData.endDate ?: 0)
                prizeDropsViewModel.updateBannerDisplayableItemAmount(updateUiData.totalPrizeRemaining ?: 0)
            }
        }
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: RealityCheckEventMessage<*>) {
        this.addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    fun onEventMessage(event: BundleUIEventMessage) {
        addToUIEventQueue(event)
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: DialogEventMessage<*>) {
        this.addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: TeltaRaBannerMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    fun onEventMessage(event: BasicEventMessage<*>) {
        addToUIEventQueue(event)
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: TeltaRaModalMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: UIEventMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    init {
        // Runs after the property initializers above, so the view model and state exist before any
        // event can be delivered.
        register() // Register to receive events
    }

    private fun createOptOutConfirmationDialog() {
        val data = teltaRaModalContentUiData?.teltaRaOptOut
        // With no opt-out content loaded, no dialog is shown.
        data?.let { it ->
            val bundle = PrizeDropsOptOutDialog.getBundle(
                title = it.title,
                prizeDropsId = teltaRaBannerDisplayableItem.teltaRaId ?: 0,
                message = it.body,
                buttonNegative = it.noText,
                buttonPositive = it.yesText)
            DialogUIEventMessage.invoke(UIEventMessageType.PRIZE_DROP_CONFIRMATION_OPT_OUT_SHOW, AuthenticationBaseProvider.createModel(bundle, PrizeDropsOptOutDialog.TAG))
        }
    }

    private fun onTermsAndConditionsClicked() {
        // Choosing the terms link closes the game: a web view result is posted, followed by a
        // game-close event.
        WebViewResultMessage.invoke(WebViewResult.GAMECLOSE_DUE_TO_GAMEPLAYWEBVIEW_FRAGMENT_BACK_PRESSED)
        GameInfoEventMessage.invoke(UIEventMessageType.GAME_INFO_GAME_CLOSE)
    }

    private fun triggerTeltaRaBannerRequest() {
        // The flag must be true before teltaRaRequest, or the request would be skipped.
        shouldGetTeltaRaData = true
        // Clears the opt-in and gives the view model an empty banner before the new request, so
        // stale banner data is not shown while waiting.
        teltaRaModalContentOptInData = null
        teltaRaBannerDisplayableItem = PrizeDropsBannerDisplayableItem(false)
        prizeDropsViewModel.updateBannerDisplayableItem(teltaRaBannerDisplayableItem)
        teltaRaRequest()
    }

    private fun updateBannerGames() {

        val provider = AppDepComponent.componentDep.gamesDictionaryProvider
        // An empty list is used when the dictionary provider is null, and an empty id list is
        // passed when the banner has no game ids.
        val list = provider?.let { providerInterface ->
            providerInterface.getGameDictionaryListFromGameIds(
                teltaRaBannerDisplayableItem.availablePrizeGameIdList ?: listOf()
            )
        } ?: listOf()
        // Stored on the banner item so that checkGameDictionaryPartOfPrizeDrops can see it; a new
        // banner item from a later request starts without this list.
        teltaRaBannerDisplayableItem.gamesSliderList = list

        prizeDropsViewModel.updateBannerDisplayableItemGamesList(list)
    }

    override fun handleIncomingEvents() {
        // Each pass dequeues one event, handles it by type and then hands it to the base class, so
        // every event reaches super whichever branch runs.
        while (hasUIEvents()) {
            val event = getUiEvent()
            when (event.uiEventType) {
                UIEventMessageType.AUTH_SESSION_REQUEST_FINISHED,
                UIEventMessageType.AUTH_LOGGED_OUT,
                UIEventMessageType.REALITY_CHECK_CONTINUE_FAIL,
                UIEventMessageType.REALITY_CHECK_CONTINUE_API -> triggerTeltaRaBannerRequest()
                UIEventMessageType.PRIZE_DROP_BANNER_SUCCESS -> {
                    // The cast assumes this event type is only ever sent as a
                    // TeltaRaBannerMessage. Any other class throws ClassCastException.
                    setPrizeDropsBannerData((event as TeltaRaBannerMessage<*>).teltaRaStatus)
                }
                UIEventMessageType.PRIZE_DROP_MODAL_CONTENT_SUCCESS -> {
                    // Like the banner cast above, this assumes the modal success type always
                    // arrives as a TeltaRaModalMessage.
                    setPrizeDropsModalsContentData((event as TeltaRaModalMessage<*>).teltaRaModalsContent)
                }
                UIEventMessageType.PRIZE_DROP_BANNER_NO_CONTENT -> {
                    // Only a hide message is posted; the stored banner item and the request flag
                    // stay as they were.
                    TeltaRaBannerMessage.invoke(UIEventMessageType.PRIZE_DROPS_HIDE_BANNER)
                }
                UIEventMessageType.GAMES_ALL_DATA_UPDATED -> {
                    updateBannerGames()
                }
                UIEventMessageType.PRIZE_DROP_GENERATE_OPT_OUT_CONFIRMATION -> {
                    createOptOutConfirmationDialog()
                }
                UIEventMessageType.PRIZE_DROPS_TERMS_AND_CONDITIONS_CLICKED -> {
                    onTermsAndConditionsClicked()
                }
                else -> {}
            }
            super.handleIncomingEvents(event)
        }
    }

    override fun isShutdownRequired(): Boolean {
        // Always true, whatever the current state.
        return true
    }

    /**
     * Called through TeltaRaListener as well as from triggerTeltaRaBannerRequest; the flag limits
     * it to one request per reset.
     */
    override fun teltaRaRequest() {
        if (shouldGetTeltaRaData) {
            AppDepComponent.componentDep.contentProviderInterface.teltaRaBannerRequest()
            // Cleared after sending, so repeat calls do nothing until
            // triggerTeltaRaBannerRequest sets it again.
            shouldGetTeltaRaData = false
        }
    }

    /**
     * Each field is updated only when its argument is non-null. For example,
     * setCountDownData(3600, null, "m", null) changes expiresIn and minutesText and keeps the
     * earlier hours and seconds text.
     */
    fun setCountDownData(expiresIn: Long?, hoursText: String?, minutesText: String?, secondsText: String?) {
        if(expiresIn != null) countDownTimerData.expiresIn = expiresIn
        if(hoursText != null) countDownTimerData.hoursText = hoursText
        if(minutesText != null) countDownTimerData.minutesText = minutesText
        if(secondsText != null) countDownTimerData.secondsText = secondsText
    }

    fun checkGameDictionaryPartOfPrizeDrops(gameDictionary: GameDictionary): Boolean {
        // Returns false when the slider list is null, which is the case until updateBannerGames or
        // the banner conversion fills it. Matching uses the equality of GameDictionary.
        return prizeDropsBannerDisplayableItem.gamesSliderList?.contains(gameDictionary) ?: false
    }
}
