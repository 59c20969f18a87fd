/*
 * Displays one game in the search results grid and wires its taps. Each bind builds a letterbox
 * CasinoGamePodModel, sizes the pod, loads its image and sets its accessibility text. It then
 * attaches a tap handler that closes any info popup and records an analytics event, plus an info
 * toggle that opens or closes the shared game info popup. The popup provider is shared through
 * AppDepComponent, so it is closed through the same object from every holder.
 */
package com.calbeza.component.components.casino.search

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.casino.pod.CasinoGamePodModel
import app.gameinfo.GameInfoPopup
import app.ui.binding.CasinoSearchGamepodBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.DimenResourceIds
import com.calbeza.component.IntegerResources
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.casino.gamespage.CasinoTileType
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.uiEvents.PresentationUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType

class GamePodViewHolder(val binding: CasinoSearchGamepodBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The provider may be null, and every use goes through a safe call, so without it the popup
     * actions do nothing.
     */
    private val gameInfoPopupProvider: GameInfoPopup? = AppDepComponent.componentDep.gameInfoPopupProvider

    /**
     * The layout params are updated before the image loads, so the image view is measured at the
     * final pod size.
     */
    private fun customizeGamePodForElement(gamePodViewModel: CasinoGamePodModel) {
        updateGamePodElementLayoutParams()
        initGamePodImageView(gamePodViewModel)
        binding.gamePodElement.contentDescription = gamePodViewModel.gameDictionary.gameName
        customizeGamePodClickListener(gamePodViewModel.gameDictionary)
        customizeGamePodInfoButton(gamePodViewModel.gameDictionary)
    }

    private fun initGamePodImageView(gamePodViewModel: CasinoGamePodModel) {
        val gamePodImageView = binding.gamePodImageView
        gamePodViewModel.loadPodImage(gamePodImageView, GamePodMetaDataProvider(gamePodViewModel))
    }

    private fun closeAnyGameInfoPopup() {
        gameInfoPopupProvider?.dismiss()
    }

    /**
     * A tap first dismisses any open info popup. It then packs the dictionary under
     * GAME_DICTIONARY_KEY and tags the search-tap analytics event with the game.
     */
    private fun customizeGamePodClickListener(gameDict: GameDictionary) {
        binding.gamePodElement.setOnClickListener {
            closeAnyGameInfoPopup()
            val b = Bundle()
            b.putParcelable("GAME_DICTIONARY_KEY", gameDict)
            PresentationUIEventMessage(UIEventMessageType.CASINO_PLAY_GAME, b)
            AppDepComponent.componentDep.analyticsHandler.tagGame(
                AnalyticsTags.Events.SEARCH_GAME_TAPPED.tag, gameDict
            )
        }
    }

    private fun customizeGamePodInfoButton(gameDict: GameDictionary) {
        with(binding.gamePodInfoButton) {
            // Resetting the toggle before the new listener is attached lets a recycled holder fire
            // its old listener when it was checked, which closes the previous game's popup.
            isChecked = false
            contentDescription = gameDict.gameName
            setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    gameInfoPopupProvider?.showPopup(binding, gameDict)
                } else closeAnyGameInfoPopup()
            }
        }
    }

    private fun updateGamePodElementLayoutParams() {
        val screenWidth = AppDepComponent.componentDep.resources.displayMetrics.widthPixels
        // Example: a 1080 px wide screen with 3 items per row gives 360 px pods. Integer division
        // drops any remainder, so a 1081 px screen also gives 360 px.
        val gamePodWidth =
            screenWidth / AppDepComponent.componentDep.resources.getInteger(IntegerResources.casino_search_results_items_per_row)
        val gamePodLayoutParams =
            binding.gamePodElement.layoutParams as RecyclerView.LayoutParams
        gamePodLayoutParams.width = gamePodWidth
        gamePodLayoutParams.height =
            AppDepComponent.componentDep.resources.getDimensionPixelSize(
                DimenResourceIds.casino_search_game_pod_height
            )
        binding.gamePodElement.layoutParams = gamePodLayoutParams
    }

    /**
     * Each bind creates a new model, so no pod state carries over between games.
     */
    fun bind(gameDictionary: AdapterItem) {
        val gamePodViewModel =
            CasinoGamePodModel(gameDictionary as GameDictionary, CasinoTileType.Letterbox)
        customizeGamePodForElement(gamePodViewModel)
    }

    fun onViewDetachedFromWindow() {
        // The popup is dismissed only when this pod's toggle is checked, so detaching an idle pod
        // leaves another pod's popup open.
        if (binding.gamePodInfoButton.isChecked) closeAnyGameInfoPopup()
    }

    companion object {
        /**
         * This is passed as the image-load source in GamePodMetaDataProvider.
         */
        val TAG: String = GamePodViewHolder::class.java.canonicalName
    }
}
