/*
 * Keeps the casino home page state (selected categories, sort option, games view type) and builds
 * adapter lists from the game catalogue held by the content provider. The subscriber methods only
 * queue incoming bus messages. handleIncomingEvents later drains that queue, updates the state and
 * announces each change by constructing a CasinoHomePageMessage around a CasinoHomePageUpdate
 * event. gamesList filters the catalogue by category and sorts it. gridDataSet places that list
 * after a spacer sized to the navigation bar and records where the games begin and end.
 */
package com.calbeza.component.components.casino.homepage

import app.ui.binding.CasinoHomePageBinding
import app.footer.FooterItem
import app.gameinfo.GameInfoPopup
import com.calbeza.component.AppDepComponent
import com.calbeza.component.R
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.casino.categories.UiEventMessage
import com.calbeza.component.components.casino.gamespage.CasinoGamesItem
import com.calbeza.component.components.casino.prefs.GamesViewType
import com.calbeza.component.components.casino.prefs.SortListIdentifier
import com.calbeza.component.components.casino.prefs.SortOption
import com.calbeza.component.components.casino.prefs.UIEventMessageWrapper
import com.calbeza.component.components.casino.prefs.UIEventMessageWrapper2 as GamesViewTypeEventMessage
import com.calbeza.component.components.categories.CategoryEventMessage
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.uiEvents.UIEventMessageWithPayload
import events2.UIEventMessage
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import spacer.SpacerDisplayableItem
import comparison.ComparisonUtils

class CasinoHomePageProvider : BaseProvider(), CasinoHomepageView {

    companion object {
        val SORT_DEFAULT = SortOption(R.string.sort_by_default_option,
            SortListIdentifier.Default
        )
    }

    /**
     * Kotlin runs init blocks and property initializers in source order, so this call happens
     * before any field declared below it is set.
     */
    init {
        register()
    }

    override var selectedGamesViewType: GamesViewType = GamesViewType.Small
    private val gameInfoPopupProvider: GameInfoPopup? = AppDepComponent.componentDep.gameInfoPopupProvider

    override val analyticsTag: String
        get() = AnalyticsTags.Screens.GAMES.tag


    override var selectedSortListItem: SortOption = SORT_DEFAULT

    /**
     * Ids of every category in the content provider's category dictionary, with a null id stored
     * as 0. Rebuilt by updateCategoryGames.
     */
    private val allCategories = ArrayList<Int>()
    /**
     * Category ids a game must match to appear in gamesList. Both update paths refill it from
     * allCategories when it would be empty, so an empty drawer selection means all categories.
     * Until the first updateCategoryGames it is empty, so gamesList is empty too.
     */
    private val selectedCategories = ArrayList<Int>()

    /**
     * Its height is the backing store for topNavBarHeight, so the spacer row in gridDataSet always
     * has the current bar height.
     */
    private val topNavBarSpacerDisplayableItem = SpacerDisplayableItem(0)
    /**
     * Written only by gridDataSet in the Small view type. Other view types leave the previous
     * values in place.
     */
    private var gamesIndexStart = 0
    private var gamesIndexEnd = 0

    /**
     * Every subscriber below only queues its message. Work happens later, in handleIncomingEvents.
     */
    @Suppress("unused")
    @EventSubscriber
    fun onEventMessage(eventMessage: UiEventMessage<*>) = addToUIEventQueue(eventMessage)

    override fun updateTopNavBarHeight(binding: CasinoHomePageBinding) {
        // The new height is the sum of the two containers, for example 120 + 48 = 168. The event
        // is sent only when this differs from the stored height, so repeated layout passes stay
        // quiet.
        val navbarHeight = binding.navBarUpperContainer.height + binding.navBarUpperPreferencesContainer.height
        if(topNavBarHeight != navbarHeight){
            topNavBarHeight = navbarHeight
            sendUiEvent(CasinoHomePageUpdate.Event.UPDATE_NAV_BAR_HEIGHT)
        }
    }
    @Suppress("unused")
    @EventSubscriber
    fun onEventMessage(eventMessage: UIEventMessageWrapper<*>) = addToUIEventQueue(eventMessage)

    @Suppress("unused")
    @EventSubscriber
    fun onEventMessage(eventMessage: GamesViewTypeEventMessage<*>) = addToUIEventQueue(eventMessage)

