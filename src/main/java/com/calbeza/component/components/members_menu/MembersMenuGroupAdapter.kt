/*
 * Renders a group of menu links as one row that holds its own nested RecyclerView. It claims
 * MenuLinksGroupDictionary items whose type is 1. On bind it wraps the group's menuLinks in a
 * MenuLinksDataSet and builds a fresh MembersMenuAdapter, passing it the outer ItemClickListener.
 * It registers MenuLinkAdapter for VIEW_TYPE_MEMBERS_BASIC and hands that adapter to the holder.
 */
package com.calbeza.component.components.members_menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MembersMenuAccountLinksBinding
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.feeds.MenuLinksGroupDictionary

class MembersMenuGroupAdapter : AdapterDelegate<List<AdapterItem>>() {

    /**
     * Groups with any other type value are left to other delegates.
     */
    override fun isForViewType(items: List<AdapterItem>, position: Int) =
            items[position] is MenuLinksGroupDictionary && (items[position] as MenuLinksGroupDictionary).type == 1

    override fun onBindViewHolder(items: List<AdapterItem>,
                                  onItemClickListener: ItemClickListener?,
                                  onPagingViewObserver: Bundle?,
                                  dataSource: AdapterDataSource?,
                                  position: Int,
                                  holder: RecyclerView.ViewHolder,
                                  payloads: List<Any>) {
        val groupHolder = holder as MembersMenuGroupViewHolder
        val model = items[position] as MenuLinksGroupDictionary
        val links = model.menuLinks
        val dataSet = MenuLinksDataSet(links)
        // A new inner adapter is created on every bind, so a recycled holder keeps nothing from
        // its previous group.
        val adapter = MembersMenuAdapter(dataSet, onItemClickListener)
        adapter.delegatesManager.addDelegate(MembersMenuViewType.VIEW_TYPE_MEMBERS_BASIC, MenuLinkAdapter())
        adapter.notifyDataSetChanged()
        groupHolder.bind(adapter)
    }


    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return MembersMenuGroupViewHolder(MembersMenuAccountLinksBinding.inflate(inflater, parent, false))
    }

    inner class MembersMenuGroupViewHolder(val binding: MembersMenuAccountLinksBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(linksRecyclerAdapter: MembersMenuAdapter) {
            binding.membersMenuAccountLinksRecyclerView.adapter = linksRecyclerAdapter
            // Each bind also sets a new LinearLayoutManager, replacing the one from any earlier
            // group.
            binding.membersMenuAccountLinksRecyclerView.layoutManager = LinearLayoutManager(itemView.context)
        }
    }
}
