/*
 * Keeps an in-memory cache of game dictionaries keyed by game id, a record of the game ids each
 * feed id last supplied, and a case-insensitive index from token to id that is rebuilt from the
 * cache. Feeds arrive through updateGlobalTreemap, which merges the entries, records the feed's id
 * list, prunes ids that no feed references, persists both maps and then posts a UI update event.
 * Lookups by id, token or feed name read under gamesDictionaryLock. The init block restores both
 * maps from the event cache prefs and rebuilds the token index, and shutdownProcess empties both
 * maps and persists them.
 */
package com.calbeza.component.providers

import app.debuglog.Logcat
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ComponentBase
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.components.incentive_banner.IncentiveGameTokenItem
import com.calbeza.component.components.incentive_banner.MercenaryIncentiveUtils
import com.calbeza.component.components.rooms.BingoRoomsHelper
import com.calbeza.component.components.search.SearchGameItem
import com.calbeza.component.uiEvents.ObjectUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.google.gson.reflect.TypeToken
import java.util.HashMap
import java.util.TreeMap

class GamesDictionaryProvider: ComponentBase() {

    /**
     * Guards globalTreeMap and feedIdToGameIdListMap, and updateGlobalTreemap holds it across
     * merge, prune and persist so that other locked readers never see a half-applied update.
     */
    private val gamesDictionaryLock = Any()

    /**
     * Ordered with String.CASE_INSENSITIVE_ORDER, so a lookup of "abc" finds an entry stored as
     * "ABC"; it is derived from globalTreeMap and must be rebuilt by updateTagToGameIds after that
     * map changes.
     */
    private val gameTokenToTag: MutableMap<String, Int?> = TreeMap(String.CASE_INSENSITIVE_ORDER)

    private var globalTreeMap: TreeMap<Int?, GameDictionary?>? = TreeMap()

    /**
     * The union of these id lists decides which cache entries survive cleanUp.
     */
    private var feedIdToGameIdListMap: MutableMap<String?, List<Int?>?>? = HashMap()

    /**
     * Each token resolves through the token index, and unknown or null tokens are dropped, so the
     * result can be shorter than the input.
     */
    fun getGameDictionaryListFromGameTokens(list: List<String?>?): List<GameDictionary> {
        if (list == null) {
            return emptyList()
        }
        val list1: MutableList<GameDictionary> = ArrayList()
        for (str in list) {
            getGameDictionaryFromToken(str)?.let {
                list1.add(it)
            }
        }
        return list1
    }

    val gamesDictionaries: Map<Int?, GameDictionary?>
        get() = synchronized(this.gamesDictionaryLock) {
            // Returns a shallow copy, so callers can iterate without holding the lock, but the
            // GameDictionary objects are shared with the cache.
            this.globalTreeMap?.clone() as? TreeMap<Int?, GameDictionary?> ?: TreeMap<Int?, GameDictionary?>()
        }

    @Synchronized
    fun saveGamesDictionaryFromGameDetailRequest(gameDictionary: GameDictionary) = synchronized(gamesDictionaryLock) {
        // Game detail results accumulate under one fixed feed key: the existing list is resolved,
        // the new entry is appended, and the whole list goes back through updateGlobalTreemap so
        // that every entry stays referenced and survives cleanUp.
        val value: List<Int?> = feedIdToGameIdListMap?.get(GAME_DETAIL_REQUEST_CATEGORY_URL) ?: emptyList()
        val mutableList: MutableList<GameDictionary> = getGameDictionaryListFromGameIds(value).toMutableList()
        mutableList.add(gameDictionary)
        updateGlobalTreemap(GAME_DETAIL_REQUEST_CATEGORY_URL, mutableList)
    }

    fun isLobby(dictionary: GameDictionary): Boolean {
        return isLobby(dictionary.gameToken, dictionary.gameId)
    }

    fun isLobby(dictionary: SearchGameItem): Boolean {
        return isLobby(dictionary.getGameToken(), dictionary.getGameId())
    }

    /**
     * A game counts as the lobby if its token matches BingoRoomsHelper.lobbyGameToken ignoring
     * case, or if its id equals LOBBY_GAME_ID.
     */
    private fun isLobby(gameDictionary: String?, gameDictionary2: Int?): Boolean {
        return gameDictionary.equals(BingoRoomsHelper.lobbyGameToken, ignoreCase = true) || gameDictionary2 != null && gameDictionary2 == LOBBY_GAME_ID
    }

