/*
 * Builds pod image file names and asks the game services facade to load them from the CDN into an
 * ImageView. Subclasses choose the size and version by overriding imageSizeQualifier and
 * imageVersionQualifier. loadPodImage reads the current user's authentication state to decide
 * whether the character variant may be used.
 */
package com.calbeza.component.models

import android.widget.ImageView
import com.calbeza.component.AppDepComponent
import com.calbeza.component.interfaces.GameServicesFacade
import com.calbeza.component.interfaces.ImageProvider

abstract class GamePodModelBase {

    companion object {
        private const val IMAGE_PATH = "GamePodImagesAwesome"
        private const val IMAGE_EXTENSION = ".jpg"
        private const val IMAGE_WITH_CHARACTER_MODIFIER = "_With-Character"
        const val BINGO_IMAGE_VERSION = "V3"
    }

    /**
     * Looked up through AppDepComponent on every access, not cached.
     */
    private val contentProvider: GameServicesFacade
        get() = AppDepComponent.componentDep.contentProviderInterface


    open val imageSizeQualifier: String
        get() = StandardImageSizes.CASINO_STANDARD_POD.sizeQualifier

    open val imageVersionQualifier: String?
        get() = null

    /**
     * Builds the image name suffix from the size qualifier, adding the character
     * modifier only for authenticated users when requested
     */
    private fun getImageModifier(isAuthenticated: Boolean, withCharacter: Boolean) : String {
        // With the default size, an authenticated user with withCharacter set gives
        // "_1000x400_With-Character.jpg". Any other combination gives "_1000x400.jpg".
        val imageModifier = "_${imageSizeQualifier}"

        return if(isAuthenticated and withCharacter) imageModifier.plus(IMAGE_WITH_CHARACTER_MODIFIER).plus(IMAGE_EXTENSION) else imageModifier.plus(IMAGE_EXTENSION)
    }

    fun loadPodImage(toView: ImageView, baseImageName: String, withCharacter:Boolean, callback: ImageProvider.ImageLoadCallback? = null) {
        val baseURl = AppDepComponent.componentDep
            .orchestratorInterface.clientConstantsProviderInterface.cdnUrl
        AppDepComponent.componentDep
            .userConstantsInterface?.let {
                // When no user constants are available, the user is treated as unauthenticated, so
                // the character variant is never requested.
                contentProvider.loadPodImage(baseURl, imageVersionQualifier, IMAGE_PATH, baseImageName, getImageModifier(it.isUserAuthenticated, withCharacter),toView, callback)
        } ?: contentProvider.loadPodImage(baseURl, imageVersionQualifier, IMAGE_PATH, baseImageName, getImageModifier(false, withCharacter), toView, callback )
    }

    /**
     * Four of the five sizes share "1000x400"; only CASINO_TALL_POD differs.
     */
    enum class StandardImageSizes(val sizeQualifier: String) {
        STANDARD_GAME_POD("1000x400"),
        STANDARD_GAME_INFO_POD("1000x400"),
        CASINO_STANDARD_POD("1000x400"),
        CASINO_TALL_POD("546x1181"),
        BINGO_SCHEDULE_POD("1000x400")
    }
}
