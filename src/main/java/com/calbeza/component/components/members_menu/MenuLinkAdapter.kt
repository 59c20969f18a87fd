/*
 * Drives ordinary menu link rows. It claims every MenuLink except logout ones and shows the link's
 * text as the title. It loads an optional icon from the CDN and sets a MembersMenuClickListener on
 * the row. onMenuLinkClick, a static helper, turns a tap into an ItemClickListener call carrying
 * the item, its bound position and a Bundle with the row's root view id.
 */
package com.calbeza.component.components.members_menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MembersMenuItemBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.enums.LinkType
import com.calbeza.component.feeds.MenuLink

class MenuLinkAdapter : AdapterDelegate<List<AdapterItem>>() {

    /**
     * Any MenuLink type other than LINK_TYPE_LOGOUT matches, so this works as the default delegate
     * for links.
     */
    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean {
        val element = items[position]
        return ((element is MenuLink) && element.type != LinkType.LINK_TYPE_LOGOUT)
    }

    override fun onBindViewHolder(items: List<AdapterItem>,
                                  onItemClickListener: ItemClickListener?,
                                  onPagingViewObserver: Bundle?,
                                  dataSource: AdapterDataSource?,
                                  position: Int,
                                  holder: RecyclerView.ViewHolder,
                                  payloads: List<Any> ) {

        (holder as MenuLinkViewHolder).bind(items[position], onItemClickListener, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return MenuLinkViewHolder(MembersMenuItemBinding.inflate(inflater, parent, false))
    }

    class MenuLinkViewHolder(val binding: MembersMenuItemBinding): RecyclerView.ViewHolder(binding.root) {

        fun bind(menuElement: AdapterItem, onItemClickListener: ItemClickListener?, adapterPosition: Int) {

            (menuElement as MenuLink).let {

                binding.membersMenuCellTitle.text = it.text

                with(binding.membersMenuCellIcon){
                    // Inside this block it is the icon string, not the MenuLink; the string is
                    // appended to the cdnUrl base to form the image URL.
                    it.icon?.let{
                        this.visibility = View.VISIBLE
                        val imgUrl = AppDepComponent.componentDep.clientConstantsInterface.cdnUrl + it
                        AppDepComponent.componentDep.imageProviderInterface.loadImageNoAnimation(imgUrl, this, null)
                    } ?: run {
                        // Hiding the view on a null icon matters on reuse, where a recycled row
                        // could otherwise keep the previous link's icon.
                        this.visibility = View.GONE
                    }
                }

                // A new listener is made on each bind, capturing this holder, the item and its
                // position at bind time.
                binding.membersMenuDynamicCellLayout.setOnClickListener(
                    MembersMenuClickListener(this, onItemClickListener, menuElement, adapterPosition, 0))
            }
        }

        companion object {
            @JvmStatic
            fun onMenuLinkClick(holder: MenuLinkViewHolder, onItemClickListener: ItemClickListener?, menuElement: AdapterItem, adapterPosition: Int, view: View) {
                    // The view argument is unused; a null listener turns the whole call into a
                    // no-op.
                    val bundle = Bundle().apply {
                        putInt("BUNDLE_KEY_VIEW_ID", holder.itemView.id)
                    }
                    onItemClickListener?.onItemClick(menuElement, adapterPosition, bundle)
            }
        }
    }
}