    /**
     * Removes every cached id that no feed list references and also drops it from recently played
     * prefs. For example, feeds A:[1,2] and B:[2,3] with a cache of {1,2,3,4} remove only 4. It
     * runs inside updateGlobalTreemap's lock.
     */
    private fun cleanUp() {
        val intValue: MutableList<Int?> = ArrayList()
        val arrayList: MutableList<Int?> = ArrayList()
        feedIdToGameIdListMap?.keys?.forEach { str ->
            feedIdToGameIdListMap?.get(str)?.let{ list ->
                arrayList.addAll(list)
            }
        }
        globalTreeMap?.keys?.forEach { num->
            if (!arrayList.contains(num)) {
                // Ids are collected first and removed afterwards, because removing them while
                // iterating globalTreeMap's keys would throw ConcurrentModificationException.
                intValue.add(num)
            }
        }
        for (num2 in intValue) {
            // This id is exempt because updateGlobalTreemap inserts it directly without any feed
            // list naming it.
            if (num2 != 157552) {
                globalTreeMap?.remove(num2)
                num2?.let {
                    AppDepComponent.componentDep.getRecentlyPlayedPrefsInterface().removeGameFromRecentlyPlayed(it.toString())
                }
            }
        }
        updateTagToGameIds()
    }

    /**
     * A linear scan returns the key as it is stored, so a differently cased friendly name still
     * finds its feed; a null map or no match gives null.
     */
    private fun getKeyFromMapCaseInsensitive(map: Map<String?, *>?, key: String?): String? {
        map?.run {
            synchronized(this@GamesDictionaryProvider.gamesDictionaryLock) {
                for (next in this.keys) {
                    if (next.equals(key, ignoreCase = true)) return next
                }
            }
        }
        return null
    }

    private fun notifyGamesDictionaryProviderUpdated() {
        ObjectUIEventMessage.invoke(UIEventMessageType.GAMES_DICTIONARY_PROVIDER_UPDATED)
    }

    /**
     * Rebuilds from scratch. If two entries share a token ignoring case, the higher id wins
     * because TreeMap iterates keys in ascending order, and entries with a null token are not
     * indexed.
     */
    private fun updateTagToGameIds() {
        gameTokenToTag.clear()
        globalTreeMap?.keys?.forEach { num->
            globalTreeMap?.get(num)?.let { gameDictionary ->
                synchronized(gameTokenToTag) {
                    gameDictionary.gameToken?.let {
                        gameTokenToTag[it] = num
                    }
                }
            }
        }
    }

    fun getGameDictionaryFromGameId(gameId: Int?): GameDictionary? {
        return synchronized(this.gamesDictionaryLock) {
            globalTreeMap?.get(gameId)
        }
    }

    /**
     * Two-step lookup: the token maps to an id through the case-insensitive index, then the id
     * maps to a dictionary; a null token returns null without taking the lock.
     */
    fun getGameDictionaryFromToken(gameToken: String?): GameDictionary? {
        return gameToken?.let { token ->
            synchronized(this@GamesDictionaryProvider.gamesDictionaryLock) {
                gameTokenToTag[token]?.let { tag ->
                    globalTreeMap?.get(tag)
                }
            }
        }
    }

    fun getGameDictionaryListFromGameIds(gameIds: List<Int?>): List<GameDictionary> {
        return gameIds.mapNotNull {
            // Missing ids are logged and then dropped by mapNotNull.
            getGameDictionaryFromGameId(it) ?: null.also { _ ->
                Logcat.logcatInfo("No Game Dictionary for GameId:$it", TAG)
            }
        }
    }

    /**
     * Returns null when no feed key matches; otherwise it returns the resolved list without the
     * ids that have no cached dictionary.
     */
    fun getGameDictionaryListUsingFriendlyName(friendlyName: String?): List<GameDictionary?>? {
        return synchronized(gamesDictionaryLock) {
            getKeyFromMapCaseInsensitive(feedIdToGameIdListMap, friendlyName).run {
                feedIdToGameIdListMap?.get(this)
            }?.run {
                getGameDictionaryListFromGameIds(this)
            }
        }
    }

    /**
     * Null ids are filtered out, so the result can be shorter than games.
     */
    fun getGameIdsList(games: List<GameDictionary>): ArrayList<Int?> {
        return ArrayList(games.map { it.gameId }.filterNotNull())
    }

    fun getGameTokensListFromGameDictionary(games: List<GameDictionary>): ArrayList<String> {
        val arrayList: ArrayList<String> = ArrayList<String>()
        for (gameDictionary in games) {
            gameDictionary.gameToken?.let {
                arrayList.add(it)
            }
        }
        return arrayList
    }

    override fun isShutdownRequired(): Boolean {
        return true
    }

    /**
     * The TypeToken gives the loader the full generic type, and a null result makes init fall back
     * to an empty map.
     */
    fun loadPersistedFeedIdToListMap(): MutableMap<String?, List<Int?>?>? {
        return AppDepComponent.componentDep.getEventCachePrefsInterface().load(GAME_ID_USAGE_KEY, object :
            TypeToken<HashMap<String, List<Int>>>() {}.type) as HashMap<String?, List<Int?>?>?
    }

