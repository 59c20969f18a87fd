package app.casino.pod

import android.widget.ImageView

import com.calbeza.component.components.casino.gamespage.CasinoTileType
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.interfaces.ImageProvider
import com.calbeza.component.models.GamePodModelBase

/**
 * A view-model that wraps a [GameDictionary] so the game can be shown as a pod
 * tile in the UI, picking the image size from the tile type.
 */
class CasinoGamePodModel(
    val gameDictionary: GameDictionary,
    val tileType: CasinoTileType
) : GamePodModelBase() {
    val baseImageName: String? get() = gameDictionary.baseImageName

    /**
     * An absent debug name becomes an empty string.
     */
    val debugName: String get() = gameDictionary.debugName ?: ""
    /**
     * A null flag from the dictionary counts as false.
     */
    val hasCharacter: Boolean get() = gameDictionary.hasCharacter == true

    /**
     * Does nothing when there is no base image name, and the callback is then never invoked.
     */
    fun loadPodImage(toView: ImageView, callback: ImageProvider.ImageLoadCallback?) {
        // ensure not null
        val baseImageName = this.baseImageName ?: return
        loadPodImage(toView, baseImageName, hasCharacter, callback)
    }

    override val imageSizeQualifier: String
        get() {
            // This when is an expression, so it must cover every tile type; a new tile type won't
            // compile until it gets a size here.
            val sizes = when (tileType) {
                CasinoTileType.Letterbox -> StandardImageSizes.CASINO_STANDARD_POD
                CasinoTileType.Pillarbox -> StandardImageSizes.CASINO_TALL_POD
            }

            return sizes.sizeQualifier
        }
}
