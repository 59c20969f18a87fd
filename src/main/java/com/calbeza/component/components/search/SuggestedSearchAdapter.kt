/*
 * Adapter delegate for suggested-search rows: each row shows the suggestion text, and tapping it
 * posts a SHOW_SUGGESTED_SEARCH update carrying the item and logs an analytics event. The
 * AppRedesign feature flag, read on every bind, decides whether the row shows a chevron or a
 * search icon.
 */
package com.calbeza.component.components.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SearchExampleViewHolderBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.search.SearchUiUpdate.Event
import com.calbeza.component.feeds.SuggestedSearch
import com.calbeza.component.providers.HardcodedFeaturesProvider

class SuggestedSearchAdapter() : AdapterDelegate<List<AdapterItem>>() {

    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean =
        items[position] is SuggestedSearchItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding: SearchExampleViewHolderBinding =
            SearchExampleViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SuggestedSearchViewHolder(binding)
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
        (holder as SuggestedSearchViewHolder).bind(items[position] as SuggestedSearchItem)
    }

    inner class SuggestedSearchViewHolder(
        val binding: SearchExampleViewHolderBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(itemSuggested: SuggestedSearchItem) {
            val suggestedSearch: SuggestedSearch? = (itemSuggested).suggestedSearch
            val suggestionText: String? = suggestedSearch?.text
            val featureEnabled = AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.AppRedesign)

            binding.txtViewSearchTerm.text = suggestionText
            // The listener captures this bind's item and text, so each recycled row posts its
            // current suggestion.
            binding.txtViewSearchTerm.setOnClickListener {
                SearchUpdateUIEventMessage.invoke(
                    SearchUiUpdate(
                        event = Event.SHOW_SUGGESTED_SEARCH,
                        data = itemSuggested
                    )
                )
                logSearchExampleTappedEvent(suggestionText)
            }

            // Exactly one of the chevron and the search icon is visible; both are set on every
            // bind because rows are recycled.
            binding.imageViewChevron.visibility = if (featureEnabled) View.GONE else View.VISIBLE
            binding.imageViewSearchIcon.visibility = if (featureEnabled) View.VISIBLE else View.GONE
        }

        /**
         * With a null label the event is still sent, with an empty parameter map; otherwise the
         * label is stored under the event's own tag string as key.
         */
        private fun logSearchExampleTappedEvent(label: String?) {
            val params = mutableMapOf<String, String>()
            label?.let {
                params[AnalyticsTags.Events.SEARCH_EXAMPLE_TAPPED.tag] = label
            }
            AppDepComponent.componentDep.analyticsHandler.tagEvent(AnalyticsTags.Events.SEARCH_EXAMPLE_TAPPED.tag, params)
        }
    }

}
