/*
 * Renders the "no results" row of the search list. isForViewType claims any position holding a
 * GameNotFoundItem, and onCreateViewHolder inflates GameNotFoundBinding. onBindViewHolder then
 * hands off to the holder, which sets the text colour and message.
 */
package com.calbeza.component.components.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.StringResourceIds
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.components.rooms.BingoRoomsHelper
import com.calbeza.component.providers.HardcodedFeaturesProvider
import app.ui.binding.GameNotFoundBinding

class NoResultsDelegate : AdapterDelegate<List<AdapterItem>>() {

    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean {
        // position must be a valid index into items.
        return items[position] is GameNotFoundItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = GameNotFoundBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NoResultsViewHolder(binding)
    }

    override fun onBindViewHolder(
            items: List<AdapterItem>,
            clickListener: ItemClickListener?,
            extras: Bundle?,
            dataSource: AdapterDataSource?,
            position: Int,
            holder: RecyclerView.ViewHolder,
            payloads: List<Any>
    ) {
        (holder as NoResultsViewHolder).bind()
    }

    inner class NoResultsViewHolder(val binding: GameNotFoundBinding) :
            RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            with (binding.root.context) {

                // The base colour is applied first so the redesign branch below can override it
                // when that feature is enabled.
                BingoRoomsHelper.setBingoPragmaticTextColour(
                    this,
                    binding.txtViewNoResultsFound,
                    ColorResourceIds.searchResultTextColor
                )

                if (AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.AppRedesign)) {
                    binding.txtViewNoResultsFound.setTextColor(
                        ContextCompat.getColor(
                            AppDepComponent.componentDep.appContext,
                            ColorResourceIds.Green28FFBB
                        )
                    )
                }

                // The message is set from app resources on every bind, not from the view's own
                // context.
                binding.txtViewNoResultsFound.text =
                        AppDepComponent.componentDep.resources.getString(StringResourceIds.no_results_found)
            }
        }
    }
}
