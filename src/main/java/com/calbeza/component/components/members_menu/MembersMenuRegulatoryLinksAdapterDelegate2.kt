/*
 * Draws regulatory links as icon cells. It claims any MenuLink that comes from the regulatory
 * source or sits in the regulatory position. Each cell's icon URL is the CDN base plus the link's
 * icon path. A tap passes the link, its position and the cell's view id to the click listener.
 */
package com.calbeza.component.components.members_menu

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MembersMenuRegulatoryLinkCellBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.enums.LinkPosition
import com.calbeza.component.enums.LinkSource
import com.calbeza.component.feeds.MenuLink
import com.calbeza.component.utilities.ImageCallbackProvider
import com.calbeza.component.utilities.ImageType

class MembersMenuRegulatoryLinksAdapterDelegate2 : AdapterDelegate<List<AdapterItem>>() {

    /**
     * A MenuLink matches on either field alone, so a link from another source still lands here if
     * its position is regulatory.
     */
    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean {
        val menuElement = items[position]
        return if (menuElement is MenuLink) {
            menuElement.source == LinkSource.LINK_SOURCE_MEMBERS_REGULATORY_LINKS
                    || menuElement.position == LinkPosition.LINK_POSITION_REGULATORY
        } else false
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
        (holder as RegulatoryLinkViewHolder).bind(
            items[position],
            listener,
            position,
            items.size
        )
    }

    /**
     * Read afresh from the component graph on every access, so a new CDN base takes effect on the
     * next bind.
     */
    private val cdnUrl: String
        get() = AppDepComponent.componentDep.orchestratorInterface
            .clientConstantsProviderInterface.cdnUrl

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = MembersMenuRegulatoryLinkCellBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return RegulatoryLinkViewHolder(binding)
    }

    inner class RegulatoryLinkViewHolder(val binding: MembersMenuRegulatoryLinkCellBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            menuElement: AdapterItem,
            listener: ItemClickListener?,
            position: Int,
            count: Int
        ) {
            // First cell aligns to the start, last to the end, others centre. With count 3,
            // positions 0, 1 and 2 get START, CENTER and END. With count 1, position 0 gets START,
            // because the first check wins.
            binding.membersMenuRegulatoryLinkCellLayout.gravity = if (position == 0) Gravity.START else if (position == count - 1) Gravity.END else Gravity.CENTER
            val faLink = menuElement as MenuLink
            AppDepComponent.componentDep.imageProviderInterface.loadImage(
                cdnUrl + faLink.icon,
                binding.membersMenuRegulatoryLinkCellIcon, ImageCallbackProvider.imageCallback(
                    MembersMenuFragment.TAG, ImageType.REGULATORY
                )
            )
            binding
                .membersMenuRegulatoryLinkCellLayout.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putInt(
                        "BUNDLE_KEY_VIEW_ID",
                        itemView.id
                    )
                    // Position is the one captured at bind time. With a null listener the tap does
                    // nothing.
                    listener?.onItemClick(menuElement, position, bundle)
                }
        }
    }
}
