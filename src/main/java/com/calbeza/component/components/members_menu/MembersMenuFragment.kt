/*
 * Shows a dropdown members menu as a back-stacked fragment over the main container. It builds one
 * flat list, menuItems, from the provider: regulatory links, the user info header, the tab bar,
 * then the selected tab's entries. The adapter reads that list through its data source. Opening
 * animates the container height from 0 to the smaller of the list's wrapped height and a
 * screen-derived maximum. Closing animates the height back to 0 and then pops the fragment off the
 * back stack. Event-bus messages are queued and drained in uiReadyToBeUpdated, which either
 * rebuilds the whole list, rebuilds only the tab section, or notifies single rows.
 */
package com.calbeza.component.components.members_menu

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.os.ResultReceiver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import com.calbeza.component.AnimationResIds
import com.calbeza.component.AppDepComponent
import com.calbeza.component.DimenResourceIds
import com.calbeza.component.IntegerResources
import com.calbeza.component.ViewIds
import com.calbeza.component.adapter_framework.DisplayableItem
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.members_menu.MembersMenuTabsAdapterDelegate.TabType
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabContent
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabData
import com.calbeza.component.components.stepup_verification.VerificationBannerViewModel
import com.calbeza.component.enums.LinkType
import com.calbeza.component.feeds.MenuGroup
import com.calbeza.component.feeds.MenuLink
import com.calbeza.component.fragments.BaseFragment
import com.calbeza.component.interfaces.CompletionListener
import com.calbeza.component.interfaces.FragmentTransitionHandler
import com.calbeza.component.interfaces.ResultCallback2
import com.calbeza.component.uiEvents.DataUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.utilities.addSiblingViewsFocusabilityBlocker
import com.calbeza.component.utilities.executeAfterAllAnimationsAreFinished
import app.ui.binding.MembersMenuBinding
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import java.io.Serializable

class MembersMenuFragment : BaseFragment<MembersMenuBinding>(), FragmentTransitionHandler {
    companion object {
        val TAG = MembersMenuFragment::class.java.canonicalName ?: ""
        /**
         * Number of header items (user info and tab bar) that sit between the regulatory links and
         * the tab entries, so tab entries start at 2 plus the regulatory count; with 3 regulatory
         * links they start at index 5.
         */
        const val TAB_INDEX_START = 2
    }

    /**
     * Created in onCreate, so it exists before onViewCreated binds it to the list.
     */
    private lateinit var adapter: MembersMenuAdapter
    /**
     * Last value passed to setProgressBarVisible, kept only so it can be saved and restored with
     * the instance state.
     */
    private var isProgressBarVisible = false
    /**
     * Snapshot of the offers tab data, refreshed by updateMenu, updateMenuTabs and
     * updateClaimedOfferItem, and read when offers are added or reordered.
     */
    private var myOffers: MyOffersTabData? = null

    /**
     * Every use goes through a safe call, so with no provider the menu has no items, counts read
     * as 0 and fetches are skipped.
     */
    val provider : MembersMenuProvider? = AppDepComponent.componentDep.getMembersMenuProvider()

    private val onItemClickListener: ItemClickListener = MenuItemClickListener(this@MembersMenuFragment)
    private var valueAnimator: ValueAnimator? = null
    /**
     * Handed to the adapter through getParameters; after a restore it is whatever was saved and
     * may be null.
     */
    private var menuParameters: Bundle? = Bundle()
    /**
     * The only list the adapter reads, through getDataSet; it is mutated in place, so each change
     * must be followed by a matching adapter notification.
     */
    private var menuItems = mutableListOf<DisplayableItem>()
    /**
     * Stays true until closeMenu starts, which makes later close calls no-ops; a restored false
     * makes onViewCreated remove the fragment at once.
     */
    private var openMenu = true
    private lateinit var stepUpVerificationViewModel: VerificationBannerViewModel

    override fun getAnalyticsTag(): String {
            // The My Offers tab reports its own screen tag; every other tab falls back to the base
            // tag.
            val selectedTab = provider?.membersTabSelectedV8
            return if (selectedTab == TabType.TAB_MYOFFERS) AnalyticsTags.Screens.MY_OFFERS_TAB.tag else super.getAnalyticsTag()
        }

