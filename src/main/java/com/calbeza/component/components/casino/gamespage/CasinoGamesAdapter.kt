/*
 * Binds casino game pods into a RecyclerView by inflating CasinoGamePodBinding into
 * CasinoGamePodViewHolder instances. Each bind passes the item, its position and the
 * gamesIndexRange read from the data source to the holder. Recycle and detach events are forwarded
 * to the holder so it can clean up.
 */
package com.calbeza.component.components.casino.gamespage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CasinoGamePodBinding
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.components.gamepod.GamePodAdapter

class CasinoGamesAdapter: GamePodAdapter() {

    /**
     * Uses a hard cast, so a holder of any other type throws here; the holder's own cleanup runs
     * after the base class.
     */
    override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
        super.onViewRecycled(viewHolder)
        (viewHolder as CasinoGamePodViewHolder).onViewRecycled()
    }

    /**
     * The data source must be a GamesPageModel; a null or different source throws
     * here.
     */
    override fun onBindViewHolder(items: List<com.calbeza.component.adapter_framework.AdapterItem>, itemClickListener: ItemClickListener?, savedInstanceState: Bundle?, dataSource: AdapterDataSource?, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as CasinoGamePodViewHolder).bind(items[position], position, (dataSource as GamesPageModel).gamesIndexRange)
    }

    /**
     * Inflates with attachToParent false because the RecyclerView attaches item views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return CasinoGamePodViewHolder(
            CasinoGamePodBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    /**
     * Uses a safe cast, so other holder types are skipped; the holder reacts before the base class
     * runs.
     */
    override fun onViewDetachedFromWindow(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? CasinoGamePodViewHolder)?.onViewDetachedFromWindow()
        super.onViewDetachedFromWindow(viewHolder)
    }
}
