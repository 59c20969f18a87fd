/*
 * For each CasinoGamesItem, builds a nested slider: a SliderRecyclerAdapter whose items come from
 * the casino home page provider, with CasinoViewPagerGamepodAdapter registered for game pods. The
 * holder receives that adapter and a side margin. A single Bundle, internalSavedInstanceState,
 * carries the slider holder's state. Detach writes into it, attach restores from it when it
 * exists, and onSaveInstanceState/onRestoreInstanceState move it in and out of the host Bundle
 * under BUNDLE_KEY.
 */
package com.calbeza.component.components.casino.gamespage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CasinoViewPagerBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.IntegerResources
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.adapter_framework.SliderRecyclerAdapter
import com.calbeza.component.adapter_framework.ViewHolderType
import com.calbeza.component.components.casino.homepage.CasinoHomepageView
import com.calbeza.component.components.gamepod.GamePodAdapter
import com.calbeza.component.components.gamepod.GamePodDataSet

class CasinoViewPagerAdapter : GamePodAdapter() {

    /**
     * Null until the first save or detach creates it. It becomes null again after restoring from a
     * Bundle that lacks BUNDLE_KEY.
     */
    private var internalSavedInstanceState: Bundle? = null

    override fun isForViewType(
        items: List<com.calbeza.component.adapter_framework.AdapterItem>,
        position: Int
    ): Boolean {
        // Only CasinoGamesItem entries get this slider view.
        return items[position] is CasinoGamesItem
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
        val viewHolder = (holder as CasinoViewPagerViewHolder)
        // A new inner adapter is built on every bind. Its data set is re-read from the provider on
        // each getDataSet call, and getParameters always returns an empty Bundle.
        val sliderRecyclerAdapter = SliderRecyclerAdapter(object : GamePodDataSet {
            override fun <T> getDataSet(): List<com.calbeza.component.adapter_framework.AdapterItem> {
                return casinoHomePageProvider.viewPagerGamesDataSet
            }

            override fun getParameters(): Bundle {
                return Bundle()
            }
        }, null)
        // GAME_POD items in the inner list are rendered by CasinoViewPagerGamepodAdapter.
        sliderRecyclerAdapter.delegatesManager.addDelegate(
            ViewHolderType.GAME_POD,
            CasinoViewPagerGamepodAdapter()
        )
        sliderRecyclerAdapter.notifyDataSetChanged()
        viewHolder.bind(sliderRecyclerAdapter, calculateMargin())
    }

    /**
     * Margin is screen width divided by the resource divider; for example, 1080 px with divider 4
     * gives 270. A divider of 0 yields 0 rather than dividing by zero.
     */
    private fun calculateMargin(): Int {
        val screenWidthPx =
            AppDepComponent.componentDep.resources.displayMetrics.widthPixels
        val divider =
            AppDepComponent.componentDep.resources.getInteger(IntegerResources.casino_gamepod_side_gamepod_divider)
        return if (divider == 0) 0 else screenWidthPx / divider
    }

    /**
     * Re-fetched on every access; the !! throws if the orchestrator returns no provider.
     */
    private val casinoHomePageProvider: CasinoHomepageView
        get() = AppDepComponent.componentDep.orchestratorInterface.getCasinoHomePageProvider()!!

    private fun getInternalSavedInstanceState(): Bundle {
        // Returns the existing Bundle, or creates one and stores it so later calls share the same
        // instance.
        return internalSavedInstanceState ?: return Bundle().also { internalSavedInstanceState = it }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return CasinoViewPagerViewHolder(
            CasinoViewPagerBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // getBundle returns null when the key is absent, which clears state so attach skips
        // restoring.
        internalSavedInstanceState = savedInstanceState.getBundle(BUNDLE_KEY)
    }

    fun onSaveInstanceState(outState: Bundle) {
        // Always writes a Bundle, empty if nothing was saved yet.
        outState.putBundle(BUNDLE_KEY, getInternalSavedInstanceState())
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        val viewPagerViewHolder = holder as? CasinoViewPagerViewHolder

        // Restores only when state exists and the holder is a CasinoViewPagerViewHolder.
        if (internalSavedInstanceState != null && viewPagerViewHolder != null) {
            viewPagerViewHolder.onRestoreInstanceState(getInternalSavedInstanceState())
        }
    }

    /**
     * Saves holder state into the shared Bundle before the base class handles detach.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as? CasinoViewPagerViewHolder)?.onSaveInstanceState(getInternalSavedInstanceState())
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? CasinoViewPagerViewHolder)?.onViewRecycled()
        super.onViewRecycled(viewHolder)
    }

    companion object {

        const val BUNDLE_KEY = "CASINO_GAMES_VIEWPAGER_BUNDLE"
    }
}
