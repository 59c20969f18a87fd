package com.calbeza.component.components.members_menu.grid_delegates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MembersMenuMessageItemBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.components.members_menu.MembersMenuClickListener
import com.calbeza.component.enums.LinkType
import com.calbeza.component.feeds.MenuLink

/**
 * The messages cell of the members menu account grid: the members link whose features contain
 * "MessageCount", with the unread message counter over its icon.
 */
class MembersMessagesAdapterDelegate : AdapterDelegate<List<AdapterItem>>() {

    companion object {
        /**
         * The [Bundle] key holding the unread message count.
         */
        private const val UNREAD_COUNT = "MEMBERS_MESSAGES_UNREAD_COUNT"

        /**
         * Writes the unread message count into the given meta data bundle and returns that bundle.
         */
        fun createMetaDataBundle(metaData: Bundle, unreadMessageCount: Int) = metaData.apply {
            putInt(UNREAD_COUNT, unreadMessageCount)
        }
    }

    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean {
        val item = items[position]
        return item is MenuLink && item.type == LinkType.LINK_TYPE_MEMBERS && item.features?.contains("MessageCount") == true
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return MembersMessagesViewHolder(MembersMenuMessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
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
        (holder as MembersMessagesViewHolder).bind(items[position], listener, position, metaData?.getInt(UNREAD_COUNT, 0) ?: 0)
    }

    class MembersMessagesViewHolder(val binding: MembersMenuMessageItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AdapterItem, listener: ItemClickListener?, position: Int, unreadCount: Int) {
            val link = item as MenuLink
            binding.membersMenuCellTitle.text = link.text
            link.icon?.let { icon ->
                binding.membersMenuCellIcon.visibility = View.VISIBLE
                AppDepComponent.componentDep.imageProviderInterface.loadImageNoAnimation(
                    AppDepComponent.componentDep.clientConstantsInterface.cdnUrl + icon, binding.membersMenuCellIcon, null)
            } ?: run { binding.membersMenuCellIcon.visibility = View.GONE }
            // The counter shows only while there are unread messages.
            binding.membersMenuMessagesCounter.text = unreadCount.toString()
            binding.membersMenuMessagesCounterContainer.visibility = if (unreadCount > 0) View.VISIBLE else View.GONE
            binding.membersMenuDynamicCellLayout.setOnClickListener(MembersMenuClickListener(this, listener, item, position, 1))
        }

        companion object {
            /**
             * Reports the tap with the cell's view id under [ItemClickListener.BUNDLE_KEY_VIEW_ID].
             */
            @JvmStatic
            fun onMenuItemClick(holder: MembersMessagesViewHolder, listener: ItemClickListener?, item: AdapterItem, position: Int, view: View) {
                val bundle = Bundle().apply { putInt(ItemClickListener.BUNDLE_KEY_VIEW_ID, holder.itemView.id) }
                listener?.onItemClick(item, position, bundle)
            }
        }
    }
}
