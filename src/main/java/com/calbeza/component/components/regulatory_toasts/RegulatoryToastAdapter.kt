/*
 * Supplies regulatory toast rows to a RecyclerView by sending view-type lookup and binding through
 * a DelegatesManager that holds a single delegate. The adapter keeps its own row list, and only
 * its registered observer fills it from the data set. A full data-change notification must follow
 * each data set update. Until one arrives, the list stays empty and the item count is zero.
 */
package com.calbeza.component.components.regulatory_toasts

import androidx.recyclerview.widget.RecyclerView
import com.calbeza.component.adapter_framework.AdapterBase
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.DelegatesManager

class RegulatoryToastAdapter(val adapterInterface: RegulatoryToastsDataSet, val isDark: Boolean) : AdapterBase() {
    /**
     * Row list that the adapter reads. Only the observer replaces it, so partial item
     * notifications never refresh it.
     */
    private var displayElements: List<AdapterItem> = emptyList()
    /**
     * Both this field and metaData are always null and are passed to the delegates as-is.
     */
    val listener: Nothing? = null
    val metaData: Nothing? = null
    var observer: RecyclerView.AdapterDataObserver

    init {
        observer = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                // A null data set keeps the previous list. The cast assumes every element is an
                // AdapterItem.
                adapterInterface.getDataSet()?.let {
                    @Suppress("UNCHECKED_CAST")
                    displayElements = it as List<AdapterItem>
                }
            }
        }

        registerAdapterDataObserver(observer)

        delegatesManager = DelegatesManager()
        // The only registered delegate, so every row is expected to use the BASIC type.
        delegatesManager.addDelegate(RegulatoryToastType.BASIC, RegulatoryToastDelegate(isDark))
    }

    override fun getItemViewType(position: Int): Int = delegatesManager.getItemViewType(displayElements, position)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // RecyclerView's own binding goes through the three-argument overload below, so this one
        // runs only when called directly. It passes no data source.
        delegatesManager.onBindViewHolder(
            displayElements,
            listener,
            metaData,
            null,
            position,
            holder
        )
    }

    /**
     * RecyclerView calls this overload for every bind, with or without payloads. It forwards the
     * data source to the delegate.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        delegatesManager.onBindViewHolder(
            displayElements,
            listener,
            metaData,
            adapterInterface,
            position,
            holder,
            payloads
        )
    }

    override fun getItemCount(): Int = displayElements.size
}
