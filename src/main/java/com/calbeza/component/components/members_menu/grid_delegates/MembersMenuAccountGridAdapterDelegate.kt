package com.calbeza.component.components.members_menu.grid_delegates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MembersMenuAccountGridBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.DimenResourceIds
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.components.members_menu.MembersMenuAdapter
import com.calbeza.component.components.members_menu.MembersMenuDataSource
import com.calbeza.component.components.members_menu.MembersMenuViewType
import com.calbeza.component.feeds.MenuLinksGroupDictionary

/**
 * The account grid of the members menu: the links group of type 0 (grid position), shown as a
 * nested grid of cells. The messages link gets the unread message counter.
 */
class MembersMenuAccountGridAdapterDelegate : AdapterDelegate<List<AdapterItem>>() {

    /**
     * The nested grid adapter of the last bind; the members menu refreshes one of its cells when
     * the unread message count changes.
     */
    private var gridRecyclerAdapter: MembersMenuAdapter? = null

    fun getGridRecyclerAdapter(): MembersMenuAdapter? = gridRecyclerAdapter

    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean {
        return (items[position] is MenuLinksGroupDictionary) && ((items[position] as MenuLinksGroupDictionary).type == 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = MembersMenuAccountGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AccountGridViewHolder(binding)
    }

    override fun onBindViewHolder(
        items: List<AdapterItem>,
        listener: ItemClickListener?,
        metaData: Bundle?,
        dataSource: AdapterDataSource?,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val menuLinks = (items[position] as MenuLinksGroupDictionary).menuLinks
        val adapter = MembersMenuAdapter(object : MembersMenuDataSource {
            override fun getUnreadMessageCount(): Int =
                AppDepComponent.componentDep.getMembersMenuProvider()?.getUnreadMessagesCount() ?: 0

            override fun getMyOffersAvailableCount(): Int = 0

            override fun <T> getDataSet(): List<AdapterItem> = ArrayList<AdapterItem>().apply {
                menuLinks?.let { addAll(it) }
            }

            override fun getParameters(): Bundle = Bundle()
        }, listener)
        adapter.delegatesManager.addDelegate(MembersMenuViewType.VIEW_TYPE_MEMBERS_MESSAGES, MembersMessagesAdapterDelegate())
        adapter.delegatesManager.addDelegate(MembersMenuViewType.VIEW_TYPE_ACCOUNT_GRID_CELL, MembersLinkAdapterDelegate())
        adapter.notifyDataSetChanged()
        gridRecyclerAdapter = adapter
        (holder as AccountGridViewHolder).bind(adapter)
    }

    class AccountGridViewHolder(val binding: MembersMenuAccountGridBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(adapter: MembersMenuAdapter) {
            val resources = itemView.resources
            // As many cells per row as fit the menu width at the cells' minimum width.
            val spanCount = (resources.getDimensionPixelSize(DimenResourceIds.members_menu_width) /
                    resources.getDimensionPixelSize(DimenResourceIds.membersMenuGridCellMinWidth).coerceAtLeast(1)).coerceAtLeast(1)
            binding.membersMenuAccountGridRecyclerView.layoutManager = GridLayoutManager(itemView.context, spanCount)
            binding.membersMenuAccountGridRecyclerView.adapter = adapter
        }
    }
}
