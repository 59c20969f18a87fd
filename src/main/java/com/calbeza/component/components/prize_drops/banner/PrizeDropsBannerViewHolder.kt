/*
 * Shows a banner item through the Compose view in its binding. Each bind replaces the composed
 * content, and the banner container is drawn only for visible items. The view model comes from the
 * provider in the app-wide dependency component.
 */
package com.calbeza.component.components.prize_drops.banner

import androidx.recyclerview.widget.RecyclerView
import app.teltara.PrizeDropsBannerDisplayableItem
import app.ui.binding.TeltaRaBannerBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.prize_drops.PrizeDropsProvider
import com.calbeza.component.components.prize_drops.views.TeltaRaBannerContainer
import com.calbeza.component.components.prize_drops.views.PrizeDropsViewModel

class PrizeDropsBannerViewHolder(val binding: TeltaRaBannerBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(prizeDropsBannerDisplayableItem: PrizeDropsBannerDisplayableItem){
        // setContent replaces earlier content, so a recycled holder shows only the latest item.
        binding.composeView.setContent {
            // For hidden items the content stays empty, clearing whatever a reused holder showed
            // before.
            if(prizeDropsBannerDisplayableItem.itemVisible){
              // Fall back to a fresh view model when no provider or view model is available
              val viewModel = getTeltaRaProvider()?.prizeDropsViewModel ?: PrizeDropsViewModel()
              TeltaRaBannerContainer(viewModel)
            }
        }
    }

    private fun getTeltaRaProvider(): PrizeDropsProvider? {
        // This is looked up again on each composition and may be null.
        return AppDepComponent.componentDep.teltaRaProvider
    }

}