    /**
     * The default factory gets no creation extras from this fragment, such as its arguments.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun injectLayout(inflater: LayoutInflater, container: ViewGroup?): MembersMenuBinding {
        return MembersMenuBinding.inflate(inflater, container, false)
    }

    override fun onBackKeyPressed(): Boolean {
        // Consumes the back press; the fragment is popped only when the close animation ends.
        closeMenu()
        return true
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: BundleEventMessage2) {
        // Bus messages are not handled here; they wait in the UI event queue until
        // uiReadyToBeUpdated drains them.
        addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: DataUIEventMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    override fun getShowFragmentTransaction(ft: FragmentTransaction): FragmentTransaction {
        // The back-stack entry is named TAG so removeMembersMenuFragment can pop exactly this
        // entry.
        ft.addToBackStack(TAG)
        return ft.add(ViewIds.mainContainer, this, TAG)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        receiveEventsInBackground = true
        super.onCreate(savedInstanceState)

        var tabSelected = TabType.TAB_ACCOUNT

        // On a restore the saved list, offers and tab are reused and nothing is fetched; only a
        // fresh creation asks the provider to fetch data.
        if (savedInstanceState != null) {
            openMenu = savedInstanceState.getBoolean("MENU_OPEN")
            // Unchecked cast that relies on onSaveInstanceState having stored the list as a
            // Serializable under the same key.
            menuItems = savedInstanceState.getSerializable("MENU_LINKS") as MutableList<DisplayableItem>
            myOffers = savedInstanceState.getParcelable("MY_OFFERS")
            menuParameters = savedInstanceState.getParcelable("MENU_PARAMETERS")
            // A missing name falls back to the account tab; a name that is not a TabType constant
            // makes valueOf throw.
            tabSelected = savedInstanceState.getString("MENU_TAB_SELECTED")?.let { TabType.valueOf(it) } ?: TabType.TAB_ACCOUNT
            isProgressBarVisible = savedInstanceState.getBoolean("IS_PROGRESS_BAR_VISIBLE")
        } else {
            provider?.fetchData()
        }

        // Written back to the provider because createMenuTabs and the analytics tag read the
        // selected tab from there.
        provider?.membersTabSelectedV8 = tabSelected
        stepUpVerificationViewModel = ViewModelProvider(this)[VerificationBannerViewModel::class.java]

        // The data source reads the fragment's fields on each call, so later reassignments of
        // menuItems or menuParameters reach the adapter without recreating it.
        adapter = MembersMenuAdapter(
            object : MembersMenuDataSource {
                override fun getMyOffersAvailableCount(): Int {
                        return provider?.getMyOffersTabAvailableCount() ?: 0
                    }
                override fun getUnreadMessageCount(): Int =
                    provider?.getUnreadMessagesCount() ?: 0
                override fun <T> getDataSet(): List<DisplayableItem> {
                    return menuItems
                }

                override fun getParameters(): Bundle? =
                    menuParameters
            },
            onItemClickListener,
            stepUpVerificationViewModel
        )
    }

    @Suppress("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lifecycle.addSiblingViewsFocusabilityBlocker(view)

        with(binding.membersMenuListView) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MembersMenuFragment.adapter
            outlineProvider = MenuOutlineProvider(this)
            clipToOutline = true
        }

        // A menu restored as closed is removed right away; otherwise items are built only when the
        // provider reports any.
        if (!openMenu) {
            removeMembersMenuFragment()
        } else if (provider?.hasMenuItems() == true) {
            createMenuItems()
            adapter.notifyDataSetChanged()
            // The position is applied on the next layout pass, and the open animation is posted,
            // so both run once the views have been laid out and measured.
            positionMenuOnNextLayout()
            binding.membersMenuContainerLayout.post {
                animateOpenMenuOnLayout()
            }
        }

        // Taps on the background container or the parent layout both close the menu.
        binding.membersMenuContainerLayout.setOnClickListener {
            closeMenuOnContainerClick(it)
        }

        binding.membersMenuParentLayout.setOnClickListener {
            closeMenuOnParentClick(it)
        }
    }

    private fun closeMenuOnParentClick(view: View?) {
        closeMenu()
    }

    private fun closeMenuOnContainerClick(view: View?) {
        closeMenu()
    }

    private fun animateOpenMenuOnLayout() {
        animateOpenMenu()
    }

    private fun positionMenuOnNextLayout() {
        // One-shot listener: it unregisters itself after the first layout, so the menu is
        // positioned once per open.
        view?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                positionMenu()
                view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun positionMenu() {
        view?.let {
            val rootView = it.rootView
            // The guide view is looked up from the root view, so it must exist somewhere in the
            // window's hierarchy; the menu's top margin is set to the guide's top.
            val guideView = rootView.findViewById<View>(ViewIds.membersMenuGuide)
            val layoutParams = binding.membersMenuParentLayout.layoutParams as FrameLayout.LayoutParams
            layoutParams.topMargin = guideView.top
        }
    }

    override fun onDestroy() {
        // Announces MEMBERS_DROPDOWN_REMOVED on the bus before the fragment is torn down.
        BundleEventMessage.invoke(UIEventMessageType.MEMBERS_DROPDOWN_REMOVED)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Drops the animator callbacks so a running animation stops calling into the binding after
        // the view is gone.
        valueAnimator?.let {
            it.removeAllUpdateListeners()
            it.removeAllListeners()
        }

        super.onDestroyView()
    }

    override fun onPause() {
        // The height animation is paused and resumed with the fragment's lifecycle, so a
        // backgrounded open or close continues where it stopped.
        valueAnimator?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        valueAnimator?.resume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keys must match those read in onCreate.
        val selectedTab = provider?.membersTabSelectedV8
        outState.putBoolean("MENU_OPEN", openMenu)
        // mutableListOf creates an ArrayList, which is Serializable; every stored item must be
        // serializable too.
        outState.putSerializable("MENU_LINKS", menuItems as Serializable)
        outState.putParcelable("MY_OFFERS", myOffers)
        outState.putParcelable("MENU_PARAMETERS", menuParameters)
        outState.putString("MENU_TAB_SELECTED", selectedTab?.name)
        outState.putBoolean("IS_PROGRESS_BAR_VISIBLE", isProgressBarVisible)

        super.onSaveInstanceState(outState)
    }

    private fun createMenuItems() {
        // The order (regulatory links, user info, tab bar, tab entries) is what TAB_INDEX_START
        // and recreateMenuTabs depend on.
        menuItems.clear()
        createMenuRegulatoryItems()
        createHeaderMenuItems()
        createMenuTabs()
    }

    private fun createHeaderMenuItems() {
        menuItems.add(MembersMenuUserInfoAdapterDelegate.generateMenuLink())
        menuItems.add(MembersMenuTabsAdapterDelegate.generateMenuLink())
    }

    private fun createMenuRegulatoryItems() {
        if (provider?.hasMenuRegulatoryItems() == true) {
            menuItems.addAll(provider.menuRegulatoryLinksDictionaryElements)
        }
    }

    private fun createMenuTabs() {
        provider?.let {
            // The selected tab decides which entries follow the header; any other value adds none.
            when (it.membersTabSelectedV8) {
                TabType.TAB_MYOFFERS -> createMyOffersTabMenuItems()
                TabType.TAB_ACCOUNT -> createAccountTabMenuItems()
                TabType.TAB_PREFERENCES -> createPreferencesTabMenuItems()
                else -> {}
            }
        }

    }

    private fun createPreferencesTabMenuItems() {
        menuItems.addAll(provider?.menuPreferencesTabDictionaryElements ?: emptyList())
    }

    private fun createAccountTabMenuItems() {
        menuItems.addAll(provider?.menuLinksDictionaryElements ?: emptyList())
        // Only the account tab ends with the logout row.
        menuItems.add(LogoutMenuAdapter.generateMenuLink())
    }

    private fun createMyOffersTabMenuItems() {
        menuItems.addAll(provider?.menuOfferTabDictionaryElements ?: emptyList())
    }

    override fun uiReadyToBeUpdated() {
        // Each queued event is dispatched by type and then handed to the base class.
        while (hasUIEvents()) {
            val uiEvent = this.uiEvent
            when (uiEvent.uiEventType) {
                UIEventMessageType.MEMBERS_MENU_UPDATE -> updateMenu()
                UIEventMessageType.MEMBERS_MENU_UPDATE_MESSAGE_COUNT -> updateMessageCount()
                UIEventMessageType.MEMBERS_MENU_UPDATE_OFFERS_TAB -> updateOffersTabIfVisible()
                UIEventMessageType.MEMBERS_MENU_UPDATE_OFFERS_COUNT -> updateOffersTabIcon()
                UIEventMessageType.MEMBERS_MENU_TAB_CHANGE -> updateMenuTabs()
                UIEventMessageType.MEMBERS_MENU_CLOSE -> {
                    // A MEMBERS_MENU_CLOSE event must be a BundleEventMessage2, otherwise this
                    // cast throws.
                    val message = uiEvent as BundleEventMessage2
                    closeMenu(message.resultReceiver, message.resultData)
                }

                UIEventMessageType.MEMBERS_MENU_PROGRESS_BAR_UPDATE -> setProgressBarVisible(provider?.getProgressBarStatus() == true)
                // With a token, the claimed offer's current index in the old offers list is kept
                // and reapplied to fresh data; for example, an offer at index 3 that the new data
                // lists first is moved back to 3. A token that is not found gives -1, so no
                // reordering happens. Without a token, the provider applies the update.
                UIEventMessageType.OFFER_UPDATED -> {
                    val offerToken = uiEvent.dataObject as? String
                    if (offerToken != null) {
                        if (myOffers is MyOffersTabContent) {
                            (myOffers as? MyOffersTabContent)?.myOffersTabDictionaryList?.let { offers ->
                                updateClaimedOfferItem(
                                    offerToken,
                                    offers.indexOf(offers.find { it.offerToken == offerToken })
                                )
                            }
                        }
                    } else {
                        handleMyOffersActionUpdate()
                    }
                }
                else -> {}
            }

            super.uiReadyToBeUpdated(uiEvent)
        }

        // The extra full refresh runs only while the list is in a layout pass.
        if (binding.membersMenuListView.isInLayout) {
            adapter.notifyDataSetChanged()
        }
    }

    private fun closeMenu(resultReceiver: ResultReceiver?, resultData: Bundle?) {
        if (resultReceiver != null) {
            // The receiver gets result code 1 with the given data, after the close animation has
            // finished.
            closeMenu { resultReceiver.send(1, resultData) }
        } else {
            closeMenu()
        }
    }

    private fun closeMenu() {
        closeMenu(null)
    }

    fun closeMenu(completeListener: CompletionListener?) {
        if (openMenu) {
            // The tab resets to account so the next open starts there, and openMenu is cleared
            // first so repeated calls do nothing.
            provider?.membersTabSelectedV8 = TabType.TAB_ACCOUNT
            openMenu = false
            // Animates from the container's current height down to 0, then pops the fragment and
            // runs the completion listener, in that order.
            valueAnimator = ValueAnimator.ofInt(
                binding.membersMenuContainerLayout.height, 0
            ).apply {
                addUpdateListener { updateHeightOnCloseAnimation(it) }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        removeMembersMenuFragment()
                        completeListener?.onComplete()
                    }
                })
                interpolator = DecelerateInterpolator()
                duration = animationDuration
                start()
            }
        }
    }

    private fun removeMembersMenuFragment() {
        if (isAdded && !isRemoving) {
            // A flags value of 1 is POP_BACK_STACK_INCLUSIVE, so this entry and any entries above
            // it are popped. The isAdded and isRemoving guard makes a second call during removal
            // do nothing.
            parentFragmentManager.popBackStack(TAG, 1)
        }
    }

    private fun updateHeightOnCloseAnimation(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue as Int
        updateLayoutHeight(animatedValue)
    }

    private fun updateHeightOnOpenAnimation(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue as Int
        updateLayoutHeight(animatedValue)
    }

    private fun getWrapHeight(): Int {
        return binding.membersMenuListView.run {
            // A measure spec of 0 is UNSPECIFIED, so the list reports the height it wants without
            // any parent limit.
            this.measure(0, 0)
            measuredHeight
        }
    }

    private fun getMaxHeight(): Int {
        val screenSize = Point()

        activity?.windowManager?.defaultDisplay?.getSize(screenSize)

        val windowVisibleDisplayFrame = Rect()
        activity?.window?.decorView?.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame)

        // Screen height less the nav bar, the bottom nav bar, the top of the visible frame, and
        // twice the heading margin; for example 2000 - 150 - 160 - 60 - 2*20 = 1590 px.
        return screenSize.y - navBarHeight - bottomNavBarHeight - windowVisibleDisplayFrame.top - navBarMarginTop * 2
    }

    private val animationDuration: Long
        get() = resources.getInteger(IntegerResources.members_menu_dropdown_slide_anim_duration).toLong()

    /** Height of bottom navigation bar */
    private val bottomNavBarHeight
        get() = resources.getDimensionPixelSize(DimenResourceIds.bottom_nav_bar_height)

