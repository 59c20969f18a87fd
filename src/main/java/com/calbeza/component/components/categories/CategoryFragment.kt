/*
 * Shows one game category as a vertical grid of a top spacer, an optional featured row, the
 * category's game pods and an optional footer, rebuilt by the adapter's data set each time it is
 * asked for. The category comes from the fragment arguments in onCreate, and onViewCreated runs
 * init to wire adapter delegates, the grid layout manager, the spacing decoration and the nav bar
 * scroll listener. Event bus messages are queued and later drained in uiReadyToBeUpdated, which
 * reloads games, retries the games request or scrolls to the top, then sets the progress bar.
 * Scroll and featured row state go either into the system bundle or, when the view is destroyed
 * without onSaveInstanceState, into the presentation layer under a per-category key, and come back
 * in onViewStateRestored. A deep-link game id is kept until the category's game list is non-empty.
 */
package com.calbeza.component.components.categories

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.footer.FooterAdapter
import app.footer.FooterItem
import app.ui.binding.CategoryPageContainerBinding
import com.calbeza.component.AnimationResIds
import com.calbeza.component.AppDepComponent
import com.calbeza.component.DimenResourceIds
import com.calbeza.component.IntegerResources
import com.calbeza.component.ViewIds
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.SliderRecyclerAdapter
import com.calbeza.component.adapter_framework.ViewHolderType
import com.calbeza.component.components.featured_slider.FeaturedRowAdapter
import com.calbeza.component.components.featured_slider.FeaturedRowDisplayableItem
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.components.gamepod.GamePodItemListener
import com.calbeza.component.fragments.BaseFragment
import com.calbeza.component.uiEvents.UIEventMessageType
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import spacer.SpacerAdapter
import spacer.SpacerDisplayableItem

class CategoryFragment: BaseFragment<CategoryPageContainerBinding>()  {

    /**
     * Pending deep-link game id, set by openGameInfo and cleared once a non-empty game list has
     * been searched for it.
     */
    private var requestedGameInfoGameId: String? = null

    /**
     * Null until onCreate finds a category, and replaced on each games update from the provider.
     */
    private var gameListForCategory: List<GameDictionary>? = null

    private var gameCategoryDictionary: GameCategoryDictionary? = null

    private var pageRecyclerAdapter: SliderRecyclerAdapter? = null

    private var categoryNavBarScrollListener: ScrollHideNavBarListener? = null

    /**
     * True from saveInstanceState until the next onResume; while false, onDestroyView stashes the
     * state in the presentation layer itself.
     */
    private var onSaveInstanceWasCalled = false

