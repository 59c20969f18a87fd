/*
 * Drives the app's bottom navigation bar. It inflates one of two layouts depending on whether the
 * bingo app is enabled, and every item accessor repeats that same check to pick the matching
 * binding. Event-bus messages are only queued when they arrive; `uiReadyToBeUpdated` later reads
 * the current message and changes item visibility, the highlighted tab or the featured balance
 * text. A tap highlights the item, asks the presentation layer for the matching home screen and
 * tags an analytics event. The companion's `selectedTabId` is shared by every instance and is
 * written by both `selectItem` and `showHomeScreenBasedOnSelectedItem`.
 */
package com.calbeza.component.components.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.isVisible
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBinding

import app.ui.binding.BingoBottomNavigationBinding as BingoBottomNavigationContainerBinding
import app.ui.binding.BottomNavigationBinding as BottomNavigationContainerBinding

import org.greenrobot.eventbus.Subscribe as EventSubscriber

import com.calbeza.component.AppDepComponent
import com.calbeza.component.StringResourceIds
import com.calbeza.component.ViewIds
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.navigation.NavBarUpdate.Event
import com.calbeza.component.components.rooms.BingoRoomsHelper
import com.calbeza.component.fragments.BaseFragment
import com.calbeza.component.interfaces.FragmentTransitionHandler
import com.calbeza.component.interfaces.UserDataProvider
import com.calbeza.component.providers.HardcodedFeaturesProvider.InDevelopmentFeature
import com.calbeza.component.providers.HardcodedFeaturesProvider.RegulatedFeature
import com.calbeza.component.uiEvents.TypedUIEventMessage2
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.widgets.NavigationItem

/**
 * Shows itself through `getShowFragmentTransaction` and takes its bar state from queued UI event
 * messages rather than direct calls.
 */
