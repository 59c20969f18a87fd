package ixvaRen

import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.live_game_banner.views.IxvaRenDisplayableItem

/**
 * Turns the home page's live games slider content into the banner item and keeps the banner's view
 * model up to date with it.
 */
class IxvaRenProvider {

    val liveGameBannerViewModel = IxvaRenViewModel()

    /**
     * Background paths get the CDN prefix, like the other home page banners; the slider's game ids
     * resolve through the games dictionary, and ids without a dictionary entry are left out.
     */
    fun getLiveGameBannerDisplayableItem(data: IxvaRenData): IxvaRenDisplayableItem {
        val cdnUrl = AppDepComponent.componentDep.clientConstantsInterface.cdnUrl
        val item = IxvaRenDisplayableItem(
            backgroundImageUrl = data.backgroundImageUrl?.let { cdnUrl + it },
            backgroundVideoUrl = data.backgroundVideoUrl?.let { cdnUrl + it },
            order = data.order,
            gameToken = data.gameToken,
            gameLiveStreamUrl = data.gameLiveStreamUrl,
            gameBackgroundUrl = data.gameBackgroundUrl?.let { cdnUrl + it },
            gamesSliderList = AppDepComponent.componentDep.gamesDictionaryProvider
                ?.getGameDictionaryListFromGameIds(data.sliderGameList ?: emptyList()) ?: emptyList()
        )
        liveGameBannerViewModel.updateDisplayableItem(item)
        return item
    }
}
