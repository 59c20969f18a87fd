/*
 * Feeds a RecyclerView of promotion pods that pages endlessly. Items are pulled from the
 * PromoHeaderDataSet whenever a change notification arrives, and one PromoHeaderDelegate binds
 * every position. With more than one item, the reported count is Integer.MAX_VALUE and positions
 * are reduced modulo the real size: here for view types, and in the delegate for binding. Until
 * the first notification the list is empty and the count is zero.
 */
package com.calbeza.component.components.promo_header

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.calbeza.component.adapter_framework.AdapterBase
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.DelegatesManager
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.adapter_framework.ViewHolderType

class PromoHeaderAdapter(private val adapterInterface: PromoHeaderDataSet) : AdapterBase() {

    private var displayElements: List<AdapterItem> = listOf()
    /**
     * Registered on this adapter itself. notifyDataSetChanged or notifyItemRangeChanged make it
     * re-read the whole data set; other notifications leave displayElements as it was.
     */
    private val observer: RecyclerView.AdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            displayElements = adapterInterface.getDataSet<AdapterItem>()
        }
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            displayElements = adapterInterface.getDataSet<AdapterItem>()
        }
    }

    private val onItemClickListener: ItemClickListener = object : ItemClickListener {
        override fun onItemClick(item: AdapterItem, position: Int, bundle: Bundle?) {

        }
    }

    private val promoHeaderAdapterDelegate = PromoHeaderDelegate()

    init {
        // Created before the delegate is added to it below.
        delegatesManager = DelegatesManager()
        registerAdapterDataObserver(observer)
        delegatesManager.addDelegate(ViewHolderType.PROMO_HEADER, promoHeaderAdapterDelegate)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The raw position is passed on unchanged; the delegate reduces it modulo the list size.
        delegatesManager.onBindViewHolder(displayElements, onItemClickListener, null, position = position, viewHolder = holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        delegatesManager.onBindViewHolder(displayElements, onItemClickListener, null, adapterInterface, position, holder, payloads)
    }

    override fun getItemCount(): Int {
        val realItemCount = getRealItemCount()
        // With 3 items the count is Integer.MAX_VALUE; with 0 or 1 it is the real count, so a
        // single pod does not scroll endlessly.
        return if (realItemCount > 1) {
            Integer.MAX_VALUE // endless paging; positions wrap around the real items
        } else {
            realItemCount
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with 3 real items, position 7 maps to 7 % 3 = 1. Only reached with a nonzero
        // count, since getItemCount reports 0 for an empty list.
        val realPos = position % getRealItemCount()
        return delegatesManager.getItemViewType(displayElements, realPos)
    }

    fun getRealItemCount(): Int {
        return if (displayElements.isEmpty()) 0 else displayElements.size
    }
}
