/*
 * Shows a swipeable pager of category pages. The page list comes from a shared categories
 * provider, and the fragment keeps the pager in step with that list and tags category views for
 * analytics. Content is refreshed through processContentData, which runs on resume and when a
 * queued CORE_CONTENT_UPDATED event is drained in uiReadyToBeUpdated. It builds the adapter once,
 * flushes a pending data-set-changed flag, restores the selected page and handles deep-link
 * arguments. The fragment registers as the provider's page listener from onCreate until onDestroy,
 * so categoryPageUpdate can raise the flag that the adapter consumes at its next startUpdate.
 */
package com.calbeza.component.components.categories

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewpager.widget.ViewPager
import app.ui.binding.CategoriesPageContainerBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ViewIds
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.rooms.BingoRoomsHelper
import com.calbeza.component.fragments.BaseFragment
import com.calbeza.component.interfaces.FragmentTransitionHandler
import com.calbeza.component.interfaces.PageSelectionListener
import com.calbeza.component.uiEvents.SecondaryTypedUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import org.greenrobot.eventbus.Subscribe as EventSubscriber

class CategoriesFragment : BaseFragment<CategoriesPageContainerBinding>(), FragmentTransitionHandler, CategoryPageView {

    /**
     * Null until the first processContentData, when init creates it; it is then reused for the
     * life of the fragment instance.
     */
    private var categoriesStatePagerAdapter: CategoriesPagerAdapter? = null
    /**
     * Captured in onDestroyView, written to the saved-state bundle, and reapplied to the nav bar
     * in onViewStateRestored.
     */
    private var categoriesNavBarTranslationY = 0f
    /**
     * Pending-refresh flag: categoryPageUpdate raises it and doNotifyDataSetChanged clears it,
     * both through dataSetChangedLock.
     */
    private var doNotifyDataSetChanged = false
    private val dataSetChangedLock = Any()
    /**
     * True only after a view is created without saved state, so the first content pass tags the
     * starting category exactly once.
     */
    private var initiallyViewed = false
    /**
     * Set when a nav bar button picks the page, so the following page-selected callback is tagged
     * as a tap instead of a swipe.
     */
    private var isCategoryTapped = false
    /**
     * Deep-link category name; each pass uses its current value as the fallback when reading
     * arguments.
     */
    private var initialCategoryPageRequested: String? = null
    private var openGameInfoRequested: String? = null

    /**
     * Empty when the provider is missing, reports no elements, or returns a null list.
     */
    private val categoryDictionaryList: List<GameCategoryDictionary>
        get() {
            return if (hasGameCategoryDictionaryElements) categoriesNavigationProvider?.categoryDictionaryList
                    ?: emptyList()
            else ArrayList()
        }

    private val categoriesNavigationProvider: CategoriesProvider?
        get() = AppDepComponent.componentDep.categoriesNavigationProvider

    private val analyticsHandler
        get() = AppDepComponent.componentDep.analyticsHandler

    private val categoriesPageContainer: FrameLayout
        get() = binding.categoriesPageContainer

    private val categoriesPageListener: CategoryPageView?
        get() = categoriesNavigationProvider?.categoriesPageListener

    private val dataSetChanged: Boolean
        get() {
            synchronized(dataSetChangedLock) { return doNotifyDataSetChanged }
        }

    private val selectedCategoryPage: Int
        get() = selectedItemPos

    val categoriesNavBarContainer: FrameLayout
        get() = binding.categoriesNavBarContainer

    val fragmentViewPager: ViewPager
        get() = binding.fragmentPagerContainer

    /**
     * Falls back to page 0 when no provider is available.
     */
    private val selectedItemPos: Int
        get() = categoriesNavigationProvider?.selectedItemPos ?: 0

    private val hasGameCategoryDictionaryElements: Boolean
        get() = categoriesNavigationProvider?.hasGameCategoryDictionaryElements == true

    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun getAnalyticsTag(): String =
        AnalyticsTags.Screens.GAMES.tag

    /**
     * Linear scan with no early exit; returns -1 when no element's non-null id equals the given
     * id.
     */
    private fun getPagePosition(id: Int): Int {
        var pagePosition = -1
        for (q in categoryDictionaryList) {
            if (q.id?.let { it == id } == true) {
                pagePosition = categoryDictionaryList.indexOf(q)
            }
        }
        return pagePosition
    }

