/*
 * Drives the logout row. It claims MenuLink items of LINK_TYPE_LOGOUT and shows the item's text as
 * the title. On tap it passes the item, its position and a Bundle holding the row's root view id
 * to the ItemClickListener. generateMenuLink builds that item with the log_out string from the
 * app's resources.
 */
package com.calbeza.component.components.members_menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MembersMenuLogoutItemBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.StringResourceIds
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.enums.LinkType
import com.calbeza.component.feeds.MenuLink

class LogoutMenuAdapter : AdapterDelegate<List<AdapterItem>>() {

    /**
     * Only logout links match; MenuLinkAdapter excludes this type, so the two delegates never both
     * claim a logout link.
     */
    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean {
        val element = items[position]
        return ((element is MenuLink) && element.type == LinkType.LINK_TYPE_LOGOUT)
    }

    override fun onBindViewHolder(items: List<AdapterItem>,
                                  onItemClickListener: ItemClickListener?,
                                  onPagingViewObserver: Bundle?,
                                  dataSource: AdapterDataSource?,
                                  position: Int,
                                  holder: RecyclerView.ViewHolder,
                                  payloads: List<Any> ) {

        (holder as LogoutViewHolder).bind(items[position], onItemClickListener, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return LogoutViewHolder(MembersMenuLogoutItemBinding.inflate(inflater, parent, false))
    }

    inner class LogoutViewHolder(val binding: MembersMenuLogoutItemBinding): RecyclerView.ViewHolder(binding.root) {

        /**
         * adapterPosition is captured at bind time, so a later tap reports the position the row
         * had when it was bound.
         */
        fun bind(menuElement: AdapterItem, onItemClickListener: ItemClickListener?, adapterPosition: Int) {
            with(binding){
                (menuElement as MenuLink).let {
                    this.membersMenuLogoutTitle.text = it.text
                    this.membersMenuLogoutLayout.setOnClickListener {
                        val bundle = Bundle().apply {
                            // The value is itemView.id, the holder's root view id, which listeners
                            // read under BUNDLE_KEY_VIEW_ID.
                            putInt("BUNDLE_KEY_VIEW_ID", itemView.id)
                        }
                        // With a null listener the tap does nothing.
                        onItemClickListener?.onItemClick(menuElement,adapterPosition,bundle)
                    }
                }
            }
        }
    }

    companion object {
        fun generateMenuLink(): MenuLink {
            return MenuLink().apply {
                // Resources are read each time this is called, so the text follows the
                // configuration in effect at that moment.
                text = AppDepComponent.componentDep.resources.getString(StringResourceIds.log_out)
                type = LinkType.LINK_TYPE_LOGOUT
            }
        }
    }

}
