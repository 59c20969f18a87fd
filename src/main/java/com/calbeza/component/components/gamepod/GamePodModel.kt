/*
 * Wraps one GameDictionary for display. Nullable fields come back non-null, with "" or 0 as
 * defaults. It sets the image size and version qualifiers for the base class. It starts the pod
 * image load through the base class's loadPodImage overload.
 */
package com.calbeza.component.components.gamepod

import android.widget.ImageView
import com.calbeza.component.components.rooms.BingoRoomsHelper
import com.calbeza.component.interfaces.ImageProvider
import com.calbeza.component.models.GamePodModelBase

class GamePodModel(val gameDictionary: GameDictionary): GamePodModelBase() {

    override val imageSizeQualifier: String get() = StandardImageSizes.STANDARD_GAME_POD.sizeQualifier

    override val imageVersionQualifier: String?
        get() = if (BingoRoomsHelper.isBingoAppEnabled) "V3" else super.imageVersionQualifier

    val baseImageName: String? get() = gameDictionary.baseImageName
    /**
     * A null flag counts as false, and the same goes for isNew.
     */
    private val hasCharacter: Boolean get() = gameDictionary.hasCharacter == true

    val copyright: String get() = gameDictionary.copyright ?: ""
    val debugName: String get() = gameDictionary.debugName ?: ""
    val exclusiveImagePath: String get() = gameDictionary.exclusiveImagePath ?: ""
    val gameId: Int get() = gameDictionary.gameId ?: 0
    val gameName: String get() = gameDictionary.gameName ?: ""
    val jackpotCode: String get() = gameDictionary.jackpotCode ?: ""
    val lines: String get() = gameDictionary.lines ?: ""
    val providerRegionId: Int get() = gameDictionary.providerRegionId ?: 0
    val reels: String get() = gameDictionary.reels ?: ""
    val regulatedZoneId: Int get() = gameDictionary.regulatedZoneId ?: 0
    val volatilityValue: String? get() = gameDictionary.volatilityValue

    val isNew: Boolean get() = gameDictionary.isNew == true

    fun loadPodImage(toView: ImageView, callback: ImageProvider.ImageLoadCallback?) {
        // A null baseImageName skips the load, so the callback is never invoked.
        baseImageName?.let {
            loadPodImage(toView, it, hasCharacter, callback)
        }
    }

}
