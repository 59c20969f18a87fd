package com.calbeza.component.adapter_framework

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.debuglog.AdapterDebugLogger

/**
 * Holds the delegates of an adapter by view type. The view type of a position is that of the first
 * delegate, in ascending view type order, that is for the item there (so a catch-all delegate goes
 * under the highest view type). An item that no added delegate is for (its feature off, or its
 * delegate removed) is shown as nothing.
 */
class DelegatesManager<T : Any> {

    private val delegates = java.util.TreeMap<Int, AdapterDelegate<T>>()

    fun addDelegate(viewType: ValueHolder, delegate: AdapterDelegate<T>): DelegatesManager<T> =
        addDelegate(viewType.value, delegate)

    fun addDelegate(viewType: Int, delegate: AdapterDelegate<T>): DelegatesManager<T> {
        delegates[viewType] = delegate
        return this
    }

    /**
     * Drops the delegate of a row kind that is shown only for a while (the prize drops banner);
     * adding it again registers a new instance.
     */
    fun removeDelegate(viewType: ValueHolder): DelegatesManager<T> {
        delegates.remove(viewType.value)
        return this
    }

    fun getDelegateForViewType(viewType: Int): AdapterDelegate<T>? = delegates[viewType]

    fun getItemViewType(items: T, position: Int): Int {
        for ((viewType, delegate) in delegates) {
            if (delegate.isForViewType(items, position)) {
                return viewType
            }
        }
        return NO_DELEGATE_VIEW_TYPE
    }

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = delegates[viewType]?.onCreateViewHolder(parent) ?: object : RecyclerView.ViewHolder(View(parent.context)) {}
        AdapterDebugLogger.onCreateViewHolder(viewHolder)
        return viewHolder
    }

    fun onBindViewHolder(
        items: T,
        itemClickListener: ItemClickListener?,
        extraBundle: Bundle?,
        adapterDataSource: AdapterDataSource? = null,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: List<Any> = emptyList()
    ) {
        val delegate = delegates[viewHolder.itemViewType] ?: return
        AdapterDebugLogger.onBindViewHolder(delegate)
        delegate.onBindViewHolder(items, itemClickListener, extraBundle, adapterDataSource, position, viewHolder, payloads)
    }

    fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
        getDelegateForViewType(viewHolder.itemViewType)?.let {
            AdapterDebugLogger.onViewRecycled(it)
            it.onViewRecycled(viewHolder)
        }
    }

    fun onFailedToRecycleView(viewHolder: RecyclerView.ViewHolder): Boolean {
        return getDelegateForViewType(viewHolder.itemViewType)?.let {
            AdapterDebugLogger.onFailedToRecycleView(it)
            it.onFailedToRecycleView(viewHolder)
        } ?: false
    }

    fun onViewAttachedToWindow(viewHolder: RecyclerView.ViewHolder) {
        AdapterDebugLogger.onViewAttachedToWindow(viewHolder)
        getDelegateForViewType(viewHolder.itemViewType)?.onViewAttachedToWindow(viewHolder)
    }

    fun onViewDetachedFromWindow(viewHolder: RecyclerView.ViewHolder) {
        AdapterDebugLogger.onViewDetachedFromWindow(viewHolder)
        getDelegateForViewType(viewHolder.itemViewType)?.onViewDetachedFromWindow(viewHolder)
    }

    private companion object {
        const val NO_DELEGATE_VIEW_TYPE = Int.MIN_VALUE
    }
}