    private val navBarHeight
        get() = resources.getDimensionPixelSize(DimenResourceIds.navbar_height)

    private val navBarMarginTop
        get() = resources.getDimensionPixelSize(DimenResourceIds.navbar_heading_margin_top)

    private fun animateOpenMenu() {
        if(binding.membersMenuListView == null) return

        val wrapHeight = getWrapHeight()
        val maxHeight = getMaxHeight()

        // Animates from 0 to whichever height is smaller: wrap 900 with max 1590 opens to 900,
        // while wrap 2000 stops at 1590. OpenMenuAnimationListener then decides whether to switch
        // to WRAP_CONTENT.
        valueAnimator = ValueAnimator.ofInt(
            0, if (wrapHeight > maxHeight) maxHeight else wrapHeight
        ).apply {
            addUpdateListener { updateHeightOnOpenAnimation(it) }
            addListener(OpenMenuAnimationListener(maxHeight, wrapHeight, this@MembersMenuFragment))
            interpolator = DecelerateInterpolator()
            duration = animationDuration
            start()
        }
    }

    fun setProgressBarVisible(isVisible: Boolean) {
        isProgressBarVisible = isVisible
        val progressBarContainer = binding.progressBarContainer
        val progressBarIsVisible = progressBarContainer.visibility == View.VISIBLE
        // If already visible / invisible no need to show / hide
        if (isVisible != progressBarIsVisible) {
            val appContext = AppDepComponent.componentDep.appContext
            val fadeRes = if (isVisible) {
                AnimationResIds.fade_in
            } else {
                AnimationResIds.fade_out
            }
            AnimationUtils.loadAnimation(appContext, fadeRes).let {
                it.startTime = 1000
                binding.progressBarContainer.visibility = if(isVisible) View.VISIBLE else View.GONE
                binding.progressBarContainer.startAnimation(it)
            }
        }

        // Always applied, so a visible progress overlay takes clicks and a hidden one releases
        // them.
        binding.progressBarContainer.isClickable = isVisible
    }