    fun loadPersistedTreeMap(): TreeMap<Int?, GameDictionary?>? {
        return AppDepComponent.componentDep.getEventCachePrefsInterface().load(
            GAME_DICTIONARY_PROVIDER_KEY, object : TypeToken<TreeMap<Int, GameDictionary>>() {}.type
        ) as TreeMap<Int?, GameDictionary?>?
    }

    /**
     * Writes both maps under fixed keys; callers hold gamesDictionaryLock so the stored pair stays
     * consistent.
     */
    fun persistGamesDictionaries() {
        AppDepComponent.componentDep.getEventCachePrefsInterface().run {
            persist(GAME_DICTIONARY_PROVIDER_KEY, this@GamesDictionaryProvider.globalTreeMap)
            persist(GAME_ID_USAGE_KEY, this@GamesDictionaryProvider.feedIdToGameIdListMap)
        }
    }

    override fun reInitialise() {}

    /**
     * Persisting after clearing stores empty maps, so the next init also starts empty.
     */
    override fun shutdownProcess() {
        synchronized(gamesDictionaryLock) {
            globalTreeMap?.clear()
            feedIdToGameIdListMap?.clear()
            gameTokenToTag.clear()
            persistGamesDictionaries()
        }
    }

    /**
     * Only records the feed's id list; unlike updateGlobalTreemap it does not change the cache,
     * prune or notify, and a null id or list does nothing.
     */
    fun updateFeedIdToGameIdListMap(id: String?, gameDictionaries: List<GameDictionary>?) {
        if (gameDictionaries != null && id != null) {
            val arrayList = ArrayList<Int?>()
            for (gameDictionary in gameDictionaries) {
                arrayList.add(gameDictionary.gameId)
            }
            synchronized(gamesDictionaryLock) {
                feedIdToGameIdListMap?.put(id, arrayList)
            }
        }
    }

    /**
     * Main ingest path; a null list returns without any change, persist or event.
     */
    @Synchronized
    fun updateGlobalTreemap(id: String?, gameDictionaries: List<GameDictionary>?) {
        gameDictionaries?.let {
            synchronized(gamesDictionaryLock) {
                val arrayList = ArrayList<Int?>()
                gameDictionaries.forEach { gameDictionary->
                    val isLobbyList = globalTreeMap?.containsKey(gameDictionary.gameId) == false
                    // An entry is stored when its id is new or when the cached object differs by
                    // equals, so an identical resend keeps the cached instance.
                    if(isLobbyList || gameDictionary != (gameDictionary.gameId?.let {
                            globalTreeMap?.get(
                                it
                            )
                        })) {
                        globalTreeMap?.put(gameDictionary.gameId, gameDictionary)
                    }
                    arrayList.add(gameDictionary.gameId)
                }
                // Add the incentive items to the globalTreeMap, if needed
                if (MercenaryIncentiveUtils.isIncentiveEnabled()) {
                    if (globalTreeMap?.containsKey(157552) == false) {
                        globalTreeMap?.put(157552, IncentiveGameTokenItem("MERCENARYXF2P"))
                    }
                }
                // Replaces the feed's previous list, so ids this feed dropped can be pruned by
                // cleanUp unless another feed still lists them.
                feedIdToGameIdListMap?.put(id, arrayList)
                cleanUp()
                // Pruning runs before persisting so the stored maps exclude the removed ids, and
                // the notification comes last so listeners see the final state.
                persistGamesDictionaries()
                notifyGamesDictionaryProviderUpdated()
            }
        }
    }

    companion object {
        private val TAG = GamesDictionaryProvider::class.java.getCanonicalName() ?: ""

        /**
         * isLobby treats this id as the lobby whatever the token is.
         */
        private const val LOBBY_GAME_ID = 0
        private const val GAME_DETAIL_REQUEST_CATEGORY_URL = "GAME_DETAIL_REQUEST_CATEGORY_URL"
        const val GAME_DICTIONARY_PROVIDER_KEY = "GAME_DICTIONARY_PROVIDER_KEY"
        const val GAME_ID_USAGE_KEY = "GAME_ID_USAGE_KEY"
    }

    /**
     * Placed after the property initializers, so it runs once the lock and maps exist and then
     * replaces the empty maps with the persisted ones.
     */
    init {
        synchronized(gamesDictionaryLock) {
            globalTreeMap = loadPersistedTreeMap() ?: TreeMap<Int?, GameDictionary?>()

            feedIdToGameIdListMap = loadPersistedFeedIdToListMap() ?: HashMap()

            updateTagToGameIds()
        }
    }
}
