/*
 * Keeps the category list from the categories feed and, on a background handler thread, splits the
 * shared all-games list into one game list per category. EventBus subscribers put incoming events
 * on a UI event queue, and handleIncomingEvents drains that queue. A feed result replaces the
 * stored categories and starts a rebuild. A games-data update either requests a new feed, when the
 * stored fetch time needs an update, or rebuilds from the categories already held. Each rebuild
 * stores one CategoryGamesData per category in the event cache under its urlFriendlyName and
 * refreshes the feed-to-game-id map, then posts one CATEGORY_GAMES_UPDATED message.
 */
package com.calbeza.orchestrator.providers

import android.os.Handler
import android.os.HandlerThread
import com.calbeza.component.components.categories.CategoryEventMessage
import com.calbeza.component.components.categories.CategoryGamesData
import com.calbeza.component.components.categories.GameCategories
import com.calbeza.component.components.categories.GameCategoryDictionary
import com.calbeza.component.components.categories.UIEventMessageWrapper
import com.calbeza.component.components.categories.toGameCategoryDictionaryElements
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.feeds.CategoriesAllFeed
import app.content.contentNeedsUpdate
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import events2.UIEventMessage

class CategoriesProvider: BaseEventProvider() {

    companion object {
        /**
         * Runs on the handler thread and matches games to each category by categoryId; for
         * example, games with categoryIds 1, 1 and 2 give category 1 two games and category 2 one.
         * When the games list is null, each category still gets a cache entry and a timestamp, but
         * with a null list rather than an empty one.
         */
        @JvmStatic
        private fun runUpdateCategories(categories: List<GameCategoryDictionary>?) {
            val games = AppDep.dep.gamesAllProvider?.gamesAllData
            categories?.forEach { category ->
                var gameDictionaries: ArrayList<GameDictionary>? = null
                games?.also { dictionaries ->
                    gameDictionaries = dictionaries.filterTo(ArrayList()) { it.categoryId == category.id }
                }
                CategoryGamesData().also {
                    it.gameDictionaryList = gameDictionaries
                    it.lastFetchedTime = System.currentTimeMillis()
                    AppDep.dep.gamesDictionaryProvider?.updateFeedIdToGameIdListMap(category.urlFriendlyName, gameDictionaries)
                    AppDep.dep.eventCache.storeData(category.urlFriendlyName, it)
                }
            }
            // Sent once after the loop, even when categories is null or empty and nothing was
            // stored.
            CategoryEventMessage.invoke(UIEventMessageType.CATEGORY_GAMES_UPDATED, null)
        }

        const val THREAD_NAME = "CATEGORIES_ALL"
    }

    /**
     * Gives an empty list until the first feed result has been turned into dictionaries.
     */
    val gameCategoryDictionaryElements: List<GameCategoryDictionary>
        get() = categoryDictionaries ?: emptyList()

    /**
     * Rebuilds are posted to this thread's looper, so they run one at a time and off the thread
     * that drains the event queue.
     */
    private val handlerThread = HandlerThread(THREAD_NAME, Thread.MAX_PRIORITY)
    private var handler: Handler? = null
    private var categoryDictionaries: List<GameCategoryDictionary>? = null
    private var categories: GameCategories? = null

    override fun isShutdownRequired(): Boolean {
        return true
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: UIEventMessageWrapper<*>) {
        addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: UIEventMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    private fun hasGameCategoriesContent() = categoryDictionaries != null

    init {
        // The thread is started before the Handler is built because its looper exists only once
        // the thread runs.
        handlerThread.start()
        handler = Handler(handlerThread.looper)
        register()
    }

    override fun handleIncomingEvents() {
        while (hasUIEvents()) {
            val eventMessage = getUiEvent()
            when (eventMessage.getUIEventType()) {
                UIEventMessageType.CATEGORIES_ALL_FEED_API -> {
                    // The safe cast turns a payload of any other type into null, which clears both
                    // fields; the rebuild then stores nothing but still sends the update message.
                    categories = eventMessage.dataObject as? GameCategories
                    categoryDictionaries = categories?.gameCategories?.let { it.toGameCategoryDictionaryElements() }
                    updateCategories(categoryDictionaries)
                }
                UIEventMessageType.GAMES_ALL_DATA_UPDATED -> {
                    // When the fetch time calls for an update, a feed request is sent instead of a
                    // rebuild, and the rebuild waits for the next CATEGORIES_ALL_FEED_API event.
                    if (categories?.lastFetchedTime.contentNeedsUpdate()) {
                        CategoriesAllFeed.sendRequestMessage()
                    } else {
                        if (hasGameCategoriesContent()) {
                            updateCategories(categoryDictionaries)
                        }
                    }
                }
                else -> { }
            }
        }
    }

    private fun updateCategories(categories: List<GameCategoryDictionary>?) {
        // The list reference is captured when the post is made, so a later feed result does not
        // change a rebuild that is already queued.
        handler?.post { runUpdateCategories(categories) }
    }
}
