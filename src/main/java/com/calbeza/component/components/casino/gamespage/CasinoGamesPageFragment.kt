/*
 * Shows the casino games as a grid in a RecyclerView, using adapter delegates for a spacer, game
 * pods, a games ViewPager2 and a footer. All data comes from the shared casinoHomePageProvider,
 * read afresh on every adapter call. Home page messages arrive on the event bus, are queued, and
 * are handled in uiReadyToBeUpdated, where the list is refreshed and scrolled. Layout manager and
 * pager state is saved either to the outState bundle or, when that was skipped, to the
 * presentation layer under TAG, and is read back in onViewStateRestored. A NavBarScrollListener
 * moves the nav bar preference views, but only when both of its views exist.
 */
package com.calbeza.component.components.casino.gamespage

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.CasinoGamesPageBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ViewIds
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.adapter_framework.SliderRecyclerAdapter
import com.calbeza.component.adapter_framework.ViewHolderType
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.casino.homepage.CasinoHomePageMessage
import com.calbeza.component.components.casino.homepage.CasinoHomePageUpdate
import com.calbeza.component.components.casino.homepage.CasinoHomepageView
import com.calbeza.component.components.casino.prefs.GamesViewType
import com.calbeza.component.components.casino.prefs.NavBarScrollListener
import com.calbeza.component.fragments.BaseFragment
import com.calbeza.component.interfaces.FragmentTransitionHandler
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.utilities.UIEventMessageWrapper
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import app.footer.FooterAdapter
import spacer.SpacerAdapter

/**
 * Fragment that manages and displays the games grid in a [RecyclerView]. Movement of the nav
 * bar preference views is managed by a [NavBarScrollListener] added to the recycler view.
 */