    fun updateLayoutHeight(height: Int) {
        // Called on every animation frame with a pixel height, and with WRAP_CONTENT once the
        // content fits.
        with(binding.membersMenuContainerLayout) {
            this.layoutParams.height = height
            this.requestLayout()
        }
    }

    fun updateRecyclerViewHeight(height: Int) {
        with(binding.membersMenuListView) {
            this.layoutParams.height = height
            this.requestLayout()
        }
    }

    private fun updateOffersTabIfVisible() {
        val selectedTab = provider?.membersTabSelectedV8
        // Offer updates are ignored while another tab is showing; switching tabs rebuilds the
        // entries anyway.
        if (selectedTab == TabType.TAB_MYOFFERS) {
            updateMenu()
        }
    }

    private fun updateMessageCount() {
        // Find message group
        val messageGroup = menuItems.find { link ->
            link is MenuGroup && link.type == 0
        }
        // Message group index
        val messageGroupIndex = menuItems.indexOf(messageGroup)
        // Message count index
        val messageCountIndex = (messageGroup as? MenuGroup)?.menuLinks?.let { links ->
            val messageCountItem = links.find { it.type == LinkType.LINK_TYPE_MEMBERS && it.features?.contains("MessageCount") == true }
            links.indexOf(messageCountItem)
        } ?: return
        // Only update if we have the group
        if (messageGroupIndex != -1) {
            // Update specific message count item only
            adapter.notifyChild(MembersMenuViewType.VIEW_TYPE_ACCOUNT_GRID.value,  messageCountIndex)
        }
    }

