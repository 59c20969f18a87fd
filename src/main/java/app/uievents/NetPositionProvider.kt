/*
 * Tracks a gameplay session duration and net position amount by draining a queue of UI events.
 * Event bus subscribers only enqueue messages. handleIncomingEvents later takes each one off the
 * queue, updates the fields, and starts or stops polling through the content provider. Game and
 * mini-game start events turn polling on. Finish, replace or mini-game end events turn it off and
 * reset the values. Net position data events store new numbers and create update messages.
 */
package app.uievents

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.error.ParcelableUIEvent
import app.messages.TypeOnlyMessage
import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.gameinfo.UIEventMessage
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.components.incentive_banner.IncentiveGameTokenItem
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.uiEvents.GameplayStatusUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import org.greenrobot.eventbus.Subscribe as EventSubscriber

@Suppress("MemberVisibilityCanBePrivate")
class NetPositionProvider : BaseProvider(), NetPositionProvider2{

    companion object{
        private const val DEFAULT_STARTS_IMMEDIATELY = true
        private const val DEFAULT_SESSION_DURATION = 0
        private const val DEFAULT_NET_POSITION_AMOUNT = 0.0

        const val NET_POSITION_REQUIRED_KEY = "NET_POSITION_REQUIRED_KEY"
        const val RELOAD_GAME_KEY = "RELOAD_GAME_KEY"
        const val CHECK_OFFERS_KEY = "CHECK_OFFERS_KEY"
        const val GAME_TOKEN = "GAME_TOKEN"

        private const val UPDATE_DELAY_MS = 2500L

    }

    /**
     * Runs before the property initializers declared below it, so handler and the state fields
     * still hold JVM defaults while register executes.
     */
    init {
        register()
    }

    /**
     * Main-looper handler, used only to delay net position update messages while polling.
     */
    private  val handler = Handler(Looper.getMainLooper())

   override var sessionDuration = DEFAULT_SESSION_DURATION

    override var netPositionAmount = DEFAULT_NET_POSITION_AMOUNT

    override var startsImmediately = DEFAULT_STARTS_IMMEDIATELY

    /**
     * Set only by NET_POSITION_GAME_CONFIG_API events and cleared by stopEventPolling.
     */
    override var isNetPositionRequired = false
        private set

    /**
     * True from startEventPolling until stopEventPolling or a NET_POSITION_FROM_GAME_PROVIDER
     * event clears it.
     */
    override var isPolling = false
        private set

    override val netPositionText: String
        get() = AppDepComponent.componentDep.currencyFormatterProvider?.getFormattedAmount(netPositionAmount) ?: ""

    /**
     * Text comes from the session header provider, not from sessionDuration, and is "0" when that
     * provider is absent.
     */
    override val sessionDurationText:String
        get()  { return AppDepComponent.componentDep.sessionHeaderProvider?.getDurationText() ?: "0" }

    override fun isShutdownRequired(): Boolean =
        true

