/*
 * Handles list items that are FreeSpinsContainer: it inflates a FreeSpinsBinding into a
 * FreeSpinsViewHolderStandard and binds the container to it. Saving and restoring holder state
 * comes from FreeSpinsBaseAdapter, under this class's key.
 */
package com.calbeza.component.components.free_spins

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FreeSpinsBinding
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener

class FreeSpinsStandardAdapter : FreeSpinsBaseAdapter() {

    companion object { val TAG: String = FreeSpinsStandardAdapter::class.java.canonicalName }
    /**
     * The saved bundle is stored under this class's canonical name.
     */
    override val saveStateKey get() = TAG

    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean {
        return items[position] is FreeSpinsContainer
    }

    override fun onBindViewHolder(
        items: List<AdapterItem>,
        clickListener: ItemClickListener?,
        savedInstanceState: Bundle?,
        adapterDataSource: AdapterDataSource?,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // The holder must come from onCreateViewHolder, or this cast throws ClassCastException.
        holder as FreeSpinsViewHolderStandard
        val item = items[position] as FreeSpinsContainer
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // False keeps the view unattached, since RecyclerView adds it to the parent itself.
        val binding = FreeSpinsBinding.inflate(inflater, parent, false)
        return FreeSpinsViewHolderStandard(binding)
    }
}
