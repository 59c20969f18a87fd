package com.calbeza.component.adapter_framework

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * One kind of row of an adapter: it says which items it shows, makes their view holders and binds
 * them. A [DelegatesManager] picks the delegate for each position.
 */
abstract class AdapterDelegate<in T> {

    abstract fun isForViewType(items: T, position: Int): Boolean

    abstract fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun onBindViewHolder(
        items: T,
        itemClickListener: ItemClickListener?,
        extraBundle: Bundle?,
        adapterDataSource: AdapterDataSource?,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: List<Any>
    )

    open fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {}

    open fun onFailedToRecycleView(viewHolder: RecyclerView.ViewHolder): Boolean = false

    open fun onViewAttachedToWindow(viewHolder: RecyclerView.ViewHolder) {}

    open fun onViewDetachedFromWindow(viewHolder: RecyclerView.ViewHolder) {}
}
