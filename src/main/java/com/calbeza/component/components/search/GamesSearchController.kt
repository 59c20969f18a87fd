/*
 * Filters a game list by key through GamesSearchTask and caches the last key, source list and
 * result. A repeated key, ignoring case, replays the cached result instead of searching again. A
 * longer key containing the previous one searches only the previous matches. Each new key cancels
 * any running task before launching another, and reset clears the cache.
 */
package com.calbeza.component.components.search

class GamesSearchController {

    private var searchTask: GamesSearchTask? = null
    private var oldKey: String? = null
    private var oldList: List<SearchGameItem>? = null
    private var oldResult: List<SearchGameItem>? = null

    fun reset() {
        oldKey = null
        oldList = emptyList()
        oldResult = oldList
    }

    fun search(key: String, list: List<SearchGameItem>, onCompleteListener: GamesSearchTask.SearchQuery.OnCompleteListener2) {

        // An empty key reports an empty list at once and leaves the cache untouched.
        if (key.isEmpty()) {

            onCompleteListener.onComplete(ArrayList(0))

            return
        }

        if (oldKey == null || !oldKey.equals(key, true)) {

            searchTask?.cancel()

            // The previous result can be narrowed further when the new key contains the old one on the same list
            val canDo = oldList !== null && oldKey != null &&

                    key.contains(oldKey!!) && oldList == list

            val onCompleteListener2 = object : GamesSearchTask.SearchQuery.OnCompleteListener2 {
                override fun onComplete(result: List<SearchGameItem>) {

                    oldResult = result
                    onCompleteListener.onComplete(result)
                }
            }

            val searchList = if (oldResult != null && canDo) oldResult!! else list
            // Cleared before launching, so a repeat of this key that arrives before completion
            // finds no result at the line below.
            oldResult = null

            searchTask = GamesSearchTask().apply {

                execute(GamesSearchTask.SearchQuery(searchList, key, onCompleteListener2))
            }

            oldKey = key
            oldList = list

            return
        }

        // While the search for this key is still running, this caller gets no callback. Only the
        // first caller's listener fires when it finishes.
        val result = oldResult ?: return

        onCompleteListener.onComplete(result)
    }

    fun cancel() {
        searchTask?.cancel()
    }

    val isRunning: Boolean get() = searchTask?.isRunning ?: false
}