    @Suppress("unused")
    @EventSubscriber
    fun onEventMessage(eventMessage: CategoryEventMessage<*>) = addToUIEventQueue(eventMessage)

    @Suppress("unused")
    @EventSubscriber
    fun onEventMessage(eventMessage: UIEventMessageWithPayload<*>) = addToUIEventQueue(eventMessage)

    @EventSubscriber
    fun onEventMessage(event: UIEventMessage<*>) = addToUIEventQueue(event)

    /**
     * Fetched from the content provider on every access, with no caching here.
     */
    private val unfilteredUnsortedList: List<GameDictionary>
        get() {
            return AppDepComponent.componentDep.getContentProviderInterface().getGamesAllData()
        }

    /**
     * The filter keeps catalogue order. Recommended and Default return that order unchanged, while
     * New and Recent return from inside the when. Only AZ reaches the final sortedWith, ascending
     * by name unless direction is exactly "DESC".
     */
    override val gamesList: List<GameDictionary>
        get() {
            val games = unfilteredUnsortedList
            val list: MutableList<GameDictionary> = arrayListOf()
            for (game in games) {
                if (selectedCategories.contains(game.categoryId)) {
                    list.add(game)
                }
            }
            val comparator: Comparator<GameDictionary> = when (selectedSortListItem.identifier) {
                SortListIdentifier.Recommended, SortListIdentifier.Default -> return list
                SortListIdentifier.AZ -> {
                    fun GameDescAZComparator(): Comparator<GameDictionary> {
                        if (selectedSortListItem.direction == "DESC") {
                            return GameNameDescComparator()
                        }
                        return GameNameAscComparator()
                    }
                    GameDescAZComparator()
                }

                SortListIdentifier.New -> {
                    // sortedWith is stable, so within the group the comparator ranks equal, the
                    // catalogue order is kept.
                    return list.sortedWith(NewGamesComparator())
                }

                SortListIdentifier.Recent -> {
                    val recentlyPlayedGames =
                        AppDepComponent.componentDep.getContentProviderInterface()
                            .getRecentlyPlayedGamesList()
                    // The lookup uses the unfiltered catalogue, so a recently played game is
                    // appended even when its category is not selected. Tokens absent from the
                    // catalogue are dropped. Example: list [A, B, C] with recent tokens [C, A]
                    // becomes [B, C, A].
                    val mergedList =
                        games.associateBy { it.gameToken }
                    // Recently played games, in played order, come after the other selected games
                    val recentGames = recentlyPlayedGames.mapNotNull { mergedList[it] }
                    return list.filter { !recentGames.contains(it) } + recentGames
                }
            }
            return list.sortedWith(comparator)
        }

    class GameNameAscComparator : Comparator<GameDictionary> {
        override fun compare(o1: GameDictionary, o2: GameDictionary): Int {
            return ComparisonUtils.compare(o1.gameName, o2.gameName)
        }
    }

    class GameNameDescComparator : Comparator<GameDictionary> {
        override fun compare(o1: GameDictionary, o2: GameDictionary): Int {
            return ComparisonUtils.compare(o2.gameName, o1.gameName)
        }
    }

    class NewGamesComparator : Comparator<GameDictionary> {
        override fun compare(o1: GameDictionary, o2: GameDictionary): Int {
            // The arguments are reversed relative to GameNameAscComparator, inverting the natural
            // order of isNew.
            return ComparisonUtils.compare(o2.isNew, o1.isNew)
        }
    }

    override val getGamesIndexRange: IntRange
        get() = IntRange(gamesIndexStart, gamesIndexEnd)