class BottomNavigationFragment : BaseFragment<ViewBinding>(),
    FragmentTransitionHandler {

    companion object {
        // Shared by all instances so the selected tab survives fragment recreation
        private var selectedTabId = ViewIds.navBarItemFeatured
        /**
         * Falls back to an empty string when the class has no canonical name, and is used as the
         * fragment tag when the fragment is added.
         */
        val TAG = BottomNavigationFragment::class.java.canonicalName ?: ""
    }

    override val defaultViewModelCreationExtras: CreationExtras get() {
        // View models created through the default factory receive no creation extras from this
        // fragment.
        return CreationExtras.Empty
    }

    override fun getShowFragmentTransaction(ft: FragmentTransaction): FragmentTransaction {
        // Only adds the fragment to the lower container under `TAG` and returns the same
        // transaction, so the caller still has to commit it.
        return ft.add(ViewIds.navBarLowerContainer, this, TAG)
    }

    override fun injectLayout(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // The binding casts in every accessor below assume this flag gives the same answer for the
        // whole life of the view; if it changed, the casts would throw `ClassCastException`.
        return if (BingoRoomsHelper.isBingoAppEnabled()) {
            BingoBottomNavigationContainerBinding.inflate(inflater, container, false)
        } else {
            BottomNavigationContainerBinding.inflate(inflater, container, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before `super.onCreate` so the value is already in place while the base class runs
        // its own setup.
        receiveEventsInBackground = true

        super.onCreate(savedInstanceState)
    }

    /**
     * Both subscribers only enqueue; the message is acted on later in `uiReadyToBeUpdated`, not on
     * the posting thread.
     */
    @EventSubscriber
    fun onEventMessage(event: NavBarUiEventMessage<*>) {
        addToUIEventQueue(event)
    }

    @EventSubscriber
    fun onEventMessage(event: TypedUIEventMessage2<*>) {
        addToUIEventQueue(event)
    }

    /**
     * Highlights the tapped item first; the screen call then also tags analytics and records
     * `selectedTabId`.
     */
    fun onNavigationItemClicked(item: View) {
        selectItem(item)
        showHomeScreenBasedOnSelectedItem(item.id)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Featured is marked selected only on a fresh creation, not when the view is rebuilt from
        // saved state.
        if (savedInstanceState == null) {
            navigationItemFeatured.setSelected(true)
        }

        // Visibility is set up before listeners are attached, and it may already switch away from
        // a no-longer-available offers tab.
        initItemsVisibilityState()
        initClickListeners()
    }

    override fun uiReadyToBeUpdated() {
        super.uiReadyToBeUpdated()

        if (hasUIEvents()) {
            // The `uiEvent` label lets the nested `NavBarUpdate` scope reach the outer message
            // object.
            uiEvent.run uiEvent@{
                when (this.uiEventType) {
                    UIEventMessageType.NAVBAR_UPDATE -> {
                        (this.dataObject as? NavBarUpdate)?.run {
                            when (this.event) {
                                Event.INITIALISE,
                                Event.ENABLED_FEATURES_UPDATED -> {
                                    initItemsVisibilityState()
                                }

                                // The URL is read from the same `NavBarUpdate` payload; a null URL
                                // does nothing.
                                Event.SHOW_OFFERS_PAGE -> {
                                    (this@uiEvent.dataObject as? NavBarUpdate)
                                        ?.url
                                        ?.let { handleShowOffersPage(it) }
                                }

                                Event.SELECT_FEATURED_TAB -> selectItem(navigationItemFeatured)
                                Event.SELECT_GAMES_TAB -> selectItem(navigationItemGames)
                                // The select events only change the highlight and `selectedTabId`:
                                // no screen is shown and no analytics are tagged. A tab is
                                // highlighted only if it can currently be visible.
                                Event.SELECT_ROOMS_TAB -> {
                                    if (isShowRoomsContent()) {
                                        selectItem(navigationItemRooms)
                                    }
                                }

                                Event.SELECT_OFFERS_TAB -> {
                                    if (isShowOffersContent()) {
                                        selectItem(navigationItemOffers)
                                    }
                                }

                                Event.SELECT_SEARCH_TAB -> {
                                    if (isAppRedesignSearchEnabled) {
                                        selectItem(navigationItemSearch)
                                    }
                                }

                                // Re-runs the balance formatting so the featured label follows the
                                // new currency format.
                                Event.CURRENCY_FORMAT_UPDATED -> initFeaturedBalanceView()
                                else -> {}
                            }
                        }
                    }

                    else -> Unit
                }
            }
        }
    }

    private val bottomNavItemsContainer: LinearLayout
        get() {
            return if (BingoRoomsHelper.isBingoAppEnabled()) {
                (binding as BingoBottomNavigationContainerBinding).bottomNavItemsContainer
            } else {
                (binding as BottomNavigationContainerBinding).bottomNavItemsContainer
            }
        }

    /**
     * Returns position 0 when no categories navigation provider is available.
     */
    private fun getCategoriesSelectedPosition(): Int =
        AppDepComponent.componentDep.categoriesNavigationProvider?.selectedItemPos ?: 0

    private val navigationItemSearch: NavigationItem
        get() {
            return if (BingoRoomsHelper.isBingoAppEnabled()) {
                (binding as BingoBottomNavigationContainerBinding).navBarItemSearch
            } else {
                (binding as BottomNavigationContainerBinding).navBarItemSearch
            }
        }

    val navigationItemFeatured: NavigationItem
        get() {
            return if (BingoRoomsHelper.isBingoAppEnabled()) {
                (binding as BingoBottomNavigationContainerBinding).navBarItemFeatured
            } else {
                (binding as BottomNavigationContainerBinding).navBarItemFeatured
            }
        }

    val navigationItemGames: NavigationItem
        get() {
            return if (BingoRoomsHelper.isBingoAppEnabled()) {
                (binding as BingoBottomNavigationContainerBinding).navBarItemGames
            } else {
                (binding as BottomNavigationContainerBinding).navBarItemGames
            }
        }

    val navigationItemOffers: NavigationItem
        get() {
            return if (BingoRoomsHelper.isBingoAppEnabled()) {
                (binding as BingoBottomNavigationContainerBinding).navBarItemOffers
            } else {
                (binding as BottomNavigationContainerBinding).navBarItemOffers
            }
        }

    val navigationItemRooms: NavigationItem
        get() {
            return if (BingoRoomsHelper.isBingoAppEnabled()) {
                (binding as BingoBottomNavigationContainerBinding).navBarItemRooms
            } else {
                (binding as BottomNavigationContainerBinding).navBarItemRooms
            }
        }

    private fun getUserProfile(): UserDataProvider? = AppDepComponent.componentDep.userConstantsInterface

    /**
     * Counts every visible child of the container, not only the five known items. For example,
     * with featured, games and offers visible and rooms and search gone, the result is 3.
     */
    private fun getVisibleItemsCount(): Int = bottomNavItemsContainer
        .run {
            (0 until childCount).fold(0) { acc, idx ->
                val view = getChildAt(idx)
                if (view.isVisible) acc + 1 else acc
            }
        }

    private fun handleShowOffersPage(url: String) {
        // Does nothing unless the user profile allows offers. Otherwise it highlights offers and
        // opens offers with data built from the given URL; unlike a tap, no analytics event is
        // tagged.
        if (isShowOffersContent()) {
            selectItem(navigationItemOffers)
            presentationLayer?.showHomeScreenOffers(
                fragmentManager,
                AppDepComponent.componentDep.offersWebViewUrlDataProvider?.getAsOffersWebViewUrlData(
                    url
                )
            )
        }
    }

    private fun hideFeaturedBalanceView() {
        // Restores the plain "featured" label in place of a balance.
        navigationItemFeatured.textView?.text = getString(StringResourceIds.featured)
    }

    private fun initClickListeners() {
        navigationItemFeatured.setOnClickListener { this.onNavigationItemClicked(it) }
        navigationItemGames.setOnClickListener { this.onNavigationItemClicked(it) }
        navigationItemRooms.setOnClickListener { this.onNavigationItemClicked(it) }
        navigationItemOffers.setOnClickListener { this.onNavigationItemClicked(it) }
        navigationItemSearch.setOnClickListener { this.onNavigationItemClicked(it) }
    }

    private fun initFeaturedBalanceView() {
        // The balance replaces the featured label only when the redesign flag is on and the user
        // is authenticated. A null balance is still handed to the formatter, and a missing
        // formatter sets the text to null.
        if (isAppRedesignEnabled
            && AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.isAuthenticated()
        ) {
            val totalBalance = AppDepComponent.componentDep.userConstantsInterface?.totalBalance
            val formattedAmount =
                AppDepComponent.componentDep.currencyFormatterProvider?.getFormattedAmount(totalBalance)
            navigationItemFeatured.textView?.text = formattedAmount
        } else {
            hideFeaturedBalanceView()
        }
    }

    private fun initItemsVisibilityState() {
        // Visibility of each item is settled before the weight sum, so the count sees the final
        // state. The balance text is refreshed last.
        initOffersVisibilityState()
        initRoomsVisibilityState()
        initSearchVisibilityState()
        updateNavBarWeightSumBasedOnItemsVisibility()
        initFeaturedBalanceView()
    }

    private fun initOffersVisibilityState() {
        // The regulated flag hides offers regardless of the user profile, and in that branch no
        // fallback from a selected offers tab happens.
        if (AppDepComponent.componentDep.isFeatureEnabled(RegulatedFeature.HideOffersTab)) {
            navigationItemOffers.visibility = View.GONE
        } else {
            navigationItemOffers.visibility =
                if (isShowOffersContent()) View.VISIBLE else View.GONE

            // Fall back to the featured tab when the selected offers tab is no longer available
            if (selectedTabId == ViewIds.navBarItemOffers && !isShowOffersContent()) {
                // Going through the screen method also tags a featured tab-bar tap and sets
                // `selectedTabId` to featured.
                showHomeScreenBasedOnSelectedItem(ViewIds.navBarItemFeatured)
            }
        }
    }

    private fun initRoomsVisibilityState() {
        // The rooms tab is visible exactly when the bingo app is enabled, the same flag that picks
        // the layout.
        navigationItemRooms.visibility = if (isShowRoomsContent()) View.VISIBLE else View.GONE
    }

    private fun initSearchVisibilityState() {
        navigationItemSearch.visibility =
            if (isAppRedesignSearchEnabled) View.VISIBLE else View.GONE
    }

    private val isAppRedesignEnabled: Boolean
        get() = AppDepComponent.componentDep.isFeatureEnabled(InDevelopmentFeature.AppRedesign)

    private val isAppRedesignSearchEnabled: Boolean
        get() = AppDepComponent.componentDep.isFeatureEnabled(InDevelopmentFeature.AppRedesignSearch)

    private fun isShowOffersContent(): Boolean =
        getUserProfile()?.isShowOffersContent == true

    private fun isShowRoomsContent(): Boolean =
        BingoRoomsHelper.isBingoAppEnabled()

    private fun selectItem(view: View?) {
        // Every item is told which item is now selected. Views that are not `NavigationItem` are
        // ignored and leave `selectedTabId` unchanged.
        if (view != null) {
            (view as? NavigationItem)?.run {
                navigationItemFeatured.onNavBarItemSelected(this)
                navigationItemGames.onNavBarItemSelected(this)
                navigationItemRooms.onNavBarItemSelected(this)
                navigationItemOffers.onNavBarItemSelected(this)
                navigationItemSearch.onNavBarItemSelected(this)
                selectedTabId = view.id
            }
        }
    }

    private fun showHomeScreenBasedOnSelectedItem(viewId: Int) {
        // Compares the id against each of the five tab ids in turn. An id matching none of them
        // shows no screen and tags nothing, but is still stored as `selectedTabId`.
        if (viewId == ViewIds.navBarItemFeatured) {
            tagTabBarTapped(AnalyticsTags.Screens.FEATURED)
            presentationLayer?.showHomeScreenFeatured(fragmentManager)
        } else if (viewId == ViewIds.navBarItemGames) {
            tagTabBarTapped(AnalyticsTags.Screens.GAMES)
            presentationLayer?.showHomeScreenGames(
                fragmentManager,
                getCategoriesSelectedPosition()
            )
        } else if (viewId == ViewIds.navBarItemRooms) {
            tagTabBarTapped(AnalyticsTags.Screens.ROOMS)
            presentationLayer?.showHomeScreenRooms(fragmentManager)
        } else if (viewId == ViewIds.navBarItemOffers) {
            tagTabBarTapped(AnalyticsTags.Screens.OFFERS)
            // A tap opens the root offers page, while `handleShowOffersPage` opens data built from
            // a specific URL.
            presentationLayer?.showHomeScreenOffers(
                fragmentManager,
                AppDepComponent.componentDep.offersWebViewUrlDataProvider?.asRootOffersPageUrlData
            )
        } else if (viewId == ViewIds.navBarItemSearch) {
            tagTabBarTapped(AnalyticsTags.Screens.SEARCH)
            presentationLayer?.showHomeScreenSearch(fragmentManager)
        }

        selectedTabId = viewId
    }

    private fun tagTabBarTapped(destination: AnalyticsTags.Screens) {
        // Sends one event per tap, with the destination screen's tag as the only attribute.
        AppDepComponent.componentDep.analyticsHandler.tagEvent(
            AnalyticsTags.Events.BOTTOM_TAB_BAR_TAPPED.tag,
            hashMapOf(AnalyticsTags.AttributeKeys.DESTINATION.key to destination.tag)
        )
    }

    private fun updateNavBarWeightSumBasedOnItemsVisibility() {
        // The weight sum equals the visible item count; for example, four visible items give 4.0.
        bottomNavItemsContainer.weightSum = getVisibleItemsCount().toFloat()
    }
}
