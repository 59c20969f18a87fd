/*
 * Runs a casino home page screen that shows navigation bars and a games grid as child fragments,
 * plus a bottom-sheet drawer for choosing game categories. EventBus messages are only queued when
 * they arrive; uiReadyToBeUpdated later works through the queue and, by message type, refreshes
 * the categories, the drawer's maximum height or the nav-bar height. Categories come from the
 * content provider into items, and filteredItems holds the chosen subset. That subset feeds a
 * horizontal strip of active categories and is saved across recreation along with the drawer
 * state. onViewCreated restores that state before initCategoriesDrawer and initBottomSheet run,
 * because both read it.
 */
package com.calbeza.component.components.casino.homepage

import android.graphics.Outline
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.TransitionManager
import app.ui.binding.CasinoHomePageBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.DimenResourceIds
import com.calbeza.component.ViewIds
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.adapter_framework.SliderRecyclerAdapter
import com.calbeza.component.adapter_framework.ViewHolderType
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.casino.categories.CategoryArrayAdapter
import com.calbeza.component.components.casino.categories.CategoryListAdapter
import com.calbeza.component.components.casino.categories.CategoryListItem
import com.calbeza.component.components.casino.categories.UiEventMessage
import com.calbeza.component.components.categories.CategoriesNavBarUpdate
import com.calbeza.component.components.categories.CategoriesNavbarUpdateMessage
import com.calbeza.component.components.categories.CategoryEventMessage
import com.calbeza.component.components.home_page.BaseHomePageFragment
import com.calbeza.component.providers.HardcodedFeaturesProvider.InDevelopmentFeature
import com.calbeza.component.uiEvents.SystemUIVisibilityMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.utilities.PaddingInsetsListener
import com.calbeza.component.utilities.UIEventMessageWrapper
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.greenrobot.eventbus.Subscribe as EventSubscriber

/**
 * The fragment keeps two category lists. items mirrors the content provider's categories in order,
 * and filteredItems is the selected subset. The two are linked by matching description, not by
 * identity.
 */
@Keep
class CasinoHomePageFragment : BaseHomePageFragment<CasinoHomePageBinding>() {

    /**
     * Assigned in initBottomSheet. onSaveInstanceState reads it, so it assumes the view has been
     * created.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    /**
     * Holds the drawer state restored from the saved bundle. It only decides whether
     * initBottomSheet opens or closes the drawer on start, and it defaults to expanded when there
     * is no saved state.
     */
    private var categoriesDrawerState: Int = BottomSheetBehavior.STATE_EXPANDED

    /**
     * Its data source reads filteredItems on every call, so it always shows whichever list that
     * field points to at the moment.
     */
    lateinit var activeCategoriesAdapter: SliderRecyclerAdapter
    /**
     * Created in initCategoriesDrawer over the items list itself. It stays in sync with later
     * items.clear() and add calls only because notifyDataSetChanged is called after them.
     */
    lateinit var categoriesAdapter: CategoryArrayAdapter

    /**
     * The full category list. It is cleared and refilled in place, never reassigned, because
     * categoriesAdapter holds this same list object.
     */
    val items = ArrayList<CategoryListItem>()
    /**
     * Reassigned, not mutated, when the selection changes or saved state is restored.
     */
    var filteredItems: ArrayList<CategoryListItem> = ArrayList()

    /**
     * Expanding or collapsing fires the callback set in initBottomSheet, which logs, animates and
     * updates the controls.
     */
    private fun setBottomSheetVisibility(isVisible: Boolean) {
        val desiredState =
            if (isVisible) BottomSheetBehavior.STATE_EXPANDED
            else BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehavior.state = desiredState
    }

    /**
     * Maps the selection back onto positions in items by comparing descriptions, so the selection
     * survives a reload that reorders or rebuilds items. For example, items [Slots, Live, Jackpot]
     * and filteredItems [Jackpot] give [2]. Items that share a description are all selected.
     */
    private fun buildSelectedIndexes(): ArrayList<Int> {
        val descriptions = filteredItems.map { it.description }
        val selectedIndexes = ArrayList<Int>()
        items.forEachIndexed { index, item ->
            if (descriptions.contains(item.description)) {
                selectedIndexes.add(index)
            }
        }
        return selectedIndexes
    }

