package com.calbeza.component.adapter_framework

import androidx.recyclerview.widget.RecyclerView

/**
 * The adapter of the lobby's pages and sliders: it shows the data set of [adapterInterface], read
 * again whenever the data is reported changed, through the delegates added to [delegatesManager].
 */
open class SliderRecyclerAdapter(
    val adapterInterface: AdapterDataSource,
    private val itemClickListener: ItemClickListener?
) : AdapterBase() {

    private var displayElements: List<AdapterItem> = adapterInterface.getDataSet<AdapterItem>()

    private val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            displayElements = adapterInterface.getDataSet<AdapterItem>()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            displayElements = adapterInterface.getDataSet<AdapterItem>()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            displayElements = adapterInterface.getDataSet<AdapterItem>()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            displayElements = adapterInterface.getDataSet<AdapterItem>()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            displayElements = adapterInterface.getDataSet<AdapterItem>()
        }
    }

    init {
        delegatesManager = DelegatesManager()
        registerAdapterDataObserver(observer)
    }

    override fun getItemCount(): Int = displayElements.size

    override fun getItemViewType(position: Int): Int = delegatesManager.getItemViewType(displayElements, position)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegatesManager.onBindViewHolder(displayElements, itemClickListener, adapterInterface.parameters, adapterInterface, position, holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        delegatesManager.onBindViewHolder(displayElements, itemClickListener, adapterInterface.parameters, adapterInterface, position, holder, payloads)
    }
}
