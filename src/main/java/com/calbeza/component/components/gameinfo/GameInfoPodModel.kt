/*
 * Wraps a GameDictionary for a game info pod and exposes its fields with nulls replaced by empty
 * strings or 0. It also supplies the image size and version qualifiers that the base class uses
 * when loading the pod image.
 */
package com.calbeza.component.components.gameinfo

import android.widget.ImageView
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.components.rooms.BingoRoomsHelper
import com.calbeza.component.interfaces.ImageProvider
import com.calbeza.component.models.GamePodModelBase

class GameInfoPodModel(val gameDictionary: GameDictionary) : GamePodModelBase() {

    /**
     * A null flag counts as false, so only an explicit true marks the game as having a character.
     */
    private val hasCharacter: Boolean
        get() = gameDictionary.hasCharacter == true

    val baseImageName: String?
        get() = gameDictionary.baseImageName

    override val imageSizeQualifier: String
        get() = StandardImageSizes.STANDARD_GAME_INFO_POD.sizeQualifier

    val copyright: String
        get() = gameDictionary.copyright ?: ""

    val debugName: String
        get() = gameDictionary.debugName ?: ""

    val gameId: Int
        get() = gameDictionary.gameId ?: 0

    val gameName: String
        get() = gameDictionary.gameName ?: ""

    /**
     * Bingo app builds always ask for V3 images; otherwise the base class's qualifier is used.
     */
    override val imageVersionQualifier: String?
        get() = if (BingoRoomsHelper.isBingoAppEnabled) {
            "V3"
        } else {
            super.imageVersionQualifier
        }

    val jackpotCode: String
        get() = gameDictionary.jackpotCode ?: ""

    val lines: String
        get() = gameDictionary.lines ?: ""

    val providerRegionId: Int
        get() = gameDictionary.providerRegionId ?: 0

    val reels: String
        get() = gameDictionary.reels ?: ""

    val regulatedZoneId: Int
        get() = gameDictionary.regulatedZoneId ?: 0

    val volatilityValue: String?
        get() = gameDictionary.volatilityValue

    /**
     * If baseImageName is null, nothing is loaded and the callback is never called; otherwise the
     * base overload loads the image with the character flag.
     */
    fun loadPodImage(toView: ImageView, callback: ImageProvider.ImageLoadCallback?) {
        baseImageName?.apply {
            loadPodImage(toView, this, hasCharacter, callback)
        }
    }
}