    /**
     * Replaces the known category ids but keeps the current selection unless it is empty. Ids that
     * have disappeared stay selected.
     */
    private fun updateCategoryGames() {
        allCategories.clear()
        allCategories.addAll(AppDepComponent.componentDep.getContentProviderInterface().getGameCategoryDictionaryElements().map { it.id ?: 0 })
        if (selectedCategories.isEmpty()) {
            selectedCategories.addAll(allCategories)
        }
        sendUiEvent(CasinoHomePageUpdate.Event.NOTIFY_DATASET_CHANGED)
    }
    /**
     * The Small view type gives the spacer followed by one row per game. Any other type gives a
     * single CasinoGamesItem. A footer is appended only when both the footer provider and its
     * nativeFooter are non-null. Building the list also rewrites the index fields read by
     * getGamesIndexRange.
     */
    override val gridDataSet: List<AdapterItem>
        get() {
            val returnList = mutableListOf<AdapterItem>()
            if(selectedGamesViewType == GamesViewType.Small) {
                returnList.add(topNavBarSpacerDisplayableItem)
                gamesIndexStart = returnList.size
                returnList.addAll(gamesList)
                // With the spacer at index 0 and three games, gamesIndexStart is 1 and
                // gamesIndexEnd is 4, the list size after adding them.
                gamesIndexEnd = returnList.size
            } else {
                returnList.add(CasinoGamesItem())
            }
            AppDepComponent.componentDep.getFooterProvider()?.nativeFooter
                ?.let { footer ->
                    returnList.add(
                        FooterItem(
                            footer,
                            AppDepComponent.componentDep.getFooterProvider()
                                ?.helpLinksDictionaryElements,
                            analyticsTag
                        )
                    )
                }
            return returnList
        }

    /**
     * Holds only the games, with no spacer or footer, copied into a new list on each access.
     */
    override val viewPagerGamesDataSet: List<AdapterItem>
        get() {
            val gamesList = mutableListOf<AdapterItem>()
            gamesList.addAll(this.gamesList)
            return gamesList
        }
    override var topNavBarHeight: Int
        get() = topNavBarSpacerDisplayableItem.height
        set(value) {
            topNavBarSpacerDisplayableItem.height = value
        }

    /**
     * Drains the whole queue. After the type-specific handling, every message, matched or not, is
     * also passed to the base class. Each cast assumes the type tag matches the message class, and
     * a mismatch throws ClassCastException.
     */
    override fun handleIncomingEvents() {
        while(hasUIEvents()) {
            val message = getUiEvent()
            when (message.getUIEventType()) {
                UIEventMessageType.CORE_CONTENT_UPDATED, UIEventMessageType.GAMES_ALL_DATA_UPDATED, UIEventMessageType.CATEGORY_GAMES_UPDATED -> {
                    updateCategoryGames()
                }
                UIEventMessageType.CATEGORY_DRAWER_SELECTIONS_CHANGED -> {
                    val selectedCategories = (message as UiEventMessage<*>).categoryIdList
                    this.selectedCategories.clear()
                    this.selectedCategories.addAll(selectedCategories)
                    if(this.selectedCategories.isEmpty()) {
                        this.selectedCategories.addAll(allCategories)
                    }
                    sendUiEvent(CasinoHomePageUpdate.Event.UPDATED_SELECTED_CATEGORIES)
                }
                UIEventMessageType.UPDATED_SELECTED_SORT_OPTION -> {
                    // A null sort option changes nothing and sends no events.
                    val selectedOption = (message as UIEventMessageWrapper<*>).sortListItem
                    selectedOption?.let {
                        selectedSortListItem = it
                        sendUiEvent(CasinoHomePageUpdate.Event.HIDE_DISPLAY_SORT_MENU)
                        sendUiEvent(CasinoHomePageUpdate.Event.UPDATED_SELECTED_SORT_OPTION)
                        sendUiEvent((CasinoHomePageUpdate.Event.NOTIFY_DATASET_CHANGED))
                    }
                }
                UIEventMessageType.UPDATED_SELECTED_GAMES_VIEW_TYPE -> {
                    // Only the view-type event is sent. Rebuilding the list is left to whoever
                    // receives it.
                    selectedGamesViewType = (message as GamesViewTypeEventMessage<*>).getType()
                    sendUiEvent(CasinoHomePageUpdate.Event.UPDATED_SELECTED_GAMES_VIEW_TYPE)
                }
                else -> {}
            }
            super.handleIncomingEvents(message)
        }
    }

    override fun isShutdownRequired(): Boolean = false

    override fun onBottomSheetStateChanged() {
        // Does nothing when no popup provider was available at construction.
        gameInfoPopupProvider?.dismiss()
    }

    /**
     * The message is built and then discarded. Any delivery comes from the createMessage call in
     * CasinoHomePageMessage's init block.
     */
    private fun sendUiEvent(event: CasinoHomePageUpdate.Event) {
        CasinoHomePageMessage(CasinoHomePageUpdate(event))
    }
}
