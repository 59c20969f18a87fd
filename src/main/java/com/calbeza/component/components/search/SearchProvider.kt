/*
 * Holds the search screen's state, the current query text and the last accepted list of matching
 * games, and turns it into adapter rows. Event-bus messages of several types are only queued by
 * the subscriber overloads, then drained in handleIncomingEvents, which reacts to data-request,
 * error, games-updated and game-detail events before handing each one to the base class. Typed
 * text arrives through onSearchTextUpdated, which either clears the results at once or starts a
 * GamesSearchController search. A search's completion callback throws away results for outdated
 * text and searches again for the latest text. Every UI change goes out as a
 * SearchUpdateUIEventMessage wrapping a SearchUiUpdate.
 */
package com.calbeza.component.components.search

import com.calbeza.component.AppDepComponent
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.search.SearchUiUpdate.Event
import com.calbeza.component.enums.GameInfoRequestSource
import com.calbeza.component.feeds.GameDetailData
import com.calbeza.component.feeds.Search
import com.calbeza.component.feeds.SuggestedSearch
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.uiEvents.FilterableUIEventMessage
import com.calbeza.component.uiEvents.PresentationUIEventMessage
import com.calbeza.component.uiEvents.SaveGameDetailUIEventMessage
import com.calbeza.component.uiEvents.SimpleUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import app.error.ParcelableUIEvent
import events2.UIEventMessage
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import java.util.ArrayList

class SearchProvider : BaseProvider() {

    /**
     * One controller serves every search; it is reset when the games list changes or on shutdown,
     * and cancelled in onDestroy.
     */
    private val gamesSearchResultProvider = GamesSearchController()

    /**
     * Only a completed search whose query still equals searchString replaces this list; an empty
     * list makes getSearchResultData fall back to suggestions or a not-found row.
     */
    var searchResult = listOf<SearchGameItem>()
        private set

    /**
     * search() captures this at start and compares it again on completion to spot stale results.
     */
    var searchString: String = ""
        private set

    init {
        register()
    }

    /**
     * Each overload only enqueues the event; handling happens later in handleIncomingEvents.
     */
    @EventSubscriber
    fun onEventMessage(event: FilterableUIEventMessage<*>) = addToUIEventQueue(event)

    @EventSubscriber
    fun onEventMessage(event: SimpleUIEventMessage<*>) = addToUIEventQueue(event)

    @EventSubscriber
    fun onEventMessage(event: SaveGameDetailUIEventMessage<*>) = addToUIEventQueue(event)

    @EventSubscriber
    fun onEventMessage(event: ParcelableUIEvent) = addToUIEventQueue(event)

    @EventSubscriber
    fun onEventMessage(event: UIEventMessage<*>) = addToUIEventQueue(event)

    @EventSubscriber
    fun onEventMessage(event: GenericUIEventMessage<*>) = addToUIEventQueue(event)

    /**
     * Read fresh on every call: its emptiness drives the progress bar, and it is the list each
     * search runs against.
     */
    private fun getGameDictionaryList() : List<GameDictionary> = AppDepComponent.componentDep.contentProviderInterface.getGamesAllData()

    private fun getNoResults(): GameNotFoundItem = GameNotFoundItem()

    /**
     * With 0 results, an empty query and 3 suggested searches this returns 4 rows: an
     * EmptySearchItem header plus 3 SuggestedSearchItem rows.
     */
    fun getSearchResultData(): List<AdapterItem> {
        val list = ArrayList<AdapterItem>()
        if (searchResult.isEmpty()) {
            // Show no results screen for no results to search
            var showSuggestedSearches = false

            // Show suggested searches if search data exists and the user hasn't entered a search term
            if (AppDepComponent.componentDep.contentProviderInterface.hasSearchData()) {
                val searchData: Search? = AppDepComponent.componentDep.contentProviderInterface.getSearchData()
                val suggestedSearches: List<SuggestedSearch>? = searchData?.suggestedSearch

                // A typed query with no matches skips suggestions even when they exist; a null
                // suggestion list fails the == true check.
                if (searchString.length == 0 && suggestedSearches?.isNotEmpty() == true) {
                    showSuggestedSearches = true
                    list.add(EmptySearchItem())
                    for (search in suggestedSearches) {
                        list.add(SuggestedSearchItem(search))
                    }
                }
            }
            // Reached when there is no search data, the query is non-empty, or there are no
            // suggestions, giving a single GameNotFoundItem row.
            if (!showSuggestedSearches) {
                list.add(getNoResults())
            }
        } else {
            list.addAll(searchResult)
        }
        return list
    }

    fun onSearchTextUpdated(text: String) {
        searchString = text

        // Clear the search result data set and update the UI immediately if the search term is null or empty
        if (text.isNullOrEmpty()) {
            // Empty text clears results synchronously, without waiting for any running search.
            searchResult = listOf()
            sendUiEvent(Event.ON_DATA_SET_CHANGED)
        }
        // Else only start searching if the search controller is not currently active
        else if (!gamesSearchResultProvider.isRunning) {
            search()
        }
    }

    override fun isShutdownRequired() = true