    private fun updateMenuTabs() {
        with(binding.membersMenuListView) {
            // Waits for running item animations, so the tab section is not swapped mid-animation.
            // It then refreshes offers data, rebuilds the tabs, fixes the height and re-reports
            // the screen tag.
            executeAfterAllAnimationsAreFinished {
                myOffers = provider?.getMyOffersTabData()
                recreateMenuTabs()
                updateMenuHeight()
                analyticsTagScreen()
            }
        }
    }

    private fun recreateMenuTabs() {
        // Start index of tabs
        val tabStartIndex = TAB_INDEX_START + (provider?.menuRegulatoryLinksDictionaryElements?.size ?: 0)
        val tabCount = menuItems.size - tabStartIndex
        adapter.notifyItemRangeRemoved(tabStartIndex, tabCount)
        // Keeps only the items found in a copy of the prefix before the tab start. For example,
        // with 3 regulatory links and 12 items, the start is 5 and 7 items are removed; a 4-item
        // tab then inserts rows 5 to 8.
        menuItems.retainAll(ArrayList(menuItems.subList(0, tabStartIndex)))
        createMenuTabs()
        adapter.notifyItemRangeInserted(tabStartIndex, menuItems.size - tabStartIndex)
    }

    private fun updateMenu() {
        // Full rebuild: refreshes offers data, regenerates every item and notifies the whole data
        // set.
        myOffers = provider?.getMyOffersTabData()
        createMenuItems()
        adapter.notifyDataSetChanged()
        updateMenuHeight()
    }

