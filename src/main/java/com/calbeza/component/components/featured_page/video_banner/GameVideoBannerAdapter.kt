/*
 * Plugs the video banner into the adapter framework. It claims list positions holding
 * GameVideoBannerData, inflates a GameVideoBannerBinding for each new holder, and binds an item by
 * handing it to GameVideoBannerViewHolder. It also keeps a Bundle of its own, which the host saves
 * and restores under this class's TAG.
 */
package com.calbeza.component.components.featured_page.video_banner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GameVideoBannerBinding
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener

class GameVideoBannerAdapter : AdapterDelegate<List<AdapterItem>>() {

    private var internalSavedInstanceState: Bundle? = null

    /**
     * Reports whether this delegate handles the item at a position; position must be a valid index
     * into items.
     */
    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean {
        return items[position] is GameVideoBannerData
    }

    /**
     * Both casts depend on isForViewType and onCreateViewHolder pairing this delegate's items with
     * its own holder type. The listener, saved state, data source and payloads are ignored.
     */
    override fun onBindViewHolder(
        items: List<AdapterItem>,
        itemClickListener: ItemClickListener?,
        savedInstanceState: Bundle?,
        dataSource: AdapterDataSource?,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as GameVideoBannerViewHolder).bind(items[position] as GameVideoBannerData)
    }

    override fun onCreateViewHolder(parent: ViewGroup): GameVideoBannerViewHolder {
        // attachToParent is false because RecyclerView attaches the row itself.
        val binding = GameVideoBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GameVideoBannerViewHolder(binding)
    }

    /**
     * Creates the bundle lazily, so a save always has a non-null bundle to store, even if no
     * restore happened first.
     */
    private fun getInternalSavedInstanceState(): Bundle {
        if (internalSavedInstanceState == null) {
            internalSavedInstanceState = Bundle()
        }
        return internalSavedInstanceState!!
    }

    /**
     * Replaces the internal bundle with the one saved under TAG. If none was saved it becomes
     * null, and the next save writes a fresh empty bundle.
     */
    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        internalSavedInstanceState = savedInstanceState.getBundle(TAG)
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putBundle(TAG, getInternalSavedInstanceState())
    }

    private companion object {
        /**
         * Key for the internal bundle in the host's state; the fallback covers a class with no
         * canonical name.
         */
        val TAG = GameVideoBannerAdapter::class.java.canonicalName ?: ""
    }
}
