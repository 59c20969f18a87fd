/*
 * Renders a FeaturedRowDisplayableItem as a horizontal row that holds its own endless game-pod
 * adapter. Each bind builds a fresh InfiniteFeaturedRowAdapter over the item's games, registers
 * the shared FeaturedGamePodDelegate for GAME_POD, and gives the adapter to the row holder. Scroll
 * state lives in one Bundle: detach and onSaveInstanceState write the holder's state into it,
 * attach reads it back, and the host persists it through onSaveInstanceState and
 * onRestoreInstanceState.
 */
package com.calbeza.component.components.featured_slider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FeaturedRowBinding
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.adapter_framework.ViewHolderType

class FeaturedRowAdapter : AdapterDelegate<List<AdapterItem>>() {
    private var internalSavedInstanceState = Bundle()
    /**
     * Holds the last holder created. The save path checks isInitialized because no holder exists
     * until the row is first created.
     */
    private lateinit var featuredRowViewHolder: FeaturedRowViewHolder

    override fun isForViewType(list: List<AdapterItem>, position: Int): Boolean {
        // position must index into list.
        return list[position] is FeaturedRowDisplayableItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = FeaturedRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        featuredRowViewHolder = FeaturedRowViewHolder(binding)
        return featuredRowViewHolder
    }

    override fun onBindViewHolder(
        items: List<AdapterItem>,
        clickListener: ItemClickListener?,
        payload: Bundle?,
        dataSource: AdapterDataSource?,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        list: List<Any>
    ) {
        val featuredRowViewHolder = viewHolder as FeaturedRowViewHolder
        val featuredRowDisplayableItem = items[position] as FeaturedRowDisplayableItem
        val featuredRowItemsSource = FeaturedRowItemsSource(featuredRowDisplayableItem)
        val adapter = InfiniteFeaturedRowAdapter(featuredRowItemsSource, clickListener)
        // Every inner adapter reuses the single delegate created with this adapter.
        adapter.delegatesManager.addDelegate(ViewHolderType.GAME_POD, delegate)
        featuredRowViewHolder.bind(adapter)

    }

    class FeaturedRowItemsSource(private val featuredRowDisplayableItem: FeaturedRowDisplayableItem?) :
        FeaturedSliderBase() {
        override fun <T> getDataSet(): List<AdapterItem> {
            // A null item, or one with no games, gives an empty list.
            return featuredRowDisplayableItem?.featuredDisplayableItemsList ?: emptyList()
        }
    }


    companion object {
        private const val BUNDLE_KEY_LAYOUT_MANAGER_FEATURED_ROW_STATE =
            "BUNDLE_KEY_LAYOUT_MANAGER_FEATURED_ROW_STATE"
    }


    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Only a present key replaces the bundle; otherwise the current state stays.
        savedInstanceState.getBundle(BUNDLE_KEY_LAYOUT_MANAGER_FEATURED_ROW_STATE)?.let {
            internalSavedInstanceState = it
        }
    }

    fun onSaveInstanceState(outState: Bundle) {
        if (::featuredRowViewHolder.isInitialized) {
            // Refreshes the bundle from the live row first, so a row still on screen is saved with
            // its current position rather than the one captured at its last detach.
            featuredRowViewHolder.onSaveInstanceState(internalSavedInstanceState)
        }
        outState.putBundle(BUNDLE_KEY_LAYOUT_MANAGER_FEATURED_ROW_STATE, internalSavedInstanceState)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as FeaturedRowViewHolder).onRestoreInstanceState(internalSavedInstanceState)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as FeaturedRowViewHolder).onSaveInstanceState(internalSavedInstanceState)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as FeaturedRowViewHolder).onViewRecycled()
    }

    @Suppress("UNCHECKED_CAST")
    private val delegate: AdapterDelegate<List<AdapterItem>> =
        FeaturedGamePodDelegate() as AdapterDelegate<List<AdapterItem>>
}
