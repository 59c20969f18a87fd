/*
 * Shows one video banner row by hosting a Compose GameVideoBanner in the binding's ComposeView. A
 * play tap launches the banner's game through the orchestrator's game play manager. An RTP link
 * tap reads the help-links configuration and records an analytics event.
 */
package com.calbeza.component.components.featured_page.video_banner

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GameVideoBannerBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.analytics.AnalyticsTags.Events
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.uiEvents.UIEventMessage_InAppBrowserUrl

class GameVideoBannerViewHolder(
    val binding: GameVideoBannerBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Does nothing when no game play manager is available; the false argument is passed through to
     * presentGame unchanged.
     */
    internal fun launchGame(gameDictionary: GameDictionary) {
        AppDepComponent.componentDep.orchestratorInterface.gamePlayManagerInterface?.presentGame(gameDictionary, false)
    }

    fun bind(gameVideoBannerData: GameVideoBannerData) {
        // setContent replaces any earlier content, so a recycled holder shows only the newest
        // item. If the item's game cannot be resolved, the ComposeView renders nothing.
        binding.composeView.setContent {
            gameVideoBannerData.gameDictionary?.let {
                GameVideoBanner(
                    gameVideoBannerData = gameVideoBannerData,
                    gameDictionary = it,
                    onPlayClick = { launchGame(it) },
                    onRtpLinkClick = {
                        AppDepComponent.componentDep.contentProviderInterface.helpLinksConfigurationData?.let { data ->
                            UIEventMessage_InAppBrowserUrl(data.rtpUrlLink)
                            // Reached only when help-links configuration is present, so a tap made
                            // before it exists tags no analytics event.
                            AppDepComponent.componentDep.analyticsHandler.tagEvent(
                                Events.RTP_LINK_TAPPED.tag
                            )
                        }
                    }
                )
            }
        }
    }

}
