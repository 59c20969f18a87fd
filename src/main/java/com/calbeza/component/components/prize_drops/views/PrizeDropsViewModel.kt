/*
 * Holds two state flows for the prize drops screen, prizes-available data and a banner item, each
 * starting from a default-constructed value. The update methods either replace a whole value or
 * copy the current one with one field changed. Field updates keep the other fields, while a later
 * full replace discards them.
 */
package com.calbeza.component.components.prize_drops.views

import androidx.lifecycle.ViewModel
import app.teltara.PrizeDropsBannerDisplayableItem
import app.teltara.PrizeDropsPrizeUpdateUiData
import com.calbeza.component.components.gamepod.GameDictionary
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class PrizeDropsViewModel : ViewModel() {

    private val _prizesAvailableData : MutableStateFlow<PrizeDropsPrizeUpdateUiData> = MutableStateFlow(
        PrizeDropsPrizeUpdateUiData()
    )
    /**
     * Exposed read-only; writes happen only through the methods below.
     */
    val prizesAvailableData: StateFlow<PrizeDropsPrizeUpdateUiData> = _prizesAvailableData

    private val _bannerDisplayableItem : MutableStateFlow<PrizeDropsBannerDisplayableItem> = MutableStateFlow(
        PrizeDropsBannerDisplayableItem()
    )
    val bannerDisplayableItem: StateFlow<PrizeDropsBannerDisplayableItem> = _bannerDisplayableItem

    fun updateBannerDisplayableItem(displayableItem : PrizeDropsBannerDisplayableItem){
        _bannerDisplayableItem.update { displayableItem }
    }

    fun updatePrizesAvailableData(prizesData : PrizeDropsPrizeUpdateUiData){
        _prizesAvailableData.update { prizesData }
    }

    /**
     * update builds the copy from the latest value, so concurrent field changes are not lost.
     */
    fun updateEndsIn(endsIn : Long){
        _prizesAvailableData.update {
            it.copy(endDate =  endsIn)
        }
    }

    fun updateAmountAvailable(amountAvailable : Int){
        _prizesAvailableData.update {
            it.copy(totalPrizeRemaining =  amountAvailable)
        }
    }

    fun updateBannerDisplayableItemAmount(amountAvailable : Int){
        _bannerDisplayableItem.update {
            it.copy(amount =  amountAvailable)
        }
    }

    fun updateBannerDisplayableItemExpiresIn(expiresIn : Long){
        _bannerDisplayableItem.update {
            it.copy(expiresIn =  expiresIn)
        }
    }

    /**
     * Null is stored as given, clearing the games list.
     */
    fun updateBannerDisplayableItemGamesList(activeGames: List<GameDictionary>?){
        _bannerDisplayableItem.update {
            it.copy(gamesSliderList = activeGames)
        }
    }
}
