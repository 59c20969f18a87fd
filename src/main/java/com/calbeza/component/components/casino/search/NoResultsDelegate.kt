/*
 * Renders the no-results row in the search results list. It claims every position that holds a
 * GameNotFoundItem and inflates the shared search header layout. It then sets the no-results
 * string from app resources, ignoring the item's data, the click listener and the payloads, so
 * every such row looks the same.
 */
package com.calbeza.component.components.casino.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CasinoSearchHeaderBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.StringResourceIds
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.components.search.GameNotFoundItem

class NoResultsDelegate : AdapterDelegate<List<AdapterItem>>() {
    /**
     * The match is made on item type alone, and position must be a valid index into items.
     */
    override fun isForViewType(items: List<AdapterItem>, position: Int) =
        items[position] is GameNotFoundItem

    /**
     * The cast holds because only holders from this delegate's onCreateViewHolder reach it.
     */
    override fun onBindViewHolder(
        items: List<AdapterItem>,
        clickListener: ItemClickListener?,
        savedInstanceState: Bundle?,
        dataSource: AdapterDataSource?,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as NoResultsViewHolder).bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        NoResultsViewHolder(CasinoSearchHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * This reuses the header binding from ExampleHeaderDelegate and shows a different string in
     * the same text view.
     */
    inner class NoResultsViewHolder(val binding: CasinoSearchHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            // The text is read from the app-wide resources held by AppDepComponent rather than
            // from the view's own context.
            binding.txtViewNoResultsFound.text =
                AppDepComponent.componentDep.resources.getString(StringResourceIds.no_results_found)
        }
    }
}
