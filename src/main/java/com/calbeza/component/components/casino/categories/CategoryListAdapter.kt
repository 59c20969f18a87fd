/*
 * Binds `CategoryListItem` entries in a list of mixed `AdapterItem`s to `CategoryViewHolder` rows.
 * `isForViewType` picks the items this delegate handles, `onCreateViewHolder` inflates the row,
 * and `onBindViewHolder` passes the item, click listener and position to the holder.
 */
package com.calbeza.component.components.casino.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CasinoActiveCategoryBinding
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.ItemClickListener

class CategoryListAdapter : AdapterDelegate<List<AdapterItem>>() {

    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean {
        return items[position] is CategoryListItem
    }

    override fun onBindViewHolder(
        items: List<AdapterItem>,
        clickListener: ItemClickListener?,
        viewState: Bundle?,
        dataSource: AdapterDataSource?,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // Safe only because isForViewType routes just `CategoryListItem` positions here, and
        // onCreateViewHolder always builds a `CategoryViewHolder`.
        val categoryViewHolder = viewHolder as CategoryViewHolder
        categoryViewHolder.bind(items[position] as CategoryListItem, clickListener, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = CasinoActiveCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    /**
     * Lets the holder drop its image when RecyclerView reuses it, after the base class has done
     * its own recycle handling.
     */
    override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
        super.onViewRecycled(viewHolder)
        (viewHolder as CategoryViewHolder).onViewRecycled()
    }
}
