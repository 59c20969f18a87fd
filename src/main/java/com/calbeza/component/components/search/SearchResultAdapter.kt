/*
 * Adapter delegate that inflates a SearchGameViewHolderBinding per row, binds each SearchGameItem
 * into a SearchResultViewHolder, and forwards row taps to the shared ItemClickListener with the
 * tapped item and its position.
 */
package com.calbeza.component.components.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SearchGameViewHolderBinding
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener

/**
 * Adapter delegate for game result rows. It only claims positions holding a
 * SearchGameItem.
 */
class SearchResultAdapter() : AdapterDelegate<List<AdapterItem>>() {

    /**
     * The unchecked casts in onBindViewHolder rely on this check matching the positions this
     * delegate binds.
     */
    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean =
        items[position] is SearchGameItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding: SearchGameViewHolderBinding =
            SearchGameViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchResultViewHolder(binding)
    }

    override fun onBindViewHolder(
        items: List<AdapterItem>,
        clickListener: ItemClickListener?,
        favouritesCallback: Bundle?,
        dataSource: AdapterDataSource?,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as SearchResultViewHolder).bind(
            items[position] as SearchGameItem,
            View.OnClickListener {
                // The item and position are captured at bind time; a null clickListener leaves
                // taps with no effect.
                clickListener?.onItemClick(items[position], position, null)
            }
        )
    }
}