    /**
     * Returns the found index so the caller can open game info on that page; -1 leaves the pager
     * where it is.
     */
    private fun selectPage(name: String): Int {
        val pagePosition = getPagePosition(name)
        if (pagePosition != -1) fragmentViewPager.setCurrentItem(pagePosition, false)
        return pagePosition
    }

    /**
     * Case-insensitive match, so "Slots" finds an element named "slots".
     */
    private fun getPagePosition(name: String): Int {
        var pagePosition = -1
        for (q in categoryDictionaryList) {
            if (q.urlFriendlyName.equals(name, true))
                pagePosition = categoryDictionaryList.indexOf(q)
        }
        return pagePosition
    }

    /**
     * The argument is a category id, not a list index.
     */
    private fun selectPage(id: Int) {
        if (getPagePosition(id) != -1) fragmentViewPager.setCurrentItem(getPagePosition(id), false)
    }

    /**
     * The flag is cleared before notifying, so a startUpdate reached during the notification does
     * not notify a second time.
     */
    private fun doNotifyDataSetChanged() {
        if (dataSetChanged) {
            setDataSetChanged(false)
            categoriesStatePagerAdapter?.notifyDataSetChanged()
        }
    }

    private fun setDataSetChanged(doNotifyDataSetChanged: Boolean) {
        synchronized(dataSetChangedLock) { this.doNotifyDataSetChanged = doNotifyDataSetChanged }
    }

    /**
     * After the first call, only the background is set again; the adapter and page listener are
     * attached once.
     */
    private fun init() {
        context?.let { BingoRoomsHelper.setBingoPragmaticBackground(it, categoriesPageContainer) }
        if (categoriesStatePagerAdapter == null) {
            categoriesStatePagerAdapter = CategoriesPagerAdapter(childFragmentManager)
            fragmentViewPager.apply {
                adapter = categoriesStatePagerAdapter
                offscreenPageLimit = 1  // limit number of fragments left and right of current fragment
                // The start page comes from the position stored in the provider.
                currentItem = selectedCategoryPage
                addOnPageChangeListener(object : PageSelectionListener {
                    override fun onPageSelected(position: Int) {
                        onCategoryPageSelected(position)
                    }
                })
            }
        }
    }

    fun onCategoryPageSelected(position: Int) {
        // "from" is the position currently stored in the provider, and the tap flag decides the
        // action value.
        tagCategoryViewed(selectedCategoryPage, position, isCategoryTapped)
        UIEventMessageWrapper(
            UIEventMessageType.CATEGORIES_ON_PAGE_SWIPED,
            position
        )
        UIEventMessageWrapper<Any>(UIEventMessageType.CATEGORIES_NAVBAR_FULLY_SHOW)
        // Reset so later swipes are tagged as swipes.
        isCategoryTapped = false
    }

    /**
     * The adapter must exist before the pending flag is flushed and the current item is set.
     */
    private fun processContentData() {
        init()
        doNotifyDataSetChanged()
        // With no categories, this block is skipped and the deep-link arguments stay in place for
        // a later pass.
        if (hasGameCategoryDictionaryElements) {
            fragmentViewPager.currentItem = selectedCategoryPage
            // Tags the first category with from equal to to, so only the screen tag is sent and no
            // change event.
            if (initiallyViewed) {
                tagCategoryViewed(selectedCategoryPage, selectedCategoryPage, false)
                initiallyViewed = false
            }
            //launch route from deep link
            arguments?.let {
                initialCategoryPageRequested = it.getString("CATEGORY_NAME", initialCategoryPageRequested)
                openGameInfoRequested = it.getString("GAME_ID", openGameInfoRequested)
                val gameToken: String? = it.getString("GAME_TOKEN", "")
                // Direct launch always uses page 0; instantiateItem returns that page's fragment.
                // The token and flag are then removed so a later resume does not launch again.
                if (it.getBoolean("DEEPLINK_KEY_DIRECT_LAUNCH", false)) {
                    categoriesStatePagerAdapter?.let { adapter ->
                        (adapter.instantiateItem(fragmentViewPager, 0) as CategoryFragment).launchGameFromDeepLink(gameToken!!)
                        it.remove("GAME_TOKEN")
                        it.remove("DEEPLINK_KEY_DIRECT_LAUNCH")
                    }
                } else {
                    // Otherwise the requested page is selected by name, and game info is opened
                    // only when that page exists.
                    initialCategoryPageRequested?.let {  pageRequested ->
                        val selectedPage: Int = selectPage(pageRequested)
                        openGameInfoRequested?.let { gameRequested ->
                            if (selectedPage != -1) categoriesStatePagerAdapter?.let { adapter ->
                                (adapter.instantiateItem(fragmentViewPager, selectedPage) as CategoryFragment).openGameInfo(gameRequested)
                            }
                        }
                        // Cleared for now, but CATEGORY_NAME stays in arguments, so the next pass
                        // reads it back until a DEEP_LINK_CLEAR event removes it.
                        initialCategoryPageRequested = null
                    }
                }
            }
        }
    }

