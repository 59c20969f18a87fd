/*
 * Connects the game-info screen to the orchestrator's services, reaching dictionaries, preload
 * control and client constants through AppDepComponent, and packs game ids into Bundles for
 * navigation. Events from the two EventBus subscribers are queued, then drained by
 * handleIncomingEvents, which reacts to game-play open/close and dictionary updates by creating
 * UIEventMessage instances before passing each event on to the base handling.
 */
package com.calbeza.component.components.gameinfo

import android.os.Bundle
import app.debuglog.Logcat
import app.messages.TypeOnlyMessage
import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.interfaces.GamePlayInterface
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.uiEvents.ObjectUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import org.greenrobot.eventbus.Subscribe as EventSubscriber

class GameInfoProvider: BaseProvider(){

    /**
     * Keys written by getBundleFromGamesIdsList; whoever reads the Bundle must use the same
     * constants.
     */
    companion object {
        const val BUNDLE_KEY_GAMES_DICTIONARY_IDS: String = "BUNDLE_KEY_GAMES_DICTIONARY_IDS"
        const val BUNDLE_KEY_GAME_INFO_GAME_POS: String = "BUNDLE_KEY_GAME_INFO_GAME_POS"
        const val BUNDLE_KEY_INFINITE_SCROLL: String = "BUNDLE_KEY_INFINITE_SCROLL"
    }

    init {
        register()
    }

    /**
     * Resolved on every access rather than cached, so it follows whatever componentDep holds at
     * that moment.
     */
    private val orchestratorInterface: AppDepComponent.OrchestratorInterface
        get() = AppDepComponent.componentDep.orchestratorInterface

    fun getGameDictionaryListFromGameIds(gameIds: List<Int>): List<GameDictionary> {
        // Gives an empty list when no dictionary provider is available.
        return orchestratorInterface.gamesDictionaryProvider?.run { getGameDictionaryListFromGameIds(gameIds) } ?: emptyList()
    }

    @SuppressWarnings("unused")
    @EventSubscriber
    fun onEventMessage(webViewFragmentEvent: TypeOnlyMessage<*>){
        // The event is only queued here; handleIncomingEvents acts on it later.
        addToUIEventQueue(webViewFragmentEvent)
    }

    @SuppressWarnings("unused")
    @EventSubscriber
    fun onEventMessage(eventMessage: ObjectUIEventMessage<*>){
        addToUIEventQueue(eventMessage)
    }

    private fun getBundleFromGamesIdsList(gameIds: ArrayList<Int>, gamePosition: Int = 0, infiniteScroll: Boolean = false): Bundle{
        return Bundle().apply {
            putIntegerArrayList(GameInfoProvider.BUNDLE_KEY_GAMES_DICTIONARY_IDS, gameIds)
            putInt(BUNDLE_KEY_GAME_INFO_GAME_POS, gamePosition)
            putBoolean(BUNDLE_KEY_INFINITE_SCROLL, infiniteScroll)
        }
    }

    private fun getGameIdsList(list: List<GameDictionary>): ArrayList<Int>{
        // Null ids are dropped, so [5, null, 7] becomes [5, 7]; a missing provider gives an empty
        // list.
        return orchestratorInterface.gamesDictionaryProvider?.getGameIdsList(list)?.filterNotNullTo(ArrayList()) ?: ArrayList()
    }

    //Bundle to Games Dictionary ID, only 1 item
    fun getBundle(gameDictionary: GameDictionary): Bundle{
        // A null gameId is stored as 0, so the Bundle always holds exactly one id, e.g. gameId 42
        // gives [42] at position 0 with infinite scroll off.
        return getBundleFromGamesIdsList(arrayOf( gameDictionary.gameId ?: 0 ).toCollection(ArrayList()))
    }

    //Bundle to Games Dictionary ID List, Multiple Items
    //Set infiniteScroll true when you want to have scroll to next game's option enabled
    fun getBundleFromGamesList(games: List<GameDictionary>, gamePosition: Int = 0, infiniteScroll: Boolean = false): Bundle{
        return getBundleFromGamesIdsList(getGameIdsList(games), gamePosition, infiniteScroll)
    }

    fun getCurrencyCode(): String {
        return orchestratorInterface.clientConstantsProviderInterface.countryCode
    }

    fun getGameDictionaryFromToken(token: String?): GameDictionary? {
        // Returns null both for an unknown token and when no dictionary provider exists.
        return orchestratorInterface.gamesDictionaryProvider?.run { getGameDictionaryFromToken(token) }
    }

    override fun isShutdownRequired(): Boolean {return true}

    override fun handleIncomingEvents(){
        // Drains the whole queue in one call; each event gets its type-specific handling first,
        // then the base handling below.
        while(hasUIEvents()){
            val uiEvent = getUiEvent()
            when(uiEvent.getUIEventType()){
                UIEventMessageType.OPEN_GAME_PLAY_WEBVIEW_FRAGMENT -> {
                    // Building the message is the whole action; its init hands the new instance to
                    // the delegate's createMessage.
                    UIEventMessage(UIEventMessageType.GAMEINFO_CONTROLS_INVISIBLE)
                }
                UIEventMessageType.CLOSE_GAME_PLAY_WEBVIEW_FRAGMENT -> {
                    // Preloading is stopped before the controls are shown again.
                    stopPreloadingGame()
                    UIEventMessage(UIEventMessageType.GAMEINFO_CONTROLS_VISIBLE)
                }
                UIEventMessageType.GAMES_DICTIONARY_PROVIDER_UPDATED -> {
                    // With no game-play manager present, nothing is checked and no event results.
                    AppDepComponent.componentDep.orchestratorInterface.gamePlayManagerInterface?.checkGamePlayStatus(object : GamePlayInterface.GamePlayStatusListener {
                        override fun onReceiveGamePlayStatus(token: String?, status: String?, myGames: Boolean, detail: String?) {
                            // A null lookup, including one caused by a missing dictionary
                            // provider, marks the current game invalid.
                            if (getGameDictionaryFromToken(token) == null) {
                                Logcat.logcatInfo("GameDictionaryProvider informed us the game has become invalid now")
                                UIEventMessage(UIEventMessageType.GAMEINFO_GAME_INVALID)
                            }
                        }
                    })
                }
                else -> {}
            }
            //Default event Handling
            handleIncomingEvents(uiEvent)
        }
    }

    //region Preload Game
    fun preloadGame(gameDictionary: GameDictionary?){
        // A null dictionary is ignored.
        gameDictionary?.run { orchestratorInterface.contentInterface.preloadGame(this) }
    }

    fun shouldPreload(): Boolean{
        return orchestratorInterface.contentInterface.shouldPreloadGame()
    }

    fun stopPreloadingGame(){
        orchestratorInterface.contentInterface.stopPreloadingGame()
    }
    //endregion
}
