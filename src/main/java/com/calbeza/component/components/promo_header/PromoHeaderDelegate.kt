/*
 * Binds promotion pods for the endless promo header list. It claims positions holding a
 * PromotionsPagePod and inflates a PromoPodBinding into a PromoPodViewHolder. On bind it wraps the
 * incoming position back into the real list, hands the pod to the holder, and forwards recycling
 * to it.
 */
package com.calbeza.component.components.promo_header

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PromoPodBinding
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener

class PromoHeaderDelegate : AdapterDelegate<List<AdapterItem>>() {

    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean {
        // The position must already be in range here; the adapter wraps it before asking for a
        // view type.
        return items[position] is PromotionsPagePod
    }

    override fun onBindViewHolder(items: List<AdapterItem>, itemClickListener: ItemClickListener?,
                                  bundleConfig: Bundle?, adapterDataSet: AdapterDataSource?,
                                  position: Int, holder: RecyclerView.ViewHolder,
                                  payloads: List<Any>) {
        // positions wrap around the real items for endless paging
        val pos = position % items.size
        // The cast holds because every holder reaching this delegate comes from onCreateViewHolder
        // below.
        val podHolder = holder as PromoPodViewHolder

        podHolder.onBind(items[pos] as PromotionsPagePod)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = PromoPodBinding.inflate(layoutInflater, parent, false)

        return PromoPodViewHolder(binding)
    }

    override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as PromoPodViewHolder).onViewRecycled()

        super.onViewRecycled(viewHolder)
    }
}
