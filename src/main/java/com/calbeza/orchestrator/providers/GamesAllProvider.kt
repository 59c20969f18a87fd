/*
 * Keeps the "games/all" game dictionary list in the shared gamesDictionaryProvider current. Feed
 * responses and cache requests reach the queue through onEventMessage. handleIncomingEvents turns
 * them into updateGames calls, which copy the list and store it on a dedicated background
 * HandlerThread, then create a GAMES_ALL_DATA_UPDATED message. sendUpdateIfRequired asks
 * GamesAllFeed for new data whenever the cached content has expired or no list is held.
 */
package com.calbeza.orchestrator.providers

import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.uiEvents.FilterableUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.feeds.GamesAllFeed
import com.calbeza.orchestrator.interfaces.GamesAppDep
import app.content.contentNeedsUpdate
import events2.GamesAllData
import events2.TypedUIEventMessage
import events2.UIEventMessage
import org.greenrobot.eventbus.Subscribe as EventSubscriber

class GamesAllProvider : BaseEventProvider(), GamesAppDep {
    /**
     * Background-priority thread whose looper runs every store update, keeping the writes off the
     * event-handling thread and in the order they were posted.
     */
    private val handlerThread: HandlerThread
    private var handler: Handler?

    init {
        this.handlerThread = HandlerThread(THREAD_NAME, Process.THREAD_PRIORITY_BACKGROUND)
        this.handlerThread.start()
        this.handler = Handler(handlerThread.looper)
        register()
    }

    override fun getGamesAllData(): List<GameDictionary> {
        // Returns an empty list when the provider is absent or returns null, and drops null
        // entries, so callers never see nulls.
        return AppDepComponent.componentDep.gamesDictionaryProvider?.getGameDictionaryListUsingFriendlyName(
            "games/all"
        )?.filterNotNull() ?: emptyList()
    }

    override fun handleIncomingEvents() {
        while (this.hasUIEvents()) { // process messages until queue is empty
            val uiEventMessage = this.uiEvent!!
            when (uiEventMessage.uiEventType) {
                UIEventMessageType.GAMES_ALL_FEED_API -> {
                    (uiEventMessage.getDataObject() as? GamesAllData)?.let {
                        updateGames(
                            it.gameDictionaryList
                        )
                    }
                }

                UIEventMessageType.EVENT_CACHE_REQUEST_DATA -> {
                    // The cast requires every cache request to be a FilterableUIEventMessage.
                    val filterable = uiEventMessage as FilterableUIEventMessage<*>
                    // Acts only on cache requests aimed at the games feed, and only when a list is
                    // already held. It then posts an update with an empty list, which goes to the
                    // store and creates GAMES_ALL_DATA_UPDATED just as a feed response does.
                    if (filterable.isForEventType(UIEventMessageType.GAMES_ALL_FEED_API) && hasGamesAllData()) {
                        updateGames(arrayListOf())
                    }
                }

                else -> {}
            }
            super.handleIncomingEvents(uiEventMessage) // publishes all events post actions above
        }

    }

    @EventSubscriber
    override fun onEventMessage(event: TypedUIEventMessage<*>) {
        addToUIEventQueue(event)
    }

    override fun sendUpdateIfRequired(
        message: TypedUIEventMessage<Any?>?,
        uiEventMessageType: UIEventMessageType,
        needsCache: Boolean
    ) {
        val contentExpired = message.contentNeedsUpdate(uiEventMessageType.toString(), needsCache)
        // Either condition is enough: for example, unexpired content with an empty list still
        // sends a request.
        if (contentExpired || !hasGamesAllData()) {
            GamesAllFeed.sendRequestMessage()
        }
    }

    private fun hasGamesAllData(): Boolean {
        return getGamesAllData().isNotEmpty()
    }

    private fun updateGames(gamesAllUpdateList: List<GameDictionary>?) {
        val gamesUpdate = Runnable {
            // The copy is made inside the runnable, so the incoming list is read on the handler
            // thread. A null list is stored as an empty one.
            val newGamesList: MutableList<GameDictionary> = ArrayList()
            if (gamesAllUpdateList != null) {
                for (currentGame in gamesAllUpdateList) {
                    newGamesList.add(currentGame)
                }
            }

            AppDepComponent.componentDep.gamesDictionaryProvider?.updateGlobalTreemap(
                "games/all",
                newGamesList
            )
            UIEventMessage(UIEventMessageType.GAMES_ALL_DATA_UPDATED)
        }
        // If handler is null, the update is never run.
        handler?.post(gamesUpdate)
    }

    override fun isShutdownRequired(): Boolean {
        return true
    }

    companion object {
        const val THREAD_NAME: String = "GAMES_ALL"
    }
}