    /**
     * Drops results and resets the controller but keeps searchString.
     */
    override fun shutdownProcess() {
        searchResult = listOf()
        gamesSearchResultProvider.reset()
    }

    /**
     * Drains the whole queue; every event, handled here or not, is still passed to the base class
     * afterwards.
     */
    override fun handleIncomingEvents() {
        while (hasUIEvents()) {
            val uiEvent = getUiEvent()
            when(uiEvent.uiEventType) {
                UIEventMessageType.EVENT_CACHE_REQUEST_DATA, UIEventMessageType.CONNECTIVITY_FAIL_RETRY -> {
                    // The progress bar shows only while the full games list is still empty.
                    sendProgressBarVisible(getGameDictionaryList().isEmpty())
                    AppDepComponent.componentDep.eventCacheInterface.postEvents(this)
                }

                UIEventMessageType.SHOW_APPLICATION_ERROR -> {
                    sendUiEvent(Event.ON_APPLICATION_ERROR_SCREEN)
                }

                UIEventMessageType.GAMES_ALL_DATA_UPDATED -> {
                    sendProgressBarVisible(getGameDictionaryList().isEmpty())
                    // New games data makes earlier results stale, so the controller is reset and
                    // the current text searched again.
                    onGamesUpdated()
                }

                UIEventMessageType.GAME_DETAIL_DATA_OBTAINED -> {
                    // A null payload passes the cast and is ignored by onGameDetailObtained.
                    onGameDetailObtained(uiEvent.dataObject as GameDetailData?)
                }
                else -> {}
            }
            super.handleIncomingEvents(uiEvent)
        }
    }

    fun obtainGameDetail(gameToken: String?) {
        AppDepComponent.componentDep.contentProviderInterface.obtainGameDetailData(gameToken, GameInfoRequestSource.SEARCH)
    }

    /**
     * Returns true when the game was not found locally (including when gamesDictionaryProvider is
     * null) and its detail was requested; false when SHOW_GAME_INFO went out at once. The tap is
     * tagged first, with a null token sent as "".
     */
    fun onSearchableGameDictionaryClicked(
        searchableGameDictionary: SearchGameItem,
    ): Boolean {
        var obtainGameInfo: Boolean
        val gameToken = searchableGameDictionary.gameToken
        tagGameClicked(gameToken ?: "")
        val game: GameDictionary? =
            AppDepComponent.componentDep.gamesDictionaryProvider?.getGameDictionaryFromToken(gameToken)
        if (game == null) {
            obtainGameInfo = true
            obtainGameDetail(gameToken)
        } else {
            obtainGameInfo = false
            sendUiEvent(Event.SHOW_GAME_INFO, game)
        }
        return obtainGameInfo
    }

    fun onDestroy() {
        gamesSearchResultProvider.cancel()
    }

    private fun onGamesUpdated() {
        gamesSearchResultProvider.reset()

        // Request search focus and trigger a search
        sendUiEvent(Event.REQUEST_SEARCH_FOCUS)
        search()
    }

    private fun onGameDetailObtained(gameDetail: GameDetailData?) {
        // Any non-null detail hides the progress bar, but only details requested from SEARCH are
        // forwarded as SHOW_GAME_DETAIL.
        if (gameDetail != null) {
            sendProgressBarVisible(false)
            if (gameDetail.gameInfoRequestSource == GameInfoRequestSource.SEARCH) {
                PresentationUIEventMessage.invoke(
                    UIEventMessageType.SHOW_GAME_DETAIL,
                    gameDetail
                )
            }
        }
    }

    /**
     * Example: a search for "ca" is running when the user types "cas"; onSearchTextUpdated skips
     * it, then "ca" completes, differs from "cas", and search() runs for "cas". If the text was
     * cleared meanwhile, nothing reruns because the results were already emptied.
     */
    private fun search() {
        val query = searchString
        gamesSearchResultProvider.search(query, getGameDictionaryList(), object : GamesSearchTask.SearchQuery.OnCompleteListener2 {
            override fun onComplete(result: List<SearchGameItem>) {
                if (query != searchString) {
                    if (searchString.isNotEmpty()) {
                        search()
                    }
                    return
                }
                searchResult = result
                sendUiEvent(Event.ON_DATA_SET_CHANGED)
            }
        })
    }

    /**
     * The payload is the Boolean visibility flag.
     */
    private fun sendProgressBarVisible(showProgressBar: Boolean) = sendUiEvent(Event.SET_PROGRESS_BAR_VISIBLE, showProgressBar)

    private fun sendUiEvent(eventType: Event, dataObject: Any? = null) = SearchUpdateUIEventMessage.invoke(
        SearchUiUpdate(event = eventType, data = dataObject)
    )

    /**
     * Sends one attribute, the game token, with the search-tap event.
     */
    private fun tagGameClicked(gameToken: String) {
        val params: Map<String, String> = hashMapOf(
            AnalyticsTags.AttributeKeys.GAME_TOKEN.key to gameToken
        )
        AppDepComponent.componentDep.analyticsHandler.tagEvent(
            AnalyticsTags.Events.SEARCH_GAME_TAPPED.tag,
            params
        )
    }
}