    private fun setCategoriesPageListener(listener: CategoryPageView?) {
        categoriesNavigationProvider?.categoriesPageListener = listener
    }

    private fun setSelectedItemPos(selectedItemPos: Int) {
        categoriesNavigationProvider?.selectedItemPos = selectedItemPos
    }

    private fun tagCategoryChanged(from: Int, destination: String, tapped: Boolean) {
        // "from" can point past the end of the list after the list shrinks, which is why the index
        // error is caught.
        try {
            // An empty source name is used when the element has no name.
            val source: String = categoryDictionaryList[from].urlFriendlyName ?: ""
            // Records the source name, the destination name and whether the change came from a tap
            // or a swipe.
            val map = HashMap<String, String>().apply {
                put(AnalyticsTags.AttributeKeys.SOURCE.key, source)
                put(AnalyticsTags.AttributeKeys.DESTINATION.key, destination)
                put(AnalyticsTags.AttributeKeys.USER_ACTION.key, if (tapped) AnalyticsTags.AttributeValues.TAP.value else AnalyticsTags.AttributeValues.SWIPE.value)
            }
            analyticsHandler.tagScreen(AnalyticsTags.Events.CATEGORY_CHANGED.tag, map)
        } catch (e: IndexOutOfBoundsException) {
            // Ignored: previous position is not in the category list
        }
    }

    /**
     * Sends one screen tag carrying the category name.
     */
    private fun tagCategoryScreen(category: String) {
        val map = HashMap<String, String>()
        map[AnalyticsTags.AttributeKeys.CATEGORY_KEY.key] = category
        analyticsHandler.tagScreen(AnalyticsTags.Screens.CATEGORY.tag, map)
    }

    override fun injectLayout(inflater: LayoutInflater, container: ViewGroup?): CategoriesPageContainerBinding {
        return CategoriesPageContainerBinding.inflate(inflater, container, false)
    }

    override fun getNavBarContainer(): ViewGroup {
        return categoriesNavBarContainer
    }

    /**
     * Only marks the data as changed; the adapter is notified later, in processContentData or at
     * the adapter's next startUpdate.
     */
    override fun categoryPageUpdate() {
        setDataSetChanged(true)
    }

    /**
     * Events are queued here rather than handled at once; uiReadyToBeUpdated applies them later.
     */
    @EventSubscriber
    fun onEventMessage(uiEventMessage: CategoryPageUpdateMessage<*>) {
        addToUIEventQueue(uiEventMessage)
    }

