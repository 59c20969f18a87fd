/*
 * Binds GameDictionary entries in the search list to game pod rows. It claims positions whose item
 * is a GameDictionary and inflates the game pod layout into a GamePodViewHolder. Binding passes
 * that item to the holder, which builds the pod's image, listeners and size.
 */
package com.calbeza.component.components.casino.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CasinoSearchGamepodBinding
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.components.gamepod.GameDictionary

class GamePodDelegate : AdapterDelegate<List<AdapterItem>>() {
    /**
     * Only the item's type decides the match, so every GameDictionary in the list becomes a pod
     * row.
     */
    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean =
        items[position] is GameDictionary

    /**
     * Both casts rely on isForViewType having claimed this position and on the holder coming from
     * onCreateViewHolder below.
     */
    override fun onBindViewHolder(
        items: List<AdapterItem>,
        clickListener: ItemClickListener?,
        savedInstanceState: Bundle?,
        dataSource: AdapterDataSource?,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as GamePodViewHolder).bind(items[position] as GameDictionary)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = CasinoSearchGamepodBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GamePodViewHolder(view)
    }
}
