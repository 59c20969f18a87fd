/*
 * Shows the members menu as one list whose rows are drawn by the delegates registered in init,
 * each keyed by a MembersMenuViewType. The adapter registers an observer on itself, so the data
 * source's rows and counts are only read when a change is reported: onChanged replaces the list
 * and the metadata, while a range change refreshes only the metadata. Every bind passes the
 * current list, the click listener and that metadata Bundle to the DelegatesManager. Until the
 * first change notification the list is empty and the menu shows no rows.
 */
package com.calbeza.component.components.members_menu

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.calbeza.component.adapter_framework.AdapterBase
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.DelegatesManager
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.components.members_menu.grid_delegates.MembersMenuAccountGridAdapterDelegate
import com.calbeza.component.components.members_menu.grid_delegates.MembersMessagesAdapterDelegate
import com.calbeza.component.components.members_menu.myoffers_tab.adapter_delegate.ClaimedFreeSpinsDelegate
import com.calbeza.component.components.members_menu.myoffers_tab.adapter_delegate.CompletedFreeSpinsDelegate
import com.calbeza.component.components.members_menu.myoffers_tab.adapter_delegate.EmptyOffersDelegate
import com.calbeza.component.components.members_menu.myoffers_tab.adapter_delegate.ErroredOffersDelegate
import com.calbeza.component.components.members_menu.myoffers_tab.adapter_delegate.ExpiredOffersDelegate
import com.calbeza.component.components.members_menu.myoffers_tab.adapter_delegate.NoOffersDelegate
import com.calbeza.component.components.members_menu.myoffers_tab.adapter_delegate.UnclaimedOffersDelegate
import com.calbeza.component.components.stepup_verification.VerificationBannerViewModel

/**
 * Adapter for Members menu recycler
 */
class MembersMenuAdapter(private val adapterInterface: MembersMenuDataSource, private val listener: ItemClickListener?,verificationBannerViewModel: VerificationBannerViewModel? = null) : AdapterBase() {

    /**
     * Snapshot of the data source's rows; it changes only in the observer's onChanged, so changes
     * in the data source show only after the adapter is told.
     */
    private var displayElements: List<AdapterItem> = listOf()

    /**
     * Holds the offers count and the unread-message count that delegates read while binding, such
     * as the tabs and messages cells.
     */
    private var metaData : Bundle = Bundle()

    /**
     * Registered on this adapter itself in init, so each notify call made on the adapter also runs
     * these callbacks.
     */
    var observer: RecyclerView.AdapterDataObserver = object : RecyclerView.AdapterDataObserver(){

        override fun onChanged() {
            displayElements = adapterInterface.getDataSet<AdapterItem>()
            // Each createMetaDataBundle call gets the bundle built so far, and its result replaces
            // metaData, so both counts end up in the one bundle.
            metaData = MembersMenuTabsAdapterDelegate.createMetaDataBundle(metaData,adapterInterface.getMyOffersAvailableCount())
            metaData = MembersMessagesAdapterDelegate.createMetaDataBundle(metaData,adapterInterface.getUnreadMessageCount())
        }

        // Refreshes only the counts and not displayElements, so a range change can update badges
        // but cannot add or remove rows.
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            super.onItemRangeChanged(positionStart, itemCount)
            metaData = MembersMenuTabsAdapterDelegate.createMetaDataBundle(metaData,adapterInterface.getMyOffersAvailableCount())
            metaData = MembersMessagesAdapterDelegate.createMetaDataBundle(metaData,adapterInterface.getUnreadMessageCount())
        }
    }

    init {
        // Registered before any RecyclerView attaches, so even the first notifyDataSetChanged
        // fills displayElements.
        registerAdapterDataObserver((observer))

        // Each item is sent to whichever of these delegates claims it in isForViewType, and the
        // view type is the key used to find that delegate again.
        delegatesManager = DelegatesManager()
        delegatesManager.addDelegate(MembersMenuViewType.VIEW_TYPE_MEMBERS_BASIC, MenuLinkAdapter())
        delegatesManager.addDelegate(MembersMenuViewType.VIEW_TYPE_REGULATORY_LINKS, MembersMenuRegulatoryLinksAdapterDelegate())
        delegatesManager.addDelegate(MembersMenuViewType.VIEW_TYPE_LOGOUT, LogoutMenuAdapter())
        delegatesManager.addDelegate(MembersMenuViewType.VIEW_TYPE_MEMBERS_USER_DATA, MembersMenuUserInfoAdapterDelegate(verificationBannerViewModel))
        delegatesManager.addDelegate(MembersMenuViewType.VIEW_TYPE_ALT_LOGIN, AltLoginMenuAdapter())
        delegatesManager.addDelegate(MembersMenuViewType.VIEW_TYPE_MENU_SHOW_BALANCE, MembersMenuShowBalanceAdapterDelegate())
        delegatesManager.addDelegate(MembersMenuViewType.VIEW_TYPE_MEMBERS_TABS, MembersMenuTabsAdapterDelegate())
        delegatesManager.addDelegate(MembersMenuViewType.VIEW_TYPE_ACCOUNT_GRID, MembersMenuAccountGridAdapterDelegate())
        delegatesManager.addDelegate(MembersMenuViewType.VIEW_TYPE_ACCOUNT_LINKS, MembersMenuGroupAdapter())
        delegatesManager.addDelegate(MembersMenuViewType.MY_OFFERS_ERRORED, ErroredOffersDelegate())
        delegatesManager.addDelegate(MembersMenuViewType.MY_OFFERS_EMPTY, NoOffersDelegate())
        delegatesManager.addDelegate(MembersMenuViewType.MY_OFFERS_UNCLAIMED, UnclaimedOffersDelegate())
        delegatesManager.addDelegate(MembersMenuViewType.MY_OFFERS_CLAIMED, ClaimedFreeSpinsDelegate())
        delegatesManager.addDelegate(MembersMenuViewType.MY_OFFERS_COMPLETED, CompletedFreeSpinsDelegate())
        delegatesManager.addDelegate(MembersMenuViewType.MY_OFFERS_EXPIRED, ExpiredOffersDelegate())
        delegatesManager.addDelegate(MembersMenuViewType.MY_OFFERS_DIVIDER, EmptyOffersDelegate())
    }

    /**
     * Passes no data source or payloads, so delegates bound through this overload get only
     * whatever defaults DelegatesManager uses for them.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegatesManager.onBindViewHolder(displayElements, listener, metaData, position = position, viewHolder = holder)
    }

    /**
     * RecyclerView binds through this overload, so this is the usual path, and the only one that
     * hands delegates the data source.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        delegatesManager.onBindViewHolder(displayElements, listener, metaData, adapterInterface, position, holder, payloads)
    }

    override fun getItemCount(): Int {
        return displayElements.size
    }

    override fun getItemViewType(position: Int): Int {
        return delegatesManager.getItemViewType(displayElements, position)
    }

    /**
     * Refreshes one cell inside the nested account grid rather than a row of this list, so
     * position is an index in the grid's own adapter. Other view types are ignored, and so is a
     * grid whose adapter is null.
     */
    fun notifyChild(viewType: Int, position: Int) {
        val delegate = delegatesManager.getDelegateForViewType(viewType)

        when (delegate) {
            is MembersMenuAccountGridAdapterDelegate -> {
                // A payload of 0 requests a partial rebind of that grid cell rather than a full
                // rebind.
                delegate.getGridRecyclerAdapter()?.notifyItemChanged(position, 0)
            }
        }
    }
}
