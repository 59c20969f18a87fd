/*
 * Filters a list of games by name on a background coroutine and passes the matches to the query's
 * listener. execute launches in GlobalScope and stores the job, so cancel and isRunning act on the
 * most recent launch.
 */
package com.calbeza.component.components.search

import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.incentive_banner.MercenaryIncentiveUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GamesSearchTask {

    class SearchQuery(
        val gameDictionaryList: List<SearchGameItem>,
        val key: String,
        val onCompleteListener: OnCompleteListener2
    ) {
        interface OnCompleteListener2 {
            fun onComplete(result: List<SearchGameItem>)
        }
    }

    private var ongoingJob: Job? = null

    private suspend fun doSearch(query: SearchQuery): List<SearchGameItem> {
        return withContext(Dispatchers.Default) {

            val resultList = ArrayList<SearchGameItem>()

            for (gameItem in query.gameDictionaryList) {

                val gameName = gameItem.gameName

                // The key is a case-insensitive substring, so "star" matches "Starburst". Items
                // with no name are skipped. Lobby and incentive games are dropped even when they
                // match.
                if (gameName != null && gameName.contains(query.key, true)) {

                    if (isLobby(gameItem) || isIncentive(gameItem))
                        continue

                    resultList.add(gameItem)
                }
            }

            resultList
        }
    }

    fun cancel() {
        ongoingJob?.cancel()
    }

    /**
     * False before execute is called and after the job completes or is cancelled.
     */
    val isRunning: Boolean get() = ongoingJob?.isActive ?: false

    fun execute(
        query: SearchQuery
    ) {
        ongoingJob = GlobalScope.launch {
            val searchResult = doSearch(query)
            // Runs on the coroutine's thread, not the main thread. A cancellation that happens
            // before withContext returns throws there, so the listener is not called.
            query.onCompleteListener.onComplete(searchResult)
        }
    }

    /**
     * False when no games dictionary provider is available.
     */
    internal fun isLobby(item: SearchGameItem): Boolean =
            AppDepComponent.componentDep.gamesDictionaryProvider?.isLobby(item) == true

    internal fun isIncentive(item: SearchGameItem): Boolean = MercenaryIncentiveUtils.isIncentive(item)
}
