/*
 * Supplies the list row shown above example searches when a search has no results. It claims every
 * EmptySearchItem position, inflates a header layout, and on bind sets the header text from a
 * string resource. It ignores the item, click listener, bundle, data source and payloads, so every
 * row it binds shows the same text.
 */
package com.calbeza.component.components.search.redesign

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SearchExampleHeaderBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.StringResourceIds
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.components.search.EmptySearchItem

class ExampleHeaderDelegate : AdapterDelegate<List<AdapterItem>>() {

    override fun isForViewType(
        items: List<AdapterItem>,
        position: Int
    ): Boolean {
        // This is a type check only, so more than one EmptySearchItem in the list would produce
        // more than one header.
        return items[position] is EmptySearchItem
    }

    /**
     * The cast holds only because this delegate's own onCreateViewHolder created the holder.
     */
    override fun onBindViewHolder(
        items: List<AdapterItem>,
        itemClickListener: ItemClickListener?,
        bundle: Bundle?,
        dataSource: AdapterDataSource?,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as ExampleHeaderViewHolder).bind()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView attaches item views itself.
        return ExampleHeaderViewHolder(
            binding = SearchExampleHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    inner class ExampleHeaderViewHolder(val binding: SearchExampleHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            // The text is read through AppDepComponent.componentDep on each bind, so that
            // dependency must be set up before any row is bound.
            binding.txtViewNoResultsFound.text = AppDepComponent.componentDep.resources.getString(
                StringResourceIds.example_searches)
        }
    }

}
