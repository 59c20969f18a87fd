/*
 * Fills one search result row from a SearchGameItem: the whole container takes the click listener,
 * the pod image and the optional exclusive badge load through SearchableGamePodModel, and the
 * title shows the game name with a colour set by BingoRoomsHelper.
 */
package com.calbeza.component.components.search

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SearchGameViewHolderBinding
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.components.rooms.BingoRoomsHelper
import com.calbeza.component.interfaces.ImageProvider

class SearchResultViewHolder(
    val binding: SearchGameViewHolderBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(gameElement: SearchGameItem, listener: View.OnClickListener?) {

        binding.searchItemViewContainer.setOnClickListener(listener)
        val gameTileModel = SearchableGamePodModel(gameElement)

        val gameImage = binding.imageViewGamePreview
        // The load callback is keyed by TAG and the game token, with "" for a null token.
        gameTileModel.loadPodImage(gameImage, ImageProvider.sourceAndTypeCallback(TAG, gameElement.gameToken ?: ""))

        val gameTitle = binding.textViewHeader
        gameTitle.text = gameElement.gameName

        // The text colour is handed to BingoRoomsHelper, given the view's context, the title view
        // and two colour ids.
        BingoRoomsHelper.setBingoPragmaticTextColour(
            gameTitle.rootView.context, gameTitle, ColorResourceIds.searchResultTextColor, ColorResourceIds.Green28FFBB)

        with(binding.imageViewExclusiveIcon) {
            // Rows are recycled, so both branches set visibility; otherwise a row reused from an
            // exclusive game would keep showing the badge.
            if (!gameElement.exclusiveImagePath.isNullOrEmpty()) {
                visibility = View.VISIBLE
                // Prefixing EXCLUSIVE_ICON_TYPE keeps this callback's key apart from the pod image
                // key for the same token.
                gameTileModel.loadExclusiveImage(this, ImageProvider.sourceAndTypeCallback(TAG, "$EXCLUSIVE_ICON_TYPE:${gameElement.gameToken}"))
            } else {
                visibility = View.GONE
            }
        }

    }

    companion object {
        const val EXCLUSIVE_ICON_TYPE = "ExclusiveIcon"
        /**
         * canonicalName is nullable, so "" keeps TAG non-null.
         */
        val TAG = SearchResultViewHolder::class.java.canonicalName ?: ""
    }
}
