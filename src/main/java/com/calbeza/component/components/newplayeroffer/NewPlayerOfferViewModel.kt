package com.calbeza.component.components.newplayeroffer

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * The new player offer banner state. Null until the content has built the banner item; each
 * update copies the current item with one field changed, and does nothing while there is none.
 */
class NewPlayerOfferViewModel : ViewModel() {

    private val _uiState: MutableStateFlow<NewPlayerOfferDisplayableItem?> = MutableStateFlow(null)
    val uiState: StateFlow<NewPlayerOfferDisplayableItem?> = _uiState

    /**
     * Replaces the whole item.
     */
    fun updateUiState(item: NewPlayerOfferDisplayableItem?) {
        _uiState.update { item?.copy() }
    }

    fun updateWinVisibility(visible: Boolean) {
        _uiState.update { it?.copy(winVisibility = visible) }
    }

    fun updateItemsClickable(clickable: Boolean) {
        _uiState.update { it?.copy(itemsClickable = clickable) }
    }

    fun updateLoginBtnVisible(visible: Boolean) {
        _uiState.update { it?.copy(loginBtnVisible = visible) }
    }

    fun updateFreeSpinsClaim(spinsWon: String?) {
        _uiState.update { it?.copy(freeSpinsClaim = spinsWon) }
    }

    fun updateFreeSpinsRemaining(spinsRemaining: String?) {
        _uiState.update { it?.copy(freeSpinsRemaining = spinsRemaining) }
    }

    fun updateNextToGoValue(nextToGo: String?) {
        _uiState.update { it?.copy(nextToGoValue = nextToGo) }
    }

    fun updateClaimByValue(claimBy: String?) {
        _uiState.update { it?.copy(claimByValue = claimBy) }
    }

    fun updateBannerVisible(visible: Boolean) {
        _uiState.update { it?.copy(bannerVisible = visible) }
    }
}
