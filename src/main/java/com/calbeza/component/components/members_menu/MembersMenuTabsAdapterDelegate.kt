/*
 * Shows the members menu tab strip and a count indicator on the my offers tab. The delegate claims
 * MenuLink items of type LINK_TYPE_MENU_TABS. On each bind the holder rebuilds the tabs from
 * provider flags, restores the tab the provider reports as selected, and bolds only that tab's
 * label. When a tab is selected, its TabType is written back to the provider, and the isInBind
 * flag keeps selections made during bind from sending analytics or UI event messages. The
 * available-offers count reaches the holder through the mParams Bundle that createMetaDataBundle
 * fills.
 */
package com.calbeza.component.components.members_menu

import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MembersMenuTabLabelBinding
import app.ui.binding.MembersMenuTabsItemBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.DimenResourceIds
import com.calbeza.component.StringResourceIds
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.members_menu.MembersMenuTabsAdapterDelegate.TabType.TAB_ACCOUNT
import com.calbeza.component.components.members_menu.MembersMenuTabsAdapterDelegate.TabType.TAB_MYOFFERS
import com.calbeza.component.components.members_menu.MembersMenuTabsAdapterDelegate.TabType.TAB_PREFERENCES
import com.calbeza.component.enums.LinkType
import com.calbeza.component.feeds.MenuLink
import com.calbeza.component.uiEvents.UIEventMessageType
import com.google.android.material.tabs.TabLayout

class MembersMenuTabsAdapterDelegate: AdapterDelegate<List<AdapterItem>>() {

    companion object {
        /**
         * The [Bundle] key holding the my offers available count.
         */
        private const val AVAILABLE_COUNT = "MY_OFFERS_TAB_AVAILABLE_COUNT_FEED_UPDATED"

        /**
         * A convenience method to create the appropriately configured meta data [Bundle] to be
         * passed into the recycler view [Adapter] when the my offers available count feed updates.
         */
        fun createMetaDataBundle(metaData: Bundle, availableOffersCount: Int) = metaData.apply {
            // apply returns the receiver, so the caller's bundle is changed in place and keeps its
            // other keys.
            putInt(AVAILABLE_COUNT, availableOffersCount)
        }

        /**
         * @return A [MenuLink] configured for this component.
         */
        fun generateMenuLink() = MenuLink().apply {
            this.type = LinkType.LINK_TYPE_MENU_TABS
        }
    }

    /**
     * These constants serve as tab tags and as the value stored in the provider, so tag
     * comparisons depend on these exact instances.
     */
    @Keep
    enum class TabType {
        TAB_ACCOUNT,
        TAB_MYOFFERS,
        TAB_PREFERENCES
    }

    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean {
        return (items[position] is MenuLink) && ((items[position] as MenuLink).type == LinkType.LINK_TYPE_MENU_TABS)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = MembersMenuTabsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TabsViewHolder(binding)
    }

