package com.calbeza.component.components.live_game_banner.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IxvaRenBinding
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener

/**
 * A delegate adapter that displays a IxvaRen
 */

class IxvaRenAdapter : AdapterDelegate<List<AdapterItem>>() {

    companion object {
        /**
         * Key under which this adapter's state is nested inside the host's saved bundle.
         */
        private val TAG: String = IxvaRenAdapter::class.java.canonicalName
    }

    private var internalSavedInstanceState: Bundle? = null

    /**
     * Created on first access, so onSaveInstanceState always writes a bundle even if nothing was
     * restored.
     */
    private val savedInstanceState: Bundle
        get() {
            if (internalSavedInstanceState == null) {
                internalSavedInstanceState = Bundle()
            }
            return internalSavedInstanceState as Bundle
        }

    /**
     *
     * Called to check if this is the class that holds the list item to be displayed
     * @param dataSource List of items to be displayed on the recycler view.
     * @param position Items position within the list to be checked.
     * @return {@code true} if the item at the position is a IxvaRenDisplayableItem, {@code false} otherwise
     */
    override fun isForViewType(dataSource: List<AdapterItem>, position: Int): Boolean {
        // Throws IndexOutOfBoundsException if position is outside dataSource.
        return dataSource[position] is IxvaRenDisplayableItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = IxvaRenBinding.inflate(inflater, parent, false)

        return IxvaRenViewHolder(binding)
    }


    override fun onBindViewHolder(
        dataSource: List<AdapterItem>,
        clickListener: ItemClickListener?,
        savedInstanceState: Bundle?,
        dependencyProvider: AdapterDataSource?,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // Both casts rely on isForViewType having matched this position; any other item type
        // throws ClassCastException.
        val ixvaRenViewHolder = holder as IxvaRenViewHolder
        val ixvaRenDisplayableItem = dataSource[position] as IxvaRenDisplayableItem
        ixvaRenViewHolder.bind(ixvaRenDisplayableItem)
    }


    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // getBundle returns null when the key is absent; the getter then supplies an empty bundle.
        internalSavedInstanceState = savedInstanceState.getBundle(TAG)
    }
    fun onSaveInstanceState(outState: Bundle) {
        outState.putBundle(TAG, savedInstanceState)
    }
}