    /**
     * Processes queued events in arrival order until the queue is empty.
     */
    override fun handleIncomingEvents() {

        while (hasUIEvents()){

            val uiEvent = getUiEvent()

            when(uiEvent.uiEventType){

                UIEventMessageType.NET_POSITION_API -> {

                    // Events that are not a NetPositionUiEvent give null here. The data itself
                    // must be a NetPositionData or null, because the plain cast throws otherwise.
                    val netPositionData = (uiEvent as? NetPositionUiEvent<*>)?.data as NetPositionData?

                    netPositionData?.sessionDuration?.let {

                        sessionDuration = it
                        updateSessionDuration()
                    }

                    netPositionData?.netPosition?.let {

                        netPositionAmount = it

                        // while polling, the update is published after a short delay
                        if (isPolling){

                            // The amount is stored at once; only the update message waits 2500 ms.
                            handler.postDelayed({ updateNetPosition() }, UPDATE_DELAY_MS)
                        } else {

                            updateNetPosition()
                        }
                    }
                }

                UIEventMessageType.GAMEPLAY_PRESENT_SCREEN -> {

                    // Stays true when no Bundle is attached. With a Bundle, a missing
                    // GameDictionary yields false and polling does not start.
                    startsImmediately = true

                    (uiEvent.dataObject as? Bundle)?.let {

                        startsImmediately = it.getParcelable<GameDictionary>("GAME_DICTIONARY_KEY")?.startsImmediately ?: false
                    }

                    if (startsImmediately){

                        startEventPolling()
                    }
                }

                UIEventMessageType.NET_POSITION_FROM_GAME_PROVIDER -> {

                    // Clearing the flag first makes the net position data that follows publish
                    // without delay; the provider is then asked for one value.
                    isPolling = false
                    requestNetPosition()
                }

                UIEventMessageType.MINI_GAME_STARTED -> {

                    startsImmediately = true
                    startEventPolling()
                }

                UIEventMessageType.MINI_GAME_ENDED -> {

                    // Cleared before stopping, so a later present-screen event decides the flag
                    // again.
                    startsImmediately = false
                    stopEventPolling()
                }

                UIEventMessageType.REPLACE_GAME_DETAIL, UIEventMessageType.GAMEPLAY_IS_FINISHED-> {

                    stopEventPolling()
                }

                UIEventMessageType.NET_POSITION_GAME_CONFIG_API -> {

                    // The plain cast requires a NetPositionUiEvent. The flag is false when its
                    // Bundle lacks the key.
                    isNetPositionRequired = (uiEvent as NetPositionUiEvent<*>).isNetPositionRequired
                }

                UIEventMessageType.SWITCH_GAME ->{

                    TypeOnlyMessage(UIEventMessageType.CLOSE_GAME_PLAY_WEBVIEW_FRAGMENT)

                    startsImmediately = true

                    // The token is an empty string when the event's Bundle has no GAME_TOKEN.
                    launchGame((uiEvent as NetPositionUiEvent<*>).redirectGameToken)

                }
                else ->{}

            }
            // Every event goes to the base handler, including types with no branch above.
            super.handleIncomingEvents(uiEvent)
        }
    }

    private fun launchGame(gameToken: String?){

        // Falls back to an IncentiveGameTokenItem built from the token when the dictionary
        // provider is absent or returns null.
        val gameDic = AppDepComponent.componentDep.gamesDictionaryProvider?.getGameDictionaryFromToken(gameToken) ?: IncentiveGameTokenItem(gameToken)

        AppDepComponent.componentDep.orchestratorInterface.gamePlayManagerInterface?.presentGame(gameDic, false)
    }

    private fun requestNetPosition() = AppDepComponent.componentDep.contentProviderInterface.requestNetPosition()

    /**
     * Clears both flags and zeroes the values before telling the content provider to stop polling.
     */
    override fun stopEventPolling() {

        isNetPositionRequired = false
        isPolling = false
        setInitialValues()
        AppDepComponent.componentDep.contentProviderInterface.netPositionStopPolling()
    }

    /**
     * Restores zero duration and amount, then constructs a NET_POSITION_RESET message.
     */
    private fun setInitialValues(){

        sessionDuration = DEFAULT_SESSION_DURATION
        netPositionAmount = DEFAULT_NET_POSITION_AMOUNT
        UiEventMessage(UIEventMessageType.NET_POSITION_RESET)
    }
    
    /**
     * Polling is marked first so that data arriving afterwards is delayed. Values are reset before
     * the provider starts polling.
     */
    private fun startEventPolling(){

        isPolling = true
        setInitialValues()
        AppDepComponent.componentDep.contentProviderInterface.netPositionStartPolling()
    }

    private fun updateNetPosition(){

        UiEventMessage(UIEventMessageType.NET_POSITION_DATA_UPDATED)

    }

    private fun updateSessionDuration(){

        UiEventMessage(UIEventMessageType.NET_POSITION_SESSION_TIME_UPDATED)
    }

    /**
     * Each overload only enqueues its message. All handling happens later in handleIncomingEvents.
     */
    @EventSubscriber
    fun onEventMessage(eventMessage:GameplayStatusUIEventMessage<*>){

        addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    fun onEventMessage(eventMessage:NetPositionUiEvent<*>){

       addToUIEventQueue(eventMessage)
    }
    @EventSubscriber
    fun onEventMessage(eventMessage:UIEventMessage<*>){

        addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    fun onEventMessage(eventMessage:UiEventMessage<*>){

        addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    fun onEventMessage(event:ParcelableUIEvent){

        addToUIEventQueue(event)
    }
}