    /**
     * Looked up again on every access. The !! throws a NullPointerException if the orchestrator
     * has no provider.
     */
    private val casinoHomePageProvider: CasinoHomepageView
        get() = AppDepComponent.componentDep.getOrchestratorInterface().getCasinoHomePageProvider()!!

    /**
     * Each subscriber below only queues its message. The actual work happens when the base class
     * calls uiReadyToBeUpdated.
     */
    @EventSubscriber
    fun onEventMessage(eventMessage: CasinoHomePageMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: UiEventMessage<*>?) {
        addToUIEventQueue(eventMessage)
    }
    @EventSubscriber
    fun onEventMessage(event: CategoriesNavbarUpdateMessage<*>) {
        addToUIEventQueue(event)
    }
    @EventSubscriber
    fun onEventMessage(eventMessage: CategoryEventMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: SystemUIVisibilityMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    /**
     * Handles each queued event by its type, then passes it on to the base class. Types not
     * matched here are still seen by the base handling.
     */
    override fun uiReadyToBeUpdated() {
        while (hasUIEvents()) {
            val uiEvent = uiEvent
            when (uiEvent.uiEventType) {
                UIEventMessageType.HOME_PAGE_UPDATE -> {
                    updateCategoriesFromContent()
                    dependencyCheck()
                }

                UIEventMessageType.CASINO_HOME_PAGE_UPDATE -> {
                    val casinoHomePageUpdateMessage = uiEvent as CasinoHomePageMessage<*>
                    val event = casinoHomePageUpdateMessage.command?.event
                    // A null command or any other event value is ignored.
                    if (event == CasinoHomePageUpdate.Event.UPDATE_NAV_BAR_HEIGHT) updateCategoryDrawerMaxHeight()
                }

                UIEventMessageType.CATEGORIES_NAVBAR_UPDATE -> {
                    val eventMessage = uiEvent as CategoriesNavbarUpdateMessage<*>
                    val navBarUpdate = eventMessage.dataObject as CategoriesNavBarUpdate
                    when (navBarUpdate.event) {
                        CategoriesNavBarUpdate.Event.CORE_CONTENT_UPDATED -> {
                            updateCategoriesFromContent()
                        }
                        else -> {

                        }
                    }
                }
                // Rebuilds filteredItems in the order of items, not in selection order. For
                // example, selected indexes {2, 0} over [A, B, C] give [A, C]. A new list is
                // assigned so that the recycler's data source sees it on the notify call that
                // follows.
                UIEventMessageType.CATEGORY_DRAWER_SELECTIONS_CHANGED -> {
                    val selectedIndexes = categoriesAdapter.selectedIndexes
                    val newFiltered = ArrayList<CategoryListItem>()
                    items.forEachIndexed { index, itemEntry ->
                        if (selectedIndexes.contains(index)) {
                            newFiltered.add(itemEntry)
                        }
                    }
                    filteredItems = newFiltered
                    binding.categoriesDrawerInclude.activeCategoriesRecycler.adapter?.notifyDataSetChanged()
                    showActiveCategoryView()
                }

                UIEventMessageType.CATEGORY_GAMES_UPDATED -> {
                    updateCategoriesFromContent()
                    dependencyCheck()
                }

                UIEventMessageType.SYSTEM_UI_VISIBILITY_UPDATED -> {
                    updateTopNavBarHeight()
                }

                else -> {

                }
            }
            super.uiReadyToBeUpdated(uiEvent)
        }
    }

    /**
     * The nav bars appear only when pipelinePostChecksCompleted returns true. A null interface or
     * a false result leaves them out.
     */
    override fun createNavigationFragments() {
        presentationLayer?.let {
            if (AppDepComponent.componentDep.getUserConstantsInterface()?.pipelinePostChecksCompleted() == true) {
                it.showCasinoUpperNavBar(childFragmentManager)
                it.showPreferencesNavBar(childFragmentManager)
            }
        }
    }

    /**
     * The games grid is shown whenever presentationLayer is present, whether or not the nav bars
     * are.
     */
    override fun createChildFragments() {
        createNavigationFragments()
        presentationLayer?.let {
            it.showCasinoGamesGrid(childFragmentManager)
        }
    }

    override fun onResume() {
        super.onResume()
        updateBlur()
        updateTopNavBarHeight()
        updateCategoryDrawerMaxHeight()
        // Clears items and notifies first, so the list shows nothing stale if the content provider
        // has no categories to reload. The isInitialized checks cover the case where
        // initCategoriesDrawer skipped its setup because context was null.
        items.clear()
        if (this::categoriesAdapter.isInitialized) categoriesAdapter.notifyDataSetChanged()
        updateCategoriesFromContent()
        if (this::activeCategoriesAdapter.isInitialized) activeCategoriesAdapter.notifyDataSetChanged()
    }

    /**
     * Sizes the list to fit every row, plus a fixed extra. For example, 6 rows of 48px plus 16px
     * give a height of 304px.
     */
    private fun updateCategoriesLayoutHeight(itemsToShow: Int) {
        binding.categoriesDrawerInclude.categoriesList.layoutParams =
            binding.categoriesDrawerInclude.categoriesList.layoutParams.apply {
                height =
                    (resources.getDimensionPixelSize(DimenResourceIds.casino_category_list_item_height) * itemsToShow)
                        .plus(
                            resources.getDimensionPixelSize(DimenResourceIds.casino_category_list_scroll_protection)
                        )
            }
    }

    /**
     * The binding needs a created view, so it returns early without one. Each listener waits for a
     * layout pass in which its container has a positive size, then removes itself so it fires only
     * once. This means the provider may be called twice, once per container.
     */
    private fun updateTopNavBarHeight() {
        view ?: return
        val navBarUpperContainer: View = binding.navBarUpperContainer
        navBarUpperContainer.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (navBarUpperContainer.measuredWidth > 0 && navBarUpperContainer.measuredHeight > 0) {
                    navBarUpperContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    casinoHomePageProvider.updateTopNavBarHeight(binding)
                }
            }
        })
        val navBarUpperPreferencesContainer: View = binding.navBarUpperPreferencesContainer
        navBarUpperPreferencesContainer.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (navBarUpperPreferencesContainer.measuredWidth > 0 &&
                    navBarUpperPreferencesContainer.measuredHeight > 0
                ) {
                    navBarUpperPreferencesContainer.viewTreeObserver.removeOnGlobalLayoutListener(
                        this
                    )
                    casinoHomePageProvider.updateTopNavBarHeight(binding)
                }
            }
        })
    }

    /**
     * Postpones itself until the root has been laid out, then calls itself again.
     */
    private fun updateCategoryDrawerMaxHeight() {
        // first case when the main root layout is yet to have a measured height
        if (binding.root.measuredHeight == 0) {
            with(binding.root) {
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (measuredWidth > 0 && measuredHeight > 0) {
                            viewTreeObserver.removeOnGlobalLayoutListener(this)
                            updateCategoryDrawerMaxHeight()
                        }
                    }
                })
            }
        } else {
            /* calculate the max height
             *binding root measured height
             * minus
             * the height of the top nav bar
             * plus
             * margin to allow a little peak of space above the drawer
             * */
            val maxHeightPx = binding.root.measuredHeight -
                    (casinoHomePageProvider.topNavBarHeight +
                            resources.getDimensionPixelSize(DimenResourceIds.casino_category_padding_between_navbar))

            val categoriesDrawingInclude = binding.categoriesDrawerInclude.root

            // Clones the include's current constraints so that only heightMax changes, then writes
            // them back to the layout.
            ConstraintSet().also {
                it.clone(categoriesDrawingInclude)
                it.getConstraint(ViewIds.categoriesBlurView).layout.heightMax = maxHeightPx
                it.applyTo(categoriesDrawingInclude)
            }
            // Asks for insets to be dispatched again, so the inset listeners set up for the drawer
            // run against the new layout.
            ViewCompat.requestApplyInsets(binding.root)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the selection and the current drawer state under the companion keys, and
        // onViewCreated reads them back.
        outState.putParcelableArrayList(FILTER_ITEMS_PARCEL_KEY, filteredItems)
        outState.putInt(CATEGORY_DRAWER_STATE, bottomSheetBehavior.state)
    }

    override fun injectLayout(inflater: LayoutInflater, container: ViewGroup?): CasinoHomePageBinding =
        CasinoHomePageBinding.inflate(inflater, container, false)

    override fun getProgressBarContainer(): View {
        return binding.progressBarContainer
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        savedInstanceState?.let {
            // A missing list falls back to an empty selection. A missing state key reads as 0,
            // which is not STATE_EXPANDED, so the drawer then starts collapsed.
            filteredItems = it.getParcelableArrayList(FILTER_ITEMS_PARCEL_KEY) ?: ArrayList()
            categoriesDrawerState = it.getInt(CATEGORY_DRAWER_STATE)
        }
        // The drawer must be set up first, because it assigns categoriesAdapter, which later
        // category refreshes use.
        initCategoriesDrawer()
        initBottomSheet()
    }

    /**
     * View models made through this fragment's default factory get no creation extras.
     */
    override val defaultViewModelCreationExtras: CreationExtras get() = CreationExtras.Empty

    private fun initBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(binding.categoriesDrawerInclude.categoriesDrawer)
        clipCorners()

        if (AppDepComponent.componentDep.isFeatureEnabled(InDevelopmentFeature.FullScreenApp)) {
            ViewCompat.setOnApplyWindowInsetsListener(
                binding.categoriesDrawerInclude.categoriesDrawer,
                PaddingInsetsListener(true, false, true)
            )
        }

        // onStateChanged starts a delayed transition on the bottom-sheet container if one is
        // found, logs a view each time the drawer fully expands, and notifies the provider.
        // onSlide cross-fades the open and closed controls.
        val callBack = object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                binding?.categoriesDrawerInclude?.run {
                    view?.findViewById<ViewGroup>(R.id.design_bottom_sheet)?.let {
                        TransitionManager.beginDelayedTransition(it, null)
                    }
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) logCategoriesViewedEvent()
                }
                casinoHomePageProvider.onBottomSheetStateChanged()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                updateBlur()
                binding?.categoriesDrawerInclude?.run {
                    val shownItems: List<View> = listOf(
                        controlsWhenOpenContainer,
                        categoriesListScrollView,
                        categoriesTitleText
                    )
                    val hiddenItems: MutableList<View> = mutableListOf(
                        controlsWhenClosedContainer
                    )
                    // The "no categories selected" header fades out with the closed controls only
                    // while nothing is selected. Otherwise its alpha is left alone.
                    if (filteredItems.isEmpty()) hiddenItems.add(noCategoriesSelectedHeader)
                    // For example, a slideOffset of 0.25 sets the open controls' alpha to 0.25 and
                    // the closed controls' alpha to 0.75.
                    shownItems.forEach { it.alpha = slideOffset }
                    hiddenItems.forEach { it.alpha = (1 - slideOffset) }
                    // At the two ends, only the matching container stays visible. In between, both
                    // are visible so they can cross-fade. The when picks the container that is
                    // then made VISIBLE.
                    when (slideOffset) {
                        0f -> {
                            controlsWhenOpenContainer.visibility = View.GONE
                            controlsWhenClosedContainer
                        }
                        1f -> {
                            controlsWhenClosedContainer.visibility = View.GONE
                            controlsWhenOpenContainer
                        }
                        else -> {
                            controlsWhenClosedContainer.visibility = View.VISIBLE
                            controlsWhenOpenContainer
                        }
                    }.visibility = View.VISIBLE
                }
            }
        }

        bottomSheetBehavior.setBottomSheetCallback(callBack)

        // Calls onSlide directly with the end offset so that alpha and visibility match the
        // starting state without waiting for a drag.
        if (categoriesDrawerState == BottomSheetBehavior.STATE_EXPANDED) {
            setBottomSheetVisibility(true)
            callBack.onSlide(binding.categoriesDrawerInclude.categoriesDrawer, 1f)
        } else {
            setBottomSheetVisibility(false)
            callBack.onSlide(binding.categoriesDrawerInclude.categoriesDrawer, 0f)
        }
    }

    private fun initCategoriesDrawer() {
        context?.let { nonNullContext ->
            binding.categoriesDrawerInclude.run {
                if (AppDepComponent.componentDep.isFeatureEnabled(InDevelopmentFeature.FullScreenApp)) {
                    // Resets the peek height to the base dimension before adding the bottom inset,
                    // so repeated inset dispatches do not pile up. For example, 120px plus a 48px
                    // inset gives 168px.
                    ViewCompat.setOnApplyWindowInsetsListener(drawerMainBody, PaddingInsetsListener(false, false, false, true) { _, insets ->
                        BottomSheetBehavior.from(categoriesDrawer).apply {
                            peekHeight =
                                resources.getDimensionPixelSize(DimenResourceIds.casino_category_bottom_sheet_peek_height)

                            val margin = peekHeight.plus(insets.systemWindowInsetBottom)
                            peekHeight = margin
                        }
                        insets
                    })
                }

                categoriesDrawer.visibility = View.VISIBLE
                // Uses any restored filteredItems to preselect rows before the adapter is created.
                val initialSelectedItemIndexes = buildSelectedIndexes()
                categoriesAdapter = CategoryArrayAdapter(
                    nonNullContext,
                    items,
                    initialSelectedItemIndexes
                )

                // Must run after categoriesAdapter is assigned, since it sets the adapter's
                // selection and notifies it.
                updateCategoriesFromContent()

                categoriesList.adapter = categoriesAdapter
                // The empty view is shown while the adapter has no rows.
                categoriesList.setEmptyView(empty)

                controlsWhenOpenContainer.setOnClickListener {
                    setBottomSheetVisibility(false)
                    logCategoriesClosedEvent()
                }
                controlsWhenClosedContainer.setOnClickListener {
                    setBottomSheetVisibility(true)
                }
                showButtons.showSelectedButton.setOnClickListener {
                    setBottomSheetVisibility(false)
                    logSelectedCategoriesEvent()
                }
                showButtons.showAllButton.setOnClickListener {
                    // Collapses after resetting the adapter's selection. It does not change
                    // filteredItems here directly.
                    categoriesAdapter.showAll()
                    logShowAllCategoriesEvent()
                    setBottomSheetVisibility(false)
                }

                initActiveCategoryView()
                showActiveCategoryView()
            }
        }
    }

    /**
     * Returns one entry: the category key mapped to the selected descriptions joined with commas,
     * for example "Slots,Live". An empty selection gives an empty string.
     */
    private fun getSelectedCategories(): Map<String, String> {
        val map = mutableMapOf<String, String>()

        val key = AnalyticsTags.AttributeKeys.CATEGORY_KEY.key
        val values = filteredItems.map { it.description }.joinToString(",")

        map[key] = values

        return map
    }

    private fun clipCorners() {
        binding.categoriesDrawerInclude.categoriesDrawer.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val cornerRadius =
                    resources.getDimensionPixelSize(DimenResourceIds.casino_category_drawer_top_corner_radius)
                // The rounded rectangle reaches cornerRadius past the view's bottom edge, so its
                // lower corners fall outside the view and only the top two corners look rounded.
                // For example, a 500px-tall view with a 24px radius gets a rectangle down to
                // 524px.
                outline.setRoundRect(0, 0, view.width, view.height + cornerRadius, cornerRadius.toFloat())
            }
        }
        binding.categoriesDrawerInclude.categoriesDrawer.clipToOutline = true
    }

    /**
     * Refills items only when the provider has category elements. Otherwise items keeps its
     * contents, but the show-all button state is still refreshed. It needs categoriesAdapter to be
     * assigned.
     */
    private fun updateCategoriesFromContent() {
        AppDepComponent.componentDep.let { appDepComponent ->
            if (appDepComponent.contentProviderInterface.hasGameCategoryDictionaryElements()) {
                appDepComponent.contentProviderInterface.gameCategoryDictionaryElements.also { contentCategories ->
                    items.clear()
                    contentCategories.forEach { category ->
                        items.add(
                            CategoryListItem(
                                id = category.id,
                                description = category.description,
                                urlFriendlyName = category.urlFriendlyName,
                                imagePath = category.imagePath,
                                activeImagePath = category.activeImagePath
                            )
                        )
                    }
                    updateCategoriesLayoutHeight(items.count())
                    // Selection is mapped again by description against the new items.
                    categoriesAdapter.selectedIndexes = buildSelectedIndexes()
                    categoriesAdapter.notifyDataSetChanged()
                }
            }
            enableShowAllButton()
        }
    }

    private fun initActiveCategoryView() {
        activeCategoriesAdapter = SliderRecyclerAdapter(object : AdapterDataSource {
            // Returns the current filteredItems object on each call instead of capturing one list.
            override fun <T : Any?> getDataSet(): MutableList<AdapterItem> = filteredItems as MutableList<AdapterItem>
            override fun getParameters(): Bundle = Bundle()
        }, object : ItemClickListener {
            override fun onItemClick(item: AdapterItem, selectionIndex: Int, parameters: Bundle?) {
                // A tap is logged only when parameters exist. A missing "Icon" or "Text" value is
                // sent as an empty string.
                if (parameters != null) {
                    AppDepComponent.componentDep.analyticsHandler.tagEvent(
                        AnalyticsTags.Events.CATEGORY_DRAWER_COLLAPSED_TAPPED.tag,
                        mapOf(
                            AnalyticsTags.AttributeKeys.ICON.key to (parameters.getString("Icon")
                                ?: ""),
                            AnalyticsTags.AttributeKeys.ICON_TEXT.key to (parameters.getString("Text") ?: "")
                        )
                    )
                }
            }
        })
        // Registers the delegate that draws items of the CASINO_CATEGORY_INDICATOR view type.
        activeCategoriesAdapter.delegatesManager.addDelegate(
            ViewHolderType.CASINO_CATEGORY_INDICATOR,
            CategoryListAdapter()
        )
        activeCategoriesAdapter.notifyDataSetChanged()

        binding.categoriesDrawerInclude.run {
            activeCategoriesRecycler.adapter = activeCategoriesAdapter
            activeCategoriesRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    private fun enableShowAllButton() {
        // Show all is enabled exactly when the categories adapter has at least one row.
        binding.categoriesDrawerInclude.showButtons.showAllButton.isEnabled = !categoriesAdapter.isEmpty
    }

    /**
     * With an empty selection, "show selected" is disabled and the active strip is hidden
     * entirely. Any selection enables the button and shows the strip.
     */
    private fun showActiveCategoryView() {
        binding.categoriesDrawerInclude.run {
            if (filteredItems.isEmpty()) {
                showButtons.showSelectedButton.isEnabled = false
                activeCategoriesRecycler.visibility = View.GONE
            } else {
                showButtons.showSelectedButton.isEnabled = true
                activeCategoriesRecycler.visibility = View.VISIBLE
            }
            enableShowAllButton()
        }
    }

    private fun updateBlur() {
        UIEventMessageWrapper(UIEventMessageType.BLUR_UPDATE)
    }

    // region analytics helpers
    private fun logCategoriesClosedEvent() =
        AppDepComponent.componentDep.analyticsHandler.tagEvent(
            AnalyticsTags.Events.CATEGORY_FILTER_CLOSED.tag
        )

    private fun logCategoriesViewedEvent() =
        AppDepComponent.componentDep.analyticsHandler.tagEvent(
            AnalyticsTags.Events.CATEGORY_FILTER_VIEWED.tag
        )

    private fun logSelectedCategoriesEvent() =
        AppDepComponent.componentDep.analyticsHandler.tagEvent(
            AnalyticsTags.Events.CATEGORY_SHOW_SELECTED_TAPPED.tag,
            getSelectedCategories()
        )

    private fun logShowAllCategoriesEvent() =
        AppDepComponent.componentDep.analyticsHandler.tagEvent(
            AnalyticsTags.Events.CATEGORY_SHOW_ALL_TAPPED.tag
        )
    // endregion

    companion object {
        // These are bundle keys that onSaveInstanceState writes and onViewCreated reads back.
        const val FILTER_ITEMS_PARCEL_KEY = "FILTER_ITEMS_PARCEL_KEY"
        const val CATEGORY_ACTIVE_IMAGE_TAG = "CategoryActiveImage"
        const val CATEGORY_DRAWER_STATE = "CATEGORY_DRAWER_STATE"
    }
}
