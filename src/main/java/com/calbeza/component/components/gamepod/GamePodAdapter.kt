/*
 * Supplies game pod tiles to a delegate-based RecyclerView adapter. It claims list positions that
 * hold a GameDictionary, inflates GamePodBinding into a GamePodViewHolder2, and binds it with the
 * data source's tile size, the position and the list size. It binds only when the data source is a
 * GamePodDictionaryProvider. A click passes the whole list in a Bundle to the item click listener.
 * Attach and detach calls go on to the holder.
 */
package com.calbeza.component.components.gamepod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GamePodBinding
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener

open class GamePodAdapter : AdapterDelegate<List<AdapterItem>>() {

    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean {
        return items[position] is GameDictionary
    }

    override fun onBindViewHolder(
        items: List<AdapterItem>,
        itemClickListener: ItemClickListener?,
        bundle: Bundle?,
        dataSource: AdapterDataSource?,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // The cast holds because onCreateViewHolder creates only GamePodViewHolder2. Any other
        // holder type throws ClassCastException here.
        val viewHolder = holder as GamePodViewHolder2

        val displayableItem = items[position]

        // With any other data source, bind is never called, so a recycled holder keeps its
        // previous content and click listener.
        if (dataSource is GamePodDictionaryProvider) {
            val tileSize = dataSource.tileSize

            viewHolder.bind(
                displayableItem,
                View.OnClickListener {
                    val bundle = Bundle()

                    // The click bundle carries every item of the list, not only the clicked one
                    val bundleGameElementsList = arrayListOf<AdapterItem>()
                        .apply {
                            addAll(items)
                        }

                    // The cast is unchecked, so element types are not checked at this point.
                    @Suppress("UNCHECKED_CAST")
                    bundle.putParcelableArrayList("BUNDLE_KEY_GAMES_DICTIONARY_WRAPPER", bundleGameElementsList as ArrayList<android.os.Parcelable>)

                    // A null listener makes the click do nothing beyond what bind's wrapper does.
                    itemClickListener?.onItemClick(displayableItem, position, bundle)
                },
                position,
                items.size,
                tileSize
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // attachToParent is false because RecyclerView adds the item view to the parent itself.
        val binding = GamePodBinding.inflate(inflater, parent, false)
        return GamePodViewHolder2(binding)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        if (holder is GamePodViewHolder2) {
            // The holder registers with the event bus only while its view is attached to the
            // window.
            holder.onViewAttachedToWindow()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)

        if (holder is GamePodViewHolder2) {
            holder.onViewDetachedFromWindow()
        }
    }
}