class CasinoGamesPageFragment : BaseFragment<CasinoGamesPageBinding>(),
    FragmentTransitionHandler {
    /**
     * Clicks on grid items are ignored; this listener is given to the adapter only because the
     * adapter's constructor needs one.
     */
    private val onItemClickListener = EmptyItemClickListener()

    /**
     * Created in initView and set to null in onDestroyView; the null-safe calls elsewhere do
     * nothing while no view exists.
     */
    private var pageRecyclerAdapter: SliderRecyclerAdapter? = null

    // Only setup once suitable views are found to add
    private var prefsNavBarScrollListener: NavBarScrollListener? = null

    // Layout manager state kept between onPause and onResume
    private var recyclerParcel: Parcelable? = null

    /**
     * One instance lives as long as the fragment and is reused by each new view; onDestroyView
     * detaches it so initView can attach it to the next RecyclerView.
     */
    private val layoutManager = object :
        GridLayoutManager(context, CasinoTileType.TileLayout.spanCount, LinearLayoutManager.VERTICAL, false) {

        /**
         * When the adapter only holds a single item, the focus is searched
         * downwards from the focused view instead.
         */
        override fun onInterceptFocusSearch(focused: View, direction: Int): View? {

            // Example: the adapter holds one item and focus moves FOCUS_FORWARD, so the next view
            // below the focused one is chosen instead of the default result.
            return super.onInterceptFocusSearch(focused, direction).let { view ->

                if (pageRecyclerAdapter?.itemCount == 1 && direction == View.FOCUS_FORWARD) {
                    val nextFocusedView = focused.focusSearch(View.FOCUS_DOWN)
                    // If nothing lies below, the result from the default search is kept.
                    nextFocusedView ?: view
                } else
                    view
            }
        }

        override fun onLayoutCompleted(state: RecyclerView.State?) {

            super.onLayoutCompleted(state)

            // Every finished layout pass sends a BLUR_UPDATE UI event.
            UIEventMessageWrapper.invoke(UIEventMessageType.BLUR_UPDATE)
        }
    }

    // This boolean flag will allow us to know in onDestroyView
    // if the state still has to be saved.
    private var onSaveInstanceWasCalled = false

    // Span size is chosen by view type
    private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

        // Footer, spacer and unknown types fill a whole row, as does any position when no adapter
        // exists; game pods get their width from spanUnits, given their position and the games
        // range.
        override fun getSpanSize(position: Int): Int =
            pageRecyclerAdapter?.getItemViewType(position)?.let { viewType ->
                when (viewType) {
                    ViewHolderType.FOOTER.value, ViewHolderType.SPACER.value -> CasinoTileType.TileLayout.spanCount
                    // initView always installs a GamesPageModel, so this cast
                    // holds while the adapter exists.
                    ViewHolderType.GAME_POD.value -> CasinoTileType.TileLayout.spanUnits(
                        position,
                        (pageRecyclerAdapter?.adapterInterface as GamesPageModel).gamesIndexRange
                    )
                    else -> CasinoTileType.TileLayout.spanCount
                }
            } ?: CasinoTileType.TileLayout.spanCount
    }

    /**
     * Fetch the position of the game the user is currently looking at,
     * relative to the start of the games.
     */
    private val currentlyVisibleGamePosition: Int
        get() {
            (pageRecyclerAdapter?.adapterInterface as GamesPageModel).gamesIndexRange.first.let { gamesStartIndex ->
                var visibleGamePosition = gamesStartIndex

                // Large: the first fully visible adapter position minus the games start gives a
                // position relative to the games, e.g. start 2, first visible 7 gives 5. Small:
                // the pager's currentItem is used; if no pager is found, the value stays at
                // gamesStartIndex.
                when (casinoHomePageProvider.selectedGamesViewType) {
                    GamesViewType.Large -> {
                        visibleGamePosition =
                            ((binding.casinoGamesPageRecyclerView.layoutManager as? GridLayoutManager)
                                ?.findFirstCompletelyVisibleItemPosition() ?: gamesStartIndex) - gamesStartIndex
                    }
                    // ViewPager2 whose current position is used
                    GamesViewType.Small -> binding.casinoGamesPageRecyclerView.findViewById<ViewPager2>(
                        ViewIds.gameInfoPagerContainer
                    )?.let {
                        visibleGamePosition = it.currentItem
                    }
                }

                return visibleGamePosition
            }
        }

    /**
     * Scroll to the given game position.
     *
     * For large game view we scroll within the ViewPager2 once the list is back at the top.
     *
     * For small games view we scroll within a [GridLayoutManager], offset by the top nav bar height.
     */
    private fun setCurrentlyVisibleGamePosition(position: Int) {
        (pageRecyclerAdapter?.adapterInterface as GamesPageModel).gamesIndexRange.first.let { gamesStartIndex ->
            if (casinoHomePageProvider.selectedGamesViewType == GamesViewType.Large) {
                // Large: the list returns to the top, and the pager page is set in a post so the
                // pager has been laid out; this happens only if item 0 is the pager type.
                // Otherwise the position is turned back into an adapter position, e.g. 3 with
                // start 2 gives 5, placed topNavBarHeight below the top.
                binding.casinoGamesPageRecyclerView.scrollToPosition(0)
                view?.post {
                    if (pageRecyclerAdapter?.getItemViewType(0) == ViewHolderType.CASINO_GAMES_VIEWPAGER.value)
                        binding.casinoGamesPageRecyclerView.findViewById<ViewPager2>(ViewIds.gameInfoPagerContainer)
                            ?.setCurrentItem(position, false)
                }
            } else {
                (binding.casinoGamesPageRecyclerView.layoutManager as? GridLayoutManager)
                    ?.scrollToPositionWithOffset(
                        position + gamesStartIndex,
                        casinoHomePageProvider.topNavBarHeight
                    )
            }
        }
    }

    /**
     * Read on every access, not cached; the !! throws if the orchestrator has no provider.
     */
    private val casinoHomePageProvider: CasinoHomepageView
        get() = AppDepComponent.componentDep.orchestratorInterface.casinoHomePageProvider!!

    /**
     * The default view model extras are replaced with an empty set.
     */
    override val defaultViewModelCreationExtras: CreationExtras get() =
        CreationExtras.Empty

    override fun injectLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CasinoGamesPageBinding = CasinoGamesPageBinding
        .inflate(inflater, container, false)

    /**
     * Used by onDestroyView to capture state into a new bundle when onSaveInstanceState did not
     * run.
     */
    private fun saveInstanceState(): Bundle = Bundle().also { saveInstanceState(it) }

    /**
     * Called from [onSaveInstanceState] and, through the overload without
     * arguments, from [onDestroyView].
     */
    private fun saveInstanceState(outState: Bundle) {
        // Tells onDestroyView that state is already stored; onResume clears the flag again.
        onSaveInstanceWasCalled = true

        // Captured before the adapter is detached below, while the layout manager still holds the
        // current scroll state.
        val parcelable = binding.casinoGamesPageRecyclerView.layoutManager?.onSaveInstanceState()

        // onViewStateRestored reads this key back through restoreInstanceState.
        outState.putParcelable(BUNDLE_KEY, parcelable)

        // Detach first
        binding.casinoGamesPageRecyclerView.adapter = null

        // Reattach
        binding.casinoGamesPageRecyclerView.adapter = pageRecyclerAdapter

        // Save the ViewPager2 state
        (pageRecyclerAdapter?.delegatesManager?.getDelegateForViewType(ViewHolderType.CASINO_GAMES_VIEWPAGER.value) as? CasinoViewPagerAdapter)?.apply {
            // The pager delegate writes its own state into the same bundle, next to the layout
            // manager state.
            onSaveInstanceState(outState)
        }

        // Runs the base fragment saving, whether this method was reached from onSaveInstanceState
        // or from onDestroyView.
        super.onSaveInstanceState(outState)
    }

    private fun initPrefsBarScrolling() {
        // Find the views the NavBarScrollListener is concerned with
        binding.casinoGamesPageRecyclerView.rootView.findViewById<View>(ViewIds.navBarUpperPreferencesContainer).let { transformableView ->
            binding.casinoGamesPageRecyclerView.rootView.findViewById<View>(ViewIds.navBarSortMenuContainer).let { outerTransformableView ->
                if (transformableView != null && outerTransformableView != null) {
                    // Made only when both views are found in the root hierarchy; otherwise the
                    // field stays null and each later resetPosition call is skipped.
                    NavBarScrollListener(
                        transformableView,
                        outerTransformableView
                    ).apply {
                        binding.casinoGamesPageRecyclerView.addOnScrollListener(this)
                        // Kept so onDestroyView can remove it from the RecyclerView.
                        this@CasinoGamesPageFragment.prefsNavBarScrollListener = this
                    }
                }
            }
        }
    }

    private fun initView() {
        // The model only forwards to the provider, so each notifyDataSetChanged shows the
        // provider's current grid data and games range.
        pageRecyclerAdapter = SliderRecyclerAdapter(object :
            GamesPageModel {

            override fun <T> getDataSet(): List<AdapterItem>
                = casinoHomePageProvider.gridDataSet

            override fun getGamesIndexRange(): IntRange
                = casinoHomePageProvider.getGamesIndexRange

            // Every call returns a new empty bundle.
            override fun getParameters(): Bundle
                = Bundle()

        }, onItemClickListener).apply {

            // These four view types decide how each item is bound; spanSizeLookup and the pager
            // save and restore code look up the same types.
            delegatesManager?.let {
                it.addDelegate(ViewHolderType.SPACER, SpacerAdapter())
                it.addDelegate(ViewHolderType.GAME_POD, CasinoGamesAdapter())
                it.addDelegate(ViewHolderType.CASINO_GAMES_VIEWPAGER, CasinoViewPagerAdapter())
                it.addDelegate(ViewHolderType.FOOTER, FooterAdapter())
            }
        }

        binding.casinoGamesPageRecyclerView.apply {
            adapter = pageRecyclerAdapter
            // The span lookup is set on the shared layout manager each time it is attached to a
            // new view.
            layoutManager = this@CasinoGamesPageFragment.layoutManager.apply {
                spanSizeLookup = this@CasinoGamesPageFragment.spanSizeLookup
            }
        }

        // The first bind happens here, using whatever data the provider holds.
        pageRecyclerAdapter?.notifyDataSetChanged()
    }

    private fun logVisibleGamesSize(gamesViewSize: String) {

        // Compared against the enum name passed from uiReadyToBeUpdated, so any name other than
        // "Large" is logged as the small grid.
        val tag = if (gamesViewSize == "Large")
            AnalyticsTags.Events.LARGE_GAMES_GRID_VIEWED
        else
            AnalyticsTags.Events.SMALL_GAMES_GRID_VIEWED

        AppDepComponent.componentDep.analyticsHandler.tagEvent(tag.tag)
    }

    /**
     * We hide the [RecyclerView] while restoring the layout manager + [CasinoViewPagerAdapter] states.
     */
    private fun restoreInstanceState(savedInstanceState: Bundle) {
        // The list stays hidden while both saved states are applied, then is shown again at the
        // end.
        binding.casinoGamesPageRecyclerView.visibility = View.INVISIBLE

        // The layout manager receives null when the bundle lacks the key.
        binding.casinoGamesPageRecyclerView.layoutManager?.onRestoreInstanceState(savedInstanceState.getParcelable(BUNDLE_KEY))

        (pageRecyclerAdapter?.delegatesManager?.getDelegateForViewType(ViewHolderType.CASINO_GAMES_VIEWPAGER.value) as? CasinoViewPagerAdapter)?.apply {
            onRestoreInstanceState(savedInstanceState)
        }

        binding.casinoGamesPageRecyclerView.visibility = View.VISIBLE
    }

    /**
     * The analytics tag comes from the provider, not from this fragment.
     */
    override fun getAnalyticsTag(): String = casinoHomePageProvider.analyticsTag

    /**
     * Puts this fragment in the home screen child container under TAG, which is also the key for
     * the presentation layer state.
     */
    override fun getShowFragmentTransaction(fragmentTransaction: FragmentTransaction): FragmentTransaction =
        fragmentTransaction.replace(
            ViewIds.homeScreenChildContainer,
            this@CasinoGamesPageFragment,
            TAG
        )


    override fun onCreate(savedInstanceState: Bundle?) {
        // Both event flags are set before super.onCreate runs; the subscriber below receives
        // CasinoHomePageMessage events.
        registerForEvents = true
        receiveEventsInBackground = true
        super.onCreate(savedInstanceState)
    }

    /**
     * Hands the state to the presentation layer unless [onSaveInstanceState]
     * already saved it, then releases the scroll listener and the adapter.
     */
    override fun onDestroyView() {
        // Without a prior onSaveInstanceState, state is handed to the presentation layer so
        // onViewStateRestored can fetch it.
        if (!onSaveInstanceWasCalled)
            presentationLayer?.saveSavedStateBundle(TAG, saveInstanceState())

        // The listener is removed so it cannot keep acting on views from this destroyed layout.
        prefsNavBarScrollListener?.let { binding.casinoGamesPageRecyclerView.removeOnScrollListener(it) }
        prefsNavBarScrollListener = null

        // Release the adapter and detach the layout manager
        binding.casinoGamesPageRecyclerView.adapter = null
        // Detached because this layout manager outlives the view; RecyclerView rejects a layout
        // manager that is still attached to another RecyclerView.
        binding.casinoGamesPageRecyclerView.layoutManager = null
        pageRecyclerAdapter = null

        super.onDestroyView()
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: CasinoHomePageMessage<*>) {
        // Messages are only queued here; uiReadyToBeUpdated handles them later.
        addToUIEventQueue(eventMessage)
    }

    override fun onPause() {
        // The scroll state is saved on pause and applied again in onResume.
        recyclerParcel = binding.casinoGamesPageRecyclerView.layoutManager?.onSaveInstanceState()
        super.onPause()
    }

    override fun onResume() {
        recyclerParcel?.let {
            binding.casinoGamesPageRecyclerView.layoutManager?.onRestoreInstanceState(it)
        }
        super.onResume()
        // Cleared after resuming, so a view destroyed from here on saves its state again unless
        // onSaveInstanceState runs first.
        onSaveInstanceWasCalled = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The overload also clears the adapter and sets it again, and sets
        // onSaveInstanceWasCalled.
        saveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter and layout manager must be attached here, because onViewStateRestored runs
        // after onViewCreated and restores state into them.
        initView()
        initPrefsBarScrolling()
    }

    /**
     * Falls back to the state kept by the presentation layer when no saved state is given.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        (savedInstanceState ?: presentationLayer?.getAndConsumeSavedStateBundle(TAG)).let {
            // Restores only when a bundle exists, from either source; super then gets that bundle,
            // which may be null.
            it?.let { bundle ->
                restoreInstanceState(bundle)
            }

            super.onViewStateRestored(it)
        }
    }

    override fun uiReadyToBeUpdated() {

        // Runs until the queue is empty, handling each event in turn.
        while (hasUIEvents()) {

            with(uiEvent) {
                when (uiEventType) {

                    // Only home page update commands are acted on; other event types are still
                    // passed to super below.
                    UIEventMessageType.CASINO_HOME_PAGE_UPDATE -> (this as CasinoHomePageMessage<*>).command?.let { commandMessage ->
                        when(commandMessage.event) {
                            // A plain data refresh also puts the nav bar preference views back to
                            // their starting position.
                            CasinoHomePageUpdate.Event.NOTIFY_DATASET_CHANGED -> {

                                pageRecyclerAdapter?.notifyDataSetChanged()

                                prefsNavBarScrollListener?.resetPosition()
                            }
                            // New categories refresh the list and return to the first game.
                            CasinoHomePageUpdate.Event.UPDATED_SELECTED_CATEGORIES -> {
                                pageRecyclerAdapter?.notifyDataSetChanged()

                                prefsNavBarScrollListener?.resetPosition()

                                setCurrentlyVisibleGamePosition(0)
                            }
                            CasinoHomePageUpdate.Event.UPDATED_SELECTED_GAMES_VIEW_TYPE -> {

                                // Read before the refresh, while the old view type's layout still
                                // holds the position.
                                val totalGamePosition = currentlyVisibleGamePosition

                                pageRecyclerAdapter?.notifyDataSetChanged()

                                prefsNavBarScrollListener?.resetPosition()
                                // The position is set again in the new view type, so the same game
                                // stays in view.
                                setCurrentlyVisibleGamePosition(totalGamePosition)
                                logVisibleGamesSize(casinoHomePageProvider.selectedGamesViewType.name)
                            }
                            CasinoHomePageUpdate.Event.UPDATE_NAV_BAR_HEIGHT -> {

                                pageRecyclerAdapter?.apply {

                                    // Only the first item is rebound, and only when it is a
                                    // spacer.
                                    if (getItemViewType(0) == ViewHolderType.SPACER.value) {
                                        notifyItemChanged(0)
                                    }
                                }
                            }
                            else -> { /* NOOP */ }
                        }
                    }
                    else -> { /* NOOP */ }
                }

                // super.uiReadyToBeUpdated is called for every event, handled or not.
                super.uiReadyToBeUpdated(this)
            }
        }
    }

    /**
     * Every click is ignored; nothing is read from the item or its parameters.
     */
    class EmptyItemClickListener : ItemClickListener {
        override fun onItemClick(item: AdapterItem, position: Int, parameters: Bundle?) {}
    }

    companion object {

        /**
         * Bundle key to fetch the layout manager state
         */
        private const val BUNDLE_KEY = "GAMES_GRID_LAYOUT_MANAGER_STATE"

        /**
         * Falls back to an empty string when the class has no canonical name.
         */
        val TAG = CasinoGamesPageFragment::class.java.canonicalName ?: ""
    }
}
