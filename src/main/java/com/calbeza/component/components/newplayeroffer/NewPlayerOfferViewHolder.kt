/*
 * Shows a new-player offer banner inside a RecyclerView row by putting Compose content into the
 * row's view, taking the view model and actions from the app-wide dependency component. Whether
 * the banner shows is fixed when the holder is built, and bind only fills content when it is
 * visible; the banner's callbacks then update that same view model and request claims through the
 * provider.
 */
package com.calbeza.component.components.newplayeroffer

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.NewPlayerOfferViewHolderBinding

import com.calbeza.component.AppDepComponent

class NewPlayerOfferViewHolder(val binding: NewPlayerOfferViewHolderBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * This is a getter, so the provider is looked up again on each access rather than stored.
     */
    val newPlayerOfferProvider get() = AppDepComponent.componentDep.newPlayerOfferProvider

    // Banner visibility is read once, when the holder is created.
    private val bannerVisible = newPlayerOfferProvider?.newPlayerOfferViewModel?.uiState?.value?.bannerVisible ?: false

    fun bind(newPlayerOfferDisplayableItem: NewPlayerOfferDisplayableItem) {
        // The flag never changes, so a holder built with it false never sets content, even if the
        // state later becomes visible.
        if (bannerVisible) {
            binding.composeView.setContent {
                newPlayerOfferProvider?.let { provider ->
                    val newPlayerOfferViewModel = provider.newPlayerOfferViewModel
                    // Selecting an item turns off item clicks before it requests the free-spin
                    // claims.
                    NewPlayerOfferBannerContainer(
                        newPlayerOfferViewModel = newPlayerOfferViewModel,
                        onAnimationFinished = { newPlayerOfferViewModel.updateWinVisibility(true) },
                        onItemSelected = {
                            newPlayerOfferViewModel.updateItemsClickable(false)
                            newPlayerOfferProvider?.requestFreeSpinsClaims()
                        },
                        onLoginClicked = { AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.authenticate() },
                    )
                }
            }
        }
    }
}
