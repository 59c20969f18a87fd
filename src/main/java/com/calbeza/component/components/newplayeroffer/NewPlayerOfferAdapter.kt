/*
 * Plugs new-player-offer rows into a delegate-based RecyclerView adapter. isForViewType claims
 * positions holding a NewPlayerOfferDisplayableItem, onCreateViewHolder inflates a binding into a
 * NewPlayerOfferViewHolder, and onBindViewHolder hands that item to the holder. Separately, a
 * lazily created Bundle is written to and read from the host's state under a key derived from this
 * class.
 */
package com.calbeza.component.components.newplayeroffer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.NewPlayerOfferViewHolderBinding
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener

class NewPlayerOfferAdapter : AdapterDelegate<List<AdapterItem>>() {
    /**
     * Null until restored or first saved; a restore whose Bundle lacks the key sets it back to
     * null.
     */
    private var internalSavedInstanceState: Bundle? = null

    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean
        = items[position] is NewPlayerOfferDisplayableItem

    override fun onBindViewHolder(
        items: List<AdapterItem>,
        itemClickListener: ItemClickListener?,
        viewHolderSavedInstanceState: Bundle?,
        adapterDataSource: AdapterDataSource?,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as NewPlayerOfferViewHolder).bind(
            newPlayerOfferDisplayableItem = items[position] as NewPlayerOfferDisplayableItem
        )
    }

    /**
     * Creates and caches an empty Bundle on first use, so a save always stores a non-null bundle.
     */
    private fun getInternalSavedInstanceState() = internalSavedInstanceState ?: Bundle().also { internalSavedInstanceState = it }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return NewPlayerOfferViewHolderBinding
            .inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
            .let { binding ->
                NewPlayerOfferViewHolder(binding)
            }

    }

    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Replaces any bundle cached before the restore.
        internalSavedInstanceState = savedInstanceState.getBundle(TAG)
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putBundle(TAG, getInternalSavedInstanceState())
    }

    companion object {
        private val TAG = NewPlayerOfferAdapter::class.java.canonicalName ?: ""
    }
}