    companion object {
        const val GAMES_CATEGORY = "GAMES_CATEGORY"

        /**
         * getDataSet keeps the spinner shown while it has this many items or fewer, e.g. only the
         * spacer and a featured row.
         */
        private const val MINIMUM_ITEMS_BEFORE_SPINNER = 2
        /**
         * The featured row needs strictly more than this many featured items, so at least three.
         */
        private const val FEATURED_ROW_MIN_ITEMS_THRESHOLD = 2

        /**
         * Used as the start time of the progress bar's fade animation.
         */
        private const val START_TIME_MILLIS = 1000

        private const val KEY_LAYOUT_MANAGER_STATE = "KEY_LAYOUT_MANAGER_STATE"

        /**
         * Joined after TAG and before the category description to make the presentation layer key.
         */
        private const val BUNDLE_KEY_CATEGORY_PAGE_PREFIX = "BUNDLE_KEY_CATEGORY_PAGE_"

        /**
         * Used as the fragment tag in getShowFragmentTransaction and as the start of the saved
         * state key.
         */
        val TAG = CategoryFragment::class.java.canonicalName ?: ""

        /**
         * The category is passed as a parcelable argument and read back in onCreate.
         */
        fun getInstance(gameCategory: GameCategoryDictionary?): CategoryFragment {
            return CategoryFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(GAMES_CATEGORY, gameCategory)
                }
            }
        }
    }

    /**
     * Fades in on enter and out on exit with no pop animations, replacing whatever sits in the
     * home screen child container.
     */
    fun getShowFragmentTransaction(ft: FragmentTransaction) : FragmentTransaction {
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, 0, 0)
        ft.replace(ViewIds.homeScreenChildContainer, this, TAG)
        return ft
    }

    /**
     * Grid span count, read from resources when the fragment is constructed.
     */
    var categoriesRowGamepodsNumber = AppDepComponent.componentDep.resources.getInteger(IntegerResources.categories_row_gamepods_number)

    /**
     * Spacer, featured row and footer fill a whole row; every other item takes one cell, so with 3
     * spans the pods sit three per row beneath a full-width spacer.
     */
    private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val viewType = pageRecyclerAdapter?.getItemViewType(position)
            return if ((viewType == ViewHolderType.FOOTER.value || viewType == ViewHolderType.FEATURED_ROW.value ||
                        viewType == ViewHolderType.SPACER.value)) {
                categoriesRowGamepodsNumber
            } else {
                1
            }
        }
    }

    /**
     * A click with no data bundle is ignored; otherwise the game list and the featured slider flag
     * are read from it and passed to the game info page.
     */
    private val onItemClickListener = object: GamePodItemListener {

        override fun onItemClick(selectedItem: AdapterItem, position: Int, data: Bundle?) {

            if (data != null) {
                val gameDictionary = data.getParcelableArrayList<GameDictionary>("BUNDLE_KEY_GAMES_DICTIONARY_WRAPPER")
                val isFromFeaturedSlider = data.getBoolean("BUNDLE_KEY_INFINITE_SCROLL", false)
                this@CategoryFragment.presentationLayer?.showGameInfoPage(position, gameDictionary, isFromFeaturedSlider)
            }
        }
    }

    /**
     * Both values are read from resources at construction and converted to whole pixels by
     * truncation.
     */
    val gamePodTopMargin = AppDepComponent.componentDep.resources.getDimension(DimenResourceIds.game_pod_item_top_margin).toInt()
    val spacerHeight = AppDepComponent.componentDep.resources.getDimension(DimenResourceIds.categories_navbar_height).toInt()

    /**
     * Only game pod items get a top offset; every other view type keeps a zero offset.
     */
    private val gridSpacingDecorator = object : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {

            val position = parent.getChildAdapterPosition(view)
            val type = pageRecyclerAdapter?.getItemViewType(position)

            if (type == ViewHolderType.GAME_POD.value) {
                outRect.top = gamePodTopMargin
            }

        }
    }

    /**
     * Returns an empty set of creation extras in place of the fragment's default ones.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun injectLayout(inflater: LayoutInflater, container: ViewGroup?): CategoryPageContainerBinding {
        return CategoryPageContainerBinding.inflate(inflater, container, false)
    }

    /**
     * Builds a fresh bundle so state can be stashed in the presentation layer when the system did
     * not supply one.
     */
    private fun saveInstanceState() : Bundle {
        val bundle = Bundle()
        saveInstanceState(bundle)
        return bundle
    }

    /**
     * Marks the save as done, then stores the layout manager state and the featured row state
     * before handing the bundle to the base class.
     */
    private fun saveInstanceState(outState: Bundle) {

        onSaveInstanceWasCalled = true

        recyclerView.layoutManager?.let { lm ->
            outState.putParcelable(KEY_LAYOUT_MANAGER_STATE, lm.onSaveInstanceState())
        }
        featuredRow?.onSaveInstanceState(outState)

        super.onSaveInstanceState(outState)
    }

    /**
     * Case-insensitive compare, so "Slots" matches "slots"; a null on either side never matches.
     */
    private fun checkForUrlFriendlyNameMatch(matchName: String?, checkAgainst: String?) : Boolean {
        return if (matchName != null && checkAgainst != null) {
            matchName.equals(checkAgainst, true)
        } else {
            false
        }
    }

    /**
     * Key is TAG, then the prefix, then the category description; null when there is no category,
     * in which case onDestroyView stashes nothing.
     */
    private fun getCategoryIdForBundle() : String? {

        val catDictionary = gameCategoryDictionary

        return if (catDictionary != null) {

            val sb = StringBuilder()

            sb.append(TAG)
            sb.append(BUNDLE_KEY_CATEGORY_PAGE_PREFIX)
            sb.append(catDictionary.description)

            sb.toString()
        } else {
            null
        }
    }

    /**
     * The game list is only loaded when a non-null category was passed, so it stays null
     * otherwise.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val arguments = arguments

        if (arguments != null && arguments.containsKey(GAMES_CATEGORY)) {
            val gameCategoryDictionary: GameCategoryDictionary? = arguments.getParcelable(GAMES_CATEGORY)

            if (gameCategoryDictionary != null) {
                gameListForCategory = CategoriesProvider.getGameListForCategory(gameCategoryDictionary)
            }

            this.gameCategoryDictionary = gameCategoryDictionary
        }
    }

    /**
     * The system bundle wins; only without one is the stashed presentation layer bundle taken, and
     * the base class gets whichever was used.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {

        var stateBundle = savedInstanceState

        if (stateBundle == null) {
            stateBundle = presentationLayer?.getAndConsumeSavedStateBundle(getCategoryIdForBundle())
        }

        stateBundle?.let {
            restoreInstanceState(it)
        }

        super.onViewStateRestored(stateBundle)
    }

    private fun handleDeepLinkOpenGameInfo() {

        // A pending request survives until the category's game list is non-empty, so it is retried
        // from init and after each games update. A game id that does not parse as an Int is
        // treated as not found.
        requestedGameInfoGameId?.let { gameId ->
            gameListForCategory?.let { gameList ->
                if (gameList.isNotEmpty()) {
                    // indexOf yields -1 when the game is not in this category's list, so no page
                    // is shown.
                    val position = gameId.toIntOrNull()?.let { gameList.indexOf(CategoriesProvider.getGameDictionaryFromGameId(it)) } ?: -1

                    if (position != -1) {
                        presentationLayer?.showGameInfoPage(position, gameList)
                    }

                    // Cleared even when the game was not found, so the same id is not retried on
                    // later updates.
                    requestedGameInfoGameId = null
                    CategoryPageUpdateMessage(CategoryUpdate<Any>(CategoryUpdate.Event.DEEP_LINK_CLEAR))
                }
            }
        }
    }

    /**
     * Messages are only queued here and are handled later in uiReadyToBeUpdated.
     */
    @EventSubscriber
    fun onEventMessage(event: CategoryPageUpdateMessage<*>?) {
        addToUIEventQueue(event)
    }

    /**
     * Tries at once; if the game list is still empty or null, the request waits for init or the
     * next games update.
     */
    fun openGameInfo(gameId: String?) {
        this.requestedGameInfoGameId = gameId
        handleDeepLinkOpenGameInfo()
    }

    /**
     * An update with no category name applies to every category page; otherwise the name must
     * match this category's urlFriendlyName.
     */
    private fun hasMatchingCategoryOrNull(categoryUpdate: CategoryUpdate<*>) : Boolean {

        val matchesOrNull: Boolean

        if (categoryUpdate.categoryName != null) {
            matchesOrNull = checkForUrlFriendlyNameMatch(
                categoryUpdate.categoryName,
                gameCategoryDictionary?.urlFriendlyName
            )
        } else {
            matchesOrNull  = true
        }

        return matchesOrNull
    }

    /**
     * Drains the whole queue, dropping event types it does not handle, then shows the spinner only
     * while the provider has no content for this category.
     */
    override fun uiReadyToBeUpdated() {

        while (hasUIEvents()) {

            val nextEvent = this.uiEvent

            when (nextEvent.uiEventType) {

                UIEventMessageType.CATEGORY_PAGE_UPDATE -> {

                    val categoryUpdateCommand = (nextEvent as CategoryPageUpdateMessage<*>).categoryUpdateCommand

                    when (categoryUpdateCommand?.event) {

                        CategoryUpdate.Event.CATEGORY_GAMES_UPDATED -> {
                            if (hasMatchingCategoryOrNull(categoryUpdateCommand!!)) {
                                processCategoryGamesUpdated()
                            }
                        }
                        CategoryUpdate.Event.CONNECTIVITY_FAIL_RETRY -> {
                            if (hasMatchingCategoryOrNull(categoryUpdateCommand!!)) {
                                CategoriesProvider.makeGameListForCategoryRequest(gameCategoryDictionary)
                            }
                        }
                        CategoryUpdate.Event.CATEGORIES_ON_NAVBAR_SAME_BUTTON_CLICKED -> {

                            // The event's categoryPosition is compared with this category's id, so
                            // only the matching page scrolls to the top.
                            val categoryId = categoryUpdateCommand?.categoryPosition

                            if (gameCategoryDictionary?.id == categoryId) {
                                recyclerView.smoothScrollToPosition(0)
                            }
                        }
                        else -> {

                            //Ignored events.
                        }
                    }
                }
                else -> {
                }
            }
        }

        if (eventDependencyCheckFailed()) {
            setProgressBarVisible(true)
        } else {
            setProgressBarVisible(false)
        }
    }

    /**
     * Resetting the flag means a later onDestroyView without a fresh save stashes state itself.
     */
    override fun onResume() {
        super.onResume()
        onSaveInstanceWasCalled = false
    }

    /**
     * Reloads the list, lets the adapter rebuild its items through getDataSet, then retries any
     * pending deep link.
     */
    private fun processCategoryGamesUpdated() {
        gameListForCategory = gameCategoryDictionary?.let {
            CategoriesProvider.getGameListForCategory(it)
        }
        pageRecyclerAdapter?.notifyDataSetChanged()

        handleDeepLinkOpenGameInfo()
    }

    /**
     * The list stays invisible while the layout manager and featured row restore their positions,
     * and is shown again from a posted runnable.
     */
    private fun restoreInstanceState(bundle: Bundle) {

        val recyclerView = recyclerView

        //This hides the recyclerView whilst the positioning is restored.
        recyclerView.visibility = View.INVISIBLE

        recyclerView.layoutManager?.let {
            val layoutManager = it
            layoutManager.onRestoreInstanceState(bundle.getParcelable(KEY_LAYOUT_MANAGER_STATE))
        }

        featuredRow?.onRestoreInstanceState(bundle)

        recyclerView.post {
            this.recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * The deep link is tried first, before the adapter exists; the adapter, delegates, layout
     * manager and decoration are then set up, and a final notify builds the first item list.
     */
    private fun init() {

        handleDeepLinkOpenGameInfo()

        pageRecyclerAdapter = SliderRecyclerAdapter(object : CategoryDataSet {

            // Index of the first game pod: 1 with only the spacer in front, 2 when a featured row
            // is added.
            var startOfGamesIndexInDisplayList: Int = 0

            override fun getParameters(): Bundle
                = Bundle()

            override fun getStartOfGamesIndex(): Int
                = startOfGamesIndexInDisplayList

            // Builds the list anew on each call and, as a side effect, sets the progress bar from
            // its size.
            override fun <T> getDataSet() : List<AdapterItem> {

                val returnList = mutableListOf<AdapterItem>()

                returnList.add(SpacerDisplayableItem(spacerHeight))

                val featuredList = CategoriesProvider.getFeaturedGamepods(gameListForCategory)

                if (featuredList.size > FEATURED_ROW_MIN_ITEMS_THRESHOLD) {
                    val featuredRowDisplayable = FeaturedRowDisplayableItem()
                    featuredRowDisplayable.onDataSetChanged(featuredList)
                    returnList.add(featuredRowDisplayable)
                }

                startOfGamesIndexInDisplayList = returnList.size

                CategoriesProvider.getGamepods(gameListForCategory).let {
                    returnList.addAll(it)
                }

                // The footer is added only when the provider has a native footer and this category
                // has a urlFriendlyName, which becomes its page name.
                if (CategoriesProvider.hasNativeFooter()) {
                    gameCategoryDictionary?.urlFriendlyName?.let {
                        returnList.add(FooterItem(
                            nativeFooter = CategoriesProvider.nativeFooter(),
                            helpLinksList = CategoriesProvider.helpLinksDictionaryElements(),
                            pageName = it
                        ))
                    }
                }

                // Spacer plus featured row gives 2 items and keeps the spinner; spacer plus three
                // pods gives 4 and hides it.
                setProgressBarVisible(returnList.size <= MINIMUM_ITEMS_BEFORE_SPINNER)

                return returnList
            }

        }, onItemClickListener)

        with(recyclerView) {

            pageRecyclerAdapter?.let {
                it.delegatesManager.apply {
                    addDelegate(ViewHolderType.SPACER, SpacerAdapter())
                    addDelegate(ViewHolderType.FEATURED_ROW, FeaturedRowAdapter())
                    addDelegate(ViewHolderType.GAME_POD, CategoriesGamePodAdapter())
                    addDelegate(ViewHolderType.FOOTER, FooterAdapter())
                }

                val gridLayoutManager = GridLayoutManager(context, categoriesRowGamepodsNumber, RecyclerView.VERTICAL, false)
                gridLayoutManager.spanSizeLookup = spanSizeLookup
                layoutManager = gridLayoutManager

                addItemDecoration(gridSpacingDecorator)
            }

            adapter = pageRecyclerAdapter

            val categoriesNavBar = AppDepComponent.componentDep.categoriesNavigationProvider

            // Kept so onDestroyView can remove the same listener.
            categoryNavBarScrollListener = categoriesNavBar?.setupOnScrollListener(this)
        }

        pageRecyclerAdapter?.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        init()
    }

    /**
     * Routed through the private overload, which also sets the saved flag and calls the base
     * class.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        saveInstanceState(outState)
    }

    /**
     * True while the provider has no games content for this category's urlFriendlyName.
     */
    internal fun eventDependencyCheckFailed() : Boolean = !CategoriesProvider.hasCategoryGamesContent(gameCategoryDictionary?.urlFriendlyName)

    internal fun getFadeAnimation(fadeIn: Boolean) : Animation {
        return AnimationUtils.loadAnimation(
            AppDepComponent.componentDep.appContext,
            if (fadeIn) AnimationResIds.fade_in else AnimationResIds.fade_out
        )
    }

    /**
     * Looks up the registered featured row delegate; null before init and after onDestroyView
     * clear the adapter.
     */
    val featuredRow: FeaturedRowAdapter?
        get() = pageRecyclerAdapter?.delegatesManager?.getDelegateForViewType(ViewHolderType.FEATURED_ROW.value) as FeaturedRowAdapter?

    fun setProgressBarVisible(visible: Boolean)  {

        with(progressBarContainer) {
            // Animates only on an actual change; INVISIBLE counts as hidden, so asking to show an
            // invisible container fades it in.
            if (visible != (visibility == View.VISIBLE)) {

                val fadeAnim = getFadeAnimation(visible).apply {
                    startTime = START_TIME_MILLIS.toLong()
                }

                visibility = if (visible.not()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                this.startAnimation(fadeAnim)
            }

            // Set on every call, so a shown container takes clicks while a hidden one does not.
            isClickable = visible
        }

    }

    val progressBarContainer: ViewGroup get() = binding.progressBarContainer

    /**
     * An unknown token gives a null game and nothing is launched.
     */
    fun launchGameFromDeepLink(gameToken: String) {

        val gameDictionary = CategoriesProvider.getGameDictionaryFromToken(gameToken)

        gameDictionary?.let {
            AppDepComponent.componentDep.orchestratorInterface.gamePlayManagerInterface?.presentGame(it, false)
        }
    }

    val recyclerView: RecyclerView get() = binding.categoryRecyclerView

    /**
     * Stashes state unless the system already saved it, then detaches the scroll listener and
     * adapter and drops the adapter reference.
     */
    override fun onDestroyView() {

        if (onSaveInstanceWasCalled.not()) {
            getCategoryIdForBundle()?.let {
                presentationLayer?.saveSavedStateBundle(it, saveInstanceState())
            }
        }

        with(recyclerView) {
            categoryNavBarScrollListener?.let {
                removeOnScrollListener(it)
            }
            adapter = null
            categoryNavBarScrollListener = null
        }

        pageRecyclerAdapter = null

        super.onDestroyView()
    }

}
