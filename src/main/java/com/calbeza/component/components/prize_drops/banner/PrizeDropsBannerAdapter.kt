/*
 * Supplies a list delegate for prize-drop banner rows: it claims positions holding a
 * PrizeDropsBannerDisplayableItem, creates a view holder from an inflated binding, and hands the
 * matched item to that holder. It also keeps a nested Bundle that onSaveInstanceState stores, and
 * onRestoreInstanceState reads back, under one class-derived key.
 */
package com.calbeza.component.components.prize_drops.banner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.teltara.PrizeDropsBannerDisplayableItem
import app.ui.binding.TeltaRaBannerBinding
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener

class PrizeDropsBannerAdapter : AdapterDelegate<List<AdapterItem?>>() {

    /**
     * A null entry fails the is-check, so this delegate never claims null items; position must be
     * a valid index into items.
     */
    override fun isForViewType(items: List<AdapterItem?>, position: Int): Boolean {
        return items[position] is PrizeDropsBannerDisplayableItem
    }

    override fun onBindViewHolder(
        items: List<AdapterItem?>,
        itemClickListener: ItemClickListener?,
        message: Bundle?,
        adapter: AdapterDataSource?,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
       // Both casts rely on isForViewType having matched this position and onCreateViewHolder
       // having built the holder; payloads, listener, message and adapter are ignored.
       val viewHolder = holder as PrizeDropsBannerViewHolder
       viewHolder.bind(items[position] as PrizeDropsBannerDisplayableItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The parent supplies layout params, but attachment is left to RecyclerView, which adds
        // item views itself.
        val binding = TeltaRaBannerBinding.inflate(inflater, parent, false)
        return PrizeDropsBannerViewHolder(binding)
    }

    // Lazily created so that saving state always has a bundle to store
    private var internalSavedInstanceState: Bundle? = null
        get() {
            if (field == null) {
                field = Bundle()
            }
            return field as Bundle
        }

    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // When nothing is stored under TAG this sets null, so the next read falls back to a fresh
        // empty Bundle.
        internalSavedInstanceState = savedInstanceState.getBundle(TAG)
    }

    fun onSaveInstanceState(outState: Bundle) {
        // Reading through the getter means a non-null bundle is stored even if restore never ran.
        outState.putBundle(TAG, internalSavedInstanceState)
    }

    companion object {
        /**
         * The same key is used by save and restore, so they always address one entry.
         */
        private val TAG: String = PrizeDropsBannerAdapter::class.java.canonicalName ?: ""
    }

}
