/*
 * Shows a banner row by setting composable content on the binding's ixvaRen view each time the
 * adapter binds an item; nothing is drawn when itemVisible is false.
 */
package com.calbeza.component.components.live_game_banner.views

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IxvaRenBinding
import com.calbeza.component.AppDepComponent
import ixvaRen.IxvaRenProvider
import ixvaRen.IxvaRenViewModel

class IxvaRenViewHolder(val binding: IxvaRenBinding) : RecyclerView.ViewHolder(binding.root) {

    internal val ixvaRenProvider: IxvaRenProvider?
        get() = AppDepComponent.componentDep.ixvaRenProvider

    fun bind(ixvaRenDisplayableItem: IxvaRenDisplayableItem) {
        binding.ixvaRen.setContent {
            if (ixvaRenDisplayableItem.itemVisible) {
                // Without a provider, a fresh IxvaRenViewModel is made here rather than the
                // provider's one.
                val liveGameBannerViewModel: IxvaRenViewModel = ixvaRenProvider?.liveGameBannerViewModel ?: IxvaRenViewModel()
                IxvaRenContainer(liveGameBannerViewModel)


            }
        }
    }
}