    /**
     * Drains the whole queue; events of other types, and update commands with other events, are
     * dropped.
     */
    override fun uiReadyToBeUpdated() {
        while (hasUIEvents()) {
            val currentEvent = uiEvent
            when (currentEvent.uiEventType) {
                UIEventMessageType.CATEGORY_PAGE_UPDATE -> {
                    (currentEvent as CategoryPageUpdateMessage<*>).categoryUpdateCommand?.let {
                        when (it.event) {
                            CategoryUpdate.Event.CORE_CONTENT_UPDATED -> processContentData()
                            CategoryUpdate.Event.CATEGORIES_ON_NAVBAR_BUTTON_CLICKED -> {
                                isCategoryTapped = true
                                // The position value is converted to Int and matched against
                                // category ids through selectPage(Int).
                                it.categoryPosition?.apply { selectPage(toInt()) }
                            }
                            CategoryUpdate.Event.DEEP_LINK_CLEAR -> {
                                // Stops later content passes from reselecting the deep-linked page
                                // and reopening its game info.
                                arguments?.remove("CATEGORY_NAME")
                                arguments?.remove("GAME_ID")
                            }
                            else -> {}
                        }
                    }
                }
                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers so that categoryPageUpdate calls reach this fragment.
        setCategoriesPageListener(this)
    }

    override fun onDestroy() {
        // Unregisters before destruction so the provider no longer holds this fragment.
        setCategoriesPageListener(null)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Read while the view still exists, because the binding is gone after super.onDestroyView.
        this.categoriesNavBarTranslationY = categoriesNavBarContainer.translationY
        super.onDestroyView()
    }

    override fun onResume() {
        // Content is processed before super.onResume.
        processContentData()
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Pager state is saved only while the view exists; the position, translation and flag are
        // always saved.
        if (view != null) outState.putParcelable("CATEGORIES_STATE_PAGER_ADAPTER", fragmentViewPager.onSaveInstanceState())
        outState.putInt(SELECTED_CATEGORY_PAGE, selectedCategoryPage)
        outState.putFloat(CATEGORIES_NAVBAR_TRANSLATION_Y, this.categoriesNavBarTranslationY)
        outState.putBoolean(DO_NOTIFY_DATASET_CHANGED, doNotifyDataSetChanged)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // On restore, the saved position is written back into the provider, where
            // selectedItemPos reads it.
            setSelectedItemPos(savedInstanceState.getInt(SELECTED_CATEGORY_PAGE, 0))
            this.categoriesNavBarTranslationY = savedInstanceState.getFloat(CATEGORIES_NAVBAR_TRANSLATION_Y, 0f)
            this.doNotifyDataSetChanged = savedInstanceState.getBoolean(DO_NOTIFY_DATASET_CHANGED, false)
        } else {
            // Only on a fresh creation is the nav bar shown and the first view marked for tagging.
            presentationLayer?.showCategoriesNavBar(childFragmentManager, arguments)
            initiallyViewed = true
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        savedInstanceState?.let { fragmentViewPager.onRestoreInstanceState(savedInstanceState.getParcelable("CATEGORIES_STATE_PAGER_ADAPTER")) }
        super.onViewStateRestored(savedInstanceState)
        // Zero duration applies the saved translation at once, with no visible animation.
        categoriesNavBarContainer.animate().translationY(this.categoriesNavBarTranslationY).setDuration(0).start()
    }

    /**
     *
     * @param tapped - Whether category changed by user tapping from menu or swiping through pages
     */
    fun tagCategoryViewed(from: Int, to: Int, tapped: Boolean) {
        // Bounds check on "to": for example, with 3 categories and to = 3, nothing is tagged.
        var inCategoryJsonStringOfPage: String? = null
        if (categoryDictionaryList.size > to) inCategoryJsonStringOfPage = categoryDictionaryList[to].urlFriendlyName
        if (inCategoryJsonStringOfPage != null) tagCategoryScreen(inCategoryJsonStringOfPage)
        // A change event is sent only when the position really moves and the destination has a
        // name.
        if (from != to && inCategoryJsonStringOfPage != null) tagCategoryChanged(from, inCategoryJsonStringOfPage, tapped)
    }

    companion object {
        /**
         * Used as the fragment tag when this fragment replaces the home screen child container.
         */
        val TAG = CategoriesFragment::class.java.canonicalName ?: ""
        private const val SELECTED_CATEGORY_PAGE = "SELECTED_CATEGORY_PAGE"
        private const val PAGE_NOT_FOUND = -1
        private const val CATEGORIES_NAVBAR_TRANSLATION_Y = "CATEGORIES_NAVBAR_TRANSLATION_Y"
        private const val DO_NOTIFY_DATASET_CHANGED = "DO_NOTIFY_DATASET_CHANGED"

        /**
         * Runs from the commit callback registered in getShowFragmentTransaction.
         */
        private fun runOnCommitFragmentTransaction() {
            SecondaryTypedUIEventMessage(UIEventMessageType.BOTTOM_NAVBAR_SELECT_GAMES_TAB)
        }
    }

    /**
     * The callback is added before the replace and runs once the transaction commits.
     */
    override fun getShowFragmentTransaction(ft: FragmentTransaction) = ft.runOnCommit {
            runOnCommitFragmentTransaction()
        }.replace(ViewIds.homeScreenChildContainer, this, TAG)

    @SuppressLint("WrongConstant")
    inner class CategoriesPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {
        // Returning POSITION_NONE makes every page fragment rebuild on notifyDataSetChanged, so
        // pages always match the current list.
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

        override fun getItem(position: Int): CategoryFragment {
            // Reads the list at call time, so it needs the position to be within the current list.
            return CategoryFragment.getInstance(categoryDictionaryList[position])
        }

        override fun getCount(): Int {
            // Zero when the provider reports no elements, giving an empty pager.
            return if (hasGameCategoryDictionaryElements) categoryDictionaryList.size else 0
        }

        override fun startUpdate(container: ViewGroup) {
            super.startUpdate(container)
            // Flushes any pending change at the start of each pager update pass.
            doNotifyDataSetChanged()
        }
    }
}
