/*
 * Renders game pods inside the casino slider by inflating GamePodBinding2 into
 * CasinoViewPagerGamepodViewHolder and binding the item at each position. Unlike
 * CasinoGamesAdapter, it ignores the data source and listener. CasinoViewPagerAdapter registers it
 * as the GAME_POD delegate of each inner SliderRecyclerAdapter.
 */
package com.calbeza.component.components.casino.gamespage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GamePodBinding2
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.components.gamepod.GamePodAdapter

class CasinoViewPagerGamepodAdapter: GamePodAdapter() {

    /**
     * Hard cast, so a holder of another type throws; the holder cleans up before the base class.
     */
    override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as CasinoViewPagerGamepodViewHolder).onViewRecycled()
        super.onViewRecycled(viewHolder)
    }

    override fun onBindViewHolder(
        items: List<com.calbeza.component.adapter_framework.AdapterItem>,
        itemClickListener: ItemClickListener?,
        savedInstanceState: Bundle?,
        dataSource: AdapterDataSource?,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as CasinoViewPagerGamepodViewHolder).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return CasinoViewPagerGamepodViewHolder(
            GamePodBinding2.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }
}
