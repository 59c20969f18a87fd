package com.calbeza.component.components.rooms

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.DrawableResources
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.providers.HardcodedFeaturesProvider

@Suppress("kotlin:S6514")
class BingoRoomsHelper {
    companion object {
        const val PRAGMATIC_LOBBY_GAME_NAME = ""
        private const val PRAGMATIC_LOBBY_GAME_TOKEN = "PRAGMATICBINGOLOBBY"
        val lobbyGameToken: String
            get() = PRAGMATIC_LOBBY_GAME_TOKEN

        /**
         * Property form of the check below. JvmName gives its getter a distinct JVM name, so it
         * does not clash with the isBingoAppEnabled() function, which has the same signature.
         */
        val isBingoAppEnabled: Boolean @JvmName("bingoAppEnabled") get() = isBingoAppEnabled()

        fun isBingoAppEnabled(): Boolean {
            // Comparing to true turns a missing features provider (null) into false. Bingo styling
            // therefore stays off unless the feature is reported as enabled.
            return AppDepComponent.componentDep.hardcodedFeaturesProvider?.isFeatureEnabled(HardcodedFeaturesProvider.ProductFeature.PragmaticBingo) == true
        }

        fun getGameDictionary(gameToken: String): GameDictionary {
            return GameTokenPodModel(gameToken)
        }

        fun setBingoPragmaticBackground(context: Context, view: View?) {
            if (isBingoAppEnabled() && view != null) {
                // Nothing happens when the feature is off or the view is null, so the view keeps
                // whatever background it had.
                view.background = context.getDrawable(DrawableResources.bingo_pragmatic_background_gradient)
            }
        }

        @JvmOverloads
        fun setBingoPragmaticTextColour(context: Context, textView: TextView, defaultColour: Int, pragmaticColor: Int = ColorResourceIds.WhiteFF) {
            if (isBingoAppEnabled()) {
                textView.setTextColor(context.getColor(pragmaticColor))
            } else {
                textView.setTextColor(context.getColor(defaultColour))
            }
        }
        fun setBingoPragmaticTransparentBackground(mainContainer: View) {
            if (isBingoAppEnabled()) {
                mainContainer.setBackgroundColor(Color.TRANSPARENT)
            }
        }
        /**
         * A colour of 0 counts as not given and falls back to white. When the feature is off, the
         * image view is left untouched, so any earlier colour filter stays.
         */
        fun setBingoPragmaticImageColour(context: Context, imageView: ImageView, colour: Int = 0) {
            if (isBingoAppEnabled()) {
                if (colour == 0) {
                    imageView.setColorFilter(context.getColor(ColorResourceIds.WhiteFF))
                } else {
                    imageView.setColorFilter(context.getColor(colour))
                }
            }
        }
    }
}