    private fun updateOffersTabIcon() {
        // Find index of offers tab
        val offersTabIndex = menuItems.indexOf(menuItems.find {
            it is MenuLink && it.type == LinkType.LINK_TYPE_MENU_TABS
        })

        if (offersTabIndex != -1) {
            // The payload asks the adapter for a partial rebind of the tab row instead of a full
            // rebind.
            adapter.notifyItemChanged(offersTabIndex, 0)
        }
    }

    private fun updateMenuHeight() {
        if (view != null) {
            val wrapHeight = getWrapHeight()
            val maxHeight = getMaxHeight()

            // Switches to WRAP_CONTENT only when the content fits below the maximum; otherwise the
            // capped pixel height from the animation stays, including when the two heights are
            // equal.
            if (maxHeight > wrapHeight) {
                updateRecyclerViewHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                updateLayoutHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    private fun handleMyOffersActionUpdate() {
        val index = myOffers?.let { offersTabData ->
            provider?.updateDictionary(menuItems, offersTabData, object : ResultCallback2 {
                override fun onComplete(offerPosition: Int, dictionary: DisplayableItem, menuPosition: Int) {
                    addOffer(offerPosition, dictionary, menuPosition)
                }
            }) ?: 0
        }

        if (index != null && index > -1) {
            adapter.notifyItemRemoved(index)
        }
    }

    /**
     * @param offerPosition The index of the item in the offers tab data.
     * @param dictionary The item to be added.
     * @param menuPosition The index to add the item on the menu.
     */
    private fun addOffer(offerPosition: Int, dictionary: DisplayableItem, menuPosition: Int) {
        // Posted to the list, so the insertion runs on a later main-loop pass after the current
        // update returns.
        binding.membersMenuListView.post {
            myOffers?.let { offers -> provider?.addDictionaryAtPosition(offers, offerPosition, dictionary) }
            // The cast relies on menuItems being the ArrayList created by mutableListOf.
            provider?.addDictionaryAtPosition(menuItems as ArrayList<DisplayableItem>, menuPosition, dictionary)
            adapter.notifyItemInserted(menuPosition)
            // Scroll if last item added
            if (adapter.itemCount == menuPosition + 1) {
                binding.membersMenuListView.smoothScrollToPosition(menuPosition + 1)
            }
        }
    }

    private fun updateClaimedOfferItem(offerToken: String?, offerIndex: Int) {
        // Fresh offers data is fetched first, then the offer with this token is moved to the index
        // it held before.
        myOffers = provider?.getMyOffersTabData()

        if (myOffers is MyOffersTabContent) {
            (myOffers as? MyOffersTabContent)?.myOffersTabDictionaryList?.let { offers ->
                val offer = offers.find {
                    it.offerToken == offerToken
                }
                if (offer != null && offerIndex >= 0) {
                    // Move to the given index
                    offers.remove(offer)
                    offers.add(offerIndex, offer)
                }
            }
        }

        // The tab section is rebuilt even when no offer was moved.
        recreateMenuTabs()
        updateMenuHeight()
        adapter.notifyDataSetChanged()
    }
}
