/*
 * Holds one IncentiveDisplayableItem as observable state, starting from its default value. Callers
 * either replace the whole item or change only its isPlayable flag, and observers read it through
 * the read-only uiState.
 */
package com.calbeza.component.components.incentive_banner.prize_matcher

import androidx.lifecycle.ViewModel
import com.calbeza.component.components.incentive_banner.IncentiveDisplayableItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class PrizeMatcherViewModel : ViewModel()  {

    private val _uiState = MutableStateFlow(IncentiveDisplayableItem())
    val uiState: StateFlow<IncentiveDisplayableItem> = _uiState

    /**
     * update retries against the latest value, so this copy keeps whatever item updateUiState last
     * stored.
     */
    fun updateIsPlayable(isPlayable: Boolean){
        _uiState.update { currentItem ->
            currentItem.copy(isPlayable = isPlayable)
        }
    }

    fun updateUiState(displayableItem: IncentiveDisplayableItem){
        _uiState.update {
            return@update displayableItem
        }
    }
}
