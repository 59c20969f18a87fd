package com.calbeza.component.components.members_menu.grid_delegates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MembersMenuGridItemBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.components.featured_slider.SliderClickListener
import com.calbeza.component.feeds.MenuLink

/**
 * A cell of the members menu account grid: the link's icon and title; a tap goes to the item
 * click listener.
 */
class MembersLinkAdapterDelegate : AdapterDelegate<List<AdapterItem>>() {

    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean {
        return items[position] is MenuLink
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return MembersLinkViewHolder(MembersMenuGridItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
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
        (holder as MembersLinkViewHolder).bind(items[position], listener, position)
    }

    class MembersLinkViewHolder(val binding: MembersMenuGridItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AdapterItem, listener: ItemClickListener?, position: Int) {
            val link = item as MenuLink
            binding.membersMenuCellTitle.text = link.text
            link.icon?.let { icon ->
                binding.membersMenuCellIcon.visibility = View.VISIBLE
                AppDepComponent.componentDep.imageProviderInterface.loadImageNoAnimation(
                    AppDepComponent.componentDep.clientConstantsInterface.cdnUrl + icon, binding.membersMenuCellIcon, null)
            } ?: run { binding.membersMenuCellIcon.visibility = View.GONE }
            binding.membersMenuDynamicCellLayout.setOnClickListener(SliderClickListener(this, listener, item, position))
        }

        companion object {
            /**
             * Reports the tap with the cell's view id under [ItemClickListener.BUNDLE_KEY_VIEW_ID].
             */
            @JvmStatic
            fun onMenuItemClick(holder: MembersLinkViewHolder, listener: ItemClickListener?, item: AdapterItem, position: Int, view: View) {
                val bundle = Bundle().apply { putInt(ItemClickListener.BUNDLE_KEY_VIEW_ID, holder.itemView.id) }
                listener?.onItemClick(item, position, bundle)
            }
        }
    }
}
