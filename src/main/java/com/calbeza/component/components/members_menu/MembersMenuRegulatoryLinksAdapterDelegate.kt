/*
 * Shows a group of regulatory links as a list nested inside one row of the members menu. The
 * delegate claims group dictionary items of type 2. On each bind it builds a fresh
 * MembersMenuAdapter whose data source copies the group's menuLinks, and registers a cell delegate
 * on it. The view holder then attaches that adapter to an inner RecyclerView that cannot scroll
 * vertically.
 */
package com.calbeza.component.components.members_menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MembersMenuRegulatoryLinksBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.feeds.MenuLinksGroupDictionary

class MembersMenuRegulatoryLinksAdapterDelegate: AdapterDelegate<List<AdapterItem>>() {

    private fun getProvider() : MembersMenuProvider? {
        return AppDepComponent.componentDep.getMembersMenuProvider()
    }

    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean {
        // Only MenuLinksGroupDictionary items whose type equals 2 are claimed; other items,
        // including dictionaries of other types, are left to other delegates.
        return (items[position] is MenuLinksGroupDictionary) && ((items[position] as MenuLinksGroupDictionary).type == 2)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = MembersMenuRegulatoryLinksBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MembersMenuRegulatoryLinksViewHolder(binding)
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
        (holder as MembersMenuRegulatoryLinksViewHolder)
        val menuLinks = (items[position] as MenuLinksGroupDictionary).menuLinks

        // A new adapter is built on every bind, so a recycled holder never shows links left over
        // from a previously bound group.
        val gridRecyclerAdapter = MembersMenuAdapter(
            object : MembersMenuDataSource {
                // Falls back to 0 when no MembersMenuProvider is registered.
                override fun getUnreadMessageCount(): Int =
                    (getProvider()?.getUnreadMessagesCount()) ?: 0

                override fun getMyOffersAvailableCount(): Int =
                    0

                // Returns a new list on each call; a null menuLinks gives an empty list, so the
                // nested list shows no rows instead of failing.
                override fun <T> getDataSet(): List<AdapterItem> {
                    val mDataSet = arrayListOf<AdapterItem>()
                    if (menuLinks != null) {
                        mDataSet.addAll(menuLinks)
                    }
                    return mDataSet
                }

                override fun getParameters(): Bundle =
                    Bundle()
        }, mListener)
        // Without this registration the nested adapter would have no delegate for the
        // regulatory-links cell view type to render the copied links.
        gridRecyclerAdapter.delegatesManager.addDelegate(MembersMenuViewType.VIEW_TYPE_REGULATORY_LINKS_CELL, MembersMenuRegulatoryLinksAdapterDelegate2())

        gridRecyclerAdapter.notifyDataSetChanged()
        holder.bind(gridRecyclerAdapter)
    }


    //Nested recycler to display regulatory links
    inner class MembersMenuRegulatoryLinksViewHolder(val binding: MembersMenuRegulatoryLinksBinding): RecyclerView.ViewHolder(binding.root) {

        fun bind(gridRecyclerAdapter: MembersMenuAdapter) {
            binding.membersMenuRegulatoryLinksRecyclerView.adapter = gridRecyclerAdapter
            val context = itemView.context
            val layoutManager = object : LinearLayoutManager(context) {
                // Vertical scrolling is turned off so the outer RecyclerView handles scrolling and
                // the nested list does not scroll on its own.
                override fun canScrollVertically(): Boolean = false
            }
            binding.membersMenuRegulatoryLinksRecyclerView.layoutManager = layoutManager
        }
    }
}
