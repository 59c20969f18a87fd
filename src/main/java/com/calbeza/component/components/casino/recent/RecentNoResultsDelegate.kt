/*
 * Renders the empty-state row of the recent-games list. It claims positions that hold a
 * RecentEmptyItem, inflates the search header layout for them, and on bind sets the no-results
 * text and its colour. Click listener, bundle, data source and payloads are accepted but not used
 * when binding.
 */
package com.calbeza.component.components.casino.recent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.StringResourceIds
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.components.rooms.BingoRoomsHelper
import app.ui.binding.CasinoSearchHeaderBinding

class RecentNoResultsDelegate : AdapterDelegate<List<AdapterItem>>() {

    /**
     * Throws IndexOutOfBoundsException when position is outside items.
     */
    override fun isForViewType(
        items: List<AdapterItem>,
        position: Int,
    ): Boolean =
        items[position] is RecentEmptyItem

    /**
     * The cast relies on this delegate creating every holder for RecentEmptyItem rows.
     */
    override fun onBindViewHolder(
        displayables: List<AdapterItem>,
        itemClickListener: ItemClickListener?,
        bundle: Bundle?,
        dataSetProvider: AdapterDataSource?,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        (viewHolder as NoResultsViewHolder).bind()
    }

    /**
     * Inflated without attaching to the parent because RecyclerView adds the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = CasinoSearchHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NoResultsViewHolder(view)
    }

    inner class NoResultsViewHolder(val binding: CasinoSearchHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Runs on every bind, setting the text colour first and then the text from the app
         * resources.
         */
        fun bind() {
            BingoRoomsHelper.setBingoPragmaticTextColour(
                binding.root.context,
                binding.txtViewNoResultsFound,
                ColorResourceIds.searchResultTextColor
            )
            binding.txtViewNoResultsFound.text = AppDepComponent.componentDep.getResources().getString(StringResourceIds.recent_no_results)
        }
    }
}
