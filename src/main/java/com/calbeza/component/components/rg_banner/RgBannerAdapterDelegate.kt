/*
 * Lets an AdapterDelegate-based RecyclerView adapter render RgBanner items: isForViewType claims
 * positions holding an RgBanner, onCreateViewHolder inflates the row binding, and onBindViewHolder
 * hands the item to RgBannerViewHolder.bind. It also keeps a nested Bundle in the host's saved
 * state under its class's canonical name, loaded by onRestoreInstanceState and written back by
 * onSaveInstanceState.
 */
package com.calbeza.component.components.rg_banner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RgBannerViewHolderBinding
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener

class RgBannerAdapterDelegate: AdapterDelegate<List<AdapterItem>>() {
    companion object {
        /**
         * Key under which this delegate's nested bundle is stored in the host state.
         */
        private val TAG = RgBannerAdapterDelegate::class.java.canonicalName.orEmpty()
    }

    /**
     * Stays null until a restore supplies a bundle or a save lazily creates one.
     */
    private var internalSavedInstanceState: Bundle? = null

    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean {
        return items[position] is RgBanner
    }

    /**
     * Both casts rely on isForViewType having matched this position and onCreateViewHolder having
     * built the holder; any other item or holder type throws ClassCastException.
     */
    override fun onBindViewHolder(
        items: List<AdapterItem>,
        itemClickListener: ItemClickListener?,
        savedInstanceState: Bundle?,
        adapterDataSource: AdapterDataSource?,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as RgBannerViewHolder).bind(
            rgBannerDisplayableItem = items[position] as RgBanner
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup): RgBannerViewHolder {
        // Passing false leaves attaching the inflated row to the RecyclerView.
        return RgBannerViewHolder(
            RgBannerViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    private fun getInternalSavedInstanceState(): Bundle {
        // Creates and caches an empty bundle on first use, so a save always has something to
        // store.
        return internalSavedInstanceState ?: Bundle().also { internalSavedInstanceState = it }
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // getBundle yields null when the key is absent, which clears the cache; the next save then
        // writes a fresh empty bundle.
        internalSavedInstanceState = savedInstanceState.getBundle(TAG)
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putBundle(TAG, getInternalSavedInstanceState())
    }
}