    override fun onBindViewHolder(
        items: List<AdapterItem>,
        mListener: ItemClickListener?,
        mParams: Bundle?,
        mDataSource: AdapterDataSource?,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as TabsViewHolder).bind(mParams ?: Bundle())
    }

    inner class TabsViewHolder(val binding: MembersMenuTabsItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * True only while bind runs, so the selection handlers can tell a selection made by bind
         * from a user tap.
         */
        private var isInBind = false

        /**
         * Looked up on every access rather than cached; when it is null, provider writes are
         * skipped and the shouldShow checks count as false.
         */
        private val membersMenuProvider: MembersMenuProvider?
            get() = AppDepComponent.componentDep.getMembersMenuProvider()

        inner class TabSelectionListener : TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab) {
                /*no-op*/
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.let {
                    MembersMenuTabLabelBinding.bind(it).textViewTabLabel.typeface = Typeface.DEFAULT_BOLD
                }

                // The tag is expected to be a TabType; a tag that matches none of the three does
                // nothing beyond the bold styling.
                when(tab.tag) {
                    TAB_ACCOUNT -> onAccountTabSelected()
                    TAB_MYOFFERS -> onMyOffersTabSelected()
                    TAB_PREFERENCES -> onPreferencesTabSelected()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.let {
                    MembersMenuTabLabelBinding.bind(it).textViewTabLabel.typeface = Typeface.DEFAULT
                }
            }
        }

        internal fun onAccountTabSelected() {
            // The choice is stored even during bind, so the provider stays the source that
            // updateTabSelected restores from.
            membersMenuProvider?.setMembersTabSelectedV8(TAB_ACCOUNT)

            if (!isInBind) {
                BundleEventMessage.invoke(UIEventMessageType.MEMBERS_MENU_TABS_TAB_SELECTED)
            }
        }

        internal fun onMyOffersTabSelected() {
            membersMenuProvider?.setMembersTabSelectedV8(TAB_MYOFFERS)

            if (!isInBind) {
                // Analytics are tagged only for a user selection of my offers, not for a selection
                // restored by bind.
                AppDepComponent.componentDep.getAnalyticsHandler().tagEvent(AnalyticsTags.Events.MY_OFFERS_TAPPED.tag)
                BundleEventMessage.invoke(UIEventMessageType.MEMBERS_MENU_TABS_TAB_SELECTED)
            }
        }

        internal fun onPreferencesTabSelected() {
            membersMenuProvider?.setMembersTabSelectedV8(TAB_PREFERENCES)

            if (!isInBind) {
                BundleEventMessage.invoke(UIEventMessageType.MEMBERS_MENU_TABS_TAB_SELECTED)
            }
        }

        /**
         * A [View.OnLayoutChangeListener] which is used to handle any further positioning required for the
         * notification overlay view after any layout changes have been applied for the [myOffersTabView].
         */
        inner class IndicatorLayoutChangeListener(private val myOffersTabView: View, private val rect: Rect)
            : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Removed before anything else so the listener runs once; each call to
                // positionMyOffersIndicator registers a new one.
                view.removeOnLayoutChangeListener(this)
                //view has been laid out.
                //only reposition the indicator overlay if its bounds have changed.
                if (left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom) {
                    myOffersTabView.getDrawingRect(rect)
                    // Maps the tab's drawing rect into tabParentLayout coordinates. For example, a
                    // rect with right 120, a tab offset of 200 and a margin of 8 gives an
                    // indicator x of 328.
                    binding.tabParentLayout.offsetDescendantRectToMyCoords(myOffersTabView, rect)
                    //We want a margin to push the indicator view a little to the right of the tab.
                    rect.right += itemView.resources?.getDimension(DimenResourceIds.membersMenuTabOffersIndicatorMarginX)?.toInt() ?: 0
                    binding.membersMyOffersIndicator.x = rect.right.toFloat()
                }
            }
        }

        /**
         * Positions the my offers tab notification indicator over the top of its tab view
         * once that view has been laid out.
         */
        private fun positionMyOffersIndicator() {
            val rect = Rect()
            val myOffersTabView =
                binding.tabLayout.getTabByTag(TAB_MYOFFERS)?.customView

            // The indicator moves only on the tab view's next layout pass; if there is no my
            // offers tab with a custom view, nothing is scheduled.
            myOffersTabView?.addOnLayoutChangeListener(
                IndicatorLayoutChangeListener(
                    myOffersTabView,
                    rect
                )
            )
        }

        /**
         * Convenience method, to manage the UI required for the my offer tab indicator as
         * new feed updates arrive.
         *
         * @param metaDataBundle The mm tab meta data [Bundle] containing the update count if applicable.
         */
        private fun updateMyOffersIndicator(metaDataBundle: Bundle) {
            // A bundle without the key reads as 0.
            val updateCount = metaDataBundle.getInt(AVAILABLE_COUNT, 0)
            // For example, a count of 3 with the my offers tab allowed gives VISIBLE and schedules
            // positioning, while a count of 0 gives GONE.
            binding.membersMyOffersIndicator.visibility =
                if (membersMenuProvider?.shouldShowMyOffersTab() == true &&
                    updateCount > 0) {
                    positionMyOffersIndicator()
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }

        /**
         * Method to apply the appropriate [TabType] label styling if a tab is selected.
         */
        private fun updateTabSelected() {
            // Null when no provider is registered; then no tab is selected or bolded here.
            val selectedTabType = membersMenuProvider?.membersTabSelectedV8
            selectedTabType?.let { selectedTab ->
                binding.tabLayout.getTabByTag(selectedTab)?.select()
            }
            // Every label is reset to normal weight first, so only the selected tab is left bold
            // after rebinding.
            binding.tabLayout.getTabByTag(TAB_ACCOUNT)?.customView?.let { labelLayout ->
                MembersMenuTabLabelBinding.bind(labelLayout).textViewTabLabel.typeface = Typeface.DEFAULT
            }
            binding.tabLayout.getTabByTag(TAB_MYOFFERS)?.customView?.let { labelLayout ->
                MembersMenuTabLabelBinding.bind(labelLayout).textViewTabLabel.typeface = Typeface.DEFAULT
            }
            binding.tabLayout.getTabByTag(TAB_PREFERENCES)?.customView?.let { labelLayout ->
                MembersMenuTabLabelBinding.bind(labelLayout).textViewTabLabel.typeface = Typeface.DEFAULT
            }

            // When getTabByTag finds no tab for the stored selection, for example because my
            // offers is hidden, no label is bolded.
            selectedTabType?.let { selectedTab ->
                binding.tabLayout.getTabByTag(selectedTab)?.customView?.let { labelLayout ->
                    MembersMenuTabLabelBinding.bind(labelLayout).textViewTabLabel.typeface = Typeface.DEFAULT_BOLD
                }
            }
        }

        fun bind(metaData: Bundle) {
            // Set before any tab is changed so that callbacks triggered by the rebuild and restore
            // send no events.
            isInBind = true

            // Listeners are cleared before tabs are removed so removal triggers no selection
            // handling, and so listeners do not pile up when a recycled holder is bound again.
            binding.tabLayout.clearOnTabSelectedListeners()
            binding.tabLayout.removeAllTabs()
            val tabLayout = binding.tabLayout
            // The account tab is always added; the other two depend on provider flags, so with no
            // provider only the account tab appears.
            tabLayout.newTab().setupTab(tabLayout, TAB_ACCOUNT, StringResourceIds.membersTab_Account)
            if (membersMenuProvider?.shouldShowMyOffersTab() == true) {
                tabLayout.newTab().setupTab(tabLayout, TAB_MYOFFERS, StringResourceIds.membersTab_MyOffers)
            }
            if (membersMenuProvider?.shouldShowPreferencesTab() == true) {
                tabLayout.newTab().setupTab(tabLayout, TAB_PREFERENCES, StringResourceIds.membersTab_Preferences)
            }

            // Attached after the tabs are built but before the saved selection is restored.
            binding.tabLayout.addOnTabSelectedListener(TabSelectionListener())

            updateTabSelected()
            updateMyOffersIndicator(metaData)
            // Cleared only after the restore so later taps send events; the indicator's layout
            // listener fires later and does not depend on this flag.
            isInBind = false
        }
    }
}
