/*
 * Feeds search results to a RecyclerView from a snapshot pulled out of SearchDataSet, which a
 * registered data observer refreshes on a full change or item-range-changed notification. Item
 * count, view type and binding all read that snapshot and hand it to the DelegatesManager with the
 * click listener and data set. Callers must therefore notify the adapter after changing the data
 * set; range inserts or removals do not reload it.
 */
package com.calbeza.component.components.search

import androidx.recyclerview.widget.RecyclerView
import com.calbeza.component.adapter_framework.AdapterBase
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.DelegatesManager
import com.calbeza.component.adapter_framework.ItemClickListener

class SearchResultsAdapter(private val adapterInterface: SearchDataSet, private val onItemClickListener: ItemClickListener) :
    AdapterBase() {

    /**
     * Starts empty, so nothing is shown until the first change notification triggers a reload.
     */
    private var displayableElements: List<AdapterItem> = emptyList()

    // Reloads the displayed elements from the adapter interface whenever the data changes
    private val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            displayableElements = adapterInterface.getDataSet<AdapterItem>()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            displayableElements = adapterInterface.getDataSet<AdapterItem>()
        }
    }



    init {
        delegatesManager = DelegatesManager()
        // Registered here so notifications sent any time after construction refresh the snapshot.
        registerAdapterDataObserver(observer)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegatesManager.onBindViewHolder(displayableElements, onItemClickListener, null, adapterInterface, position, holder)
    }




    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        delegatesManager.onBindViewHolder(displayableElements, onItemClickListener, null, adapterInterface, position, holder ,payloads)
    }

    override fun getItemCount(): Int {
        return displayableElements.count()
    }

    override fun getItemViewType(position: Int): Int {
        return delegatesManager.getItemViewType(displayableElements, position)
    }
}
