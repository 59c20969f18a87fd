/*
 * Creates an image load callback from a tag and the given ImageType's identifier via
 * ImageProvider.
 */
package com.calbeza.component.utilities

import com.calbeza.component.interfaces.ImageProvider

class ImageCallbackProvider {
    companion object {
        fun imageCallback(tag: String, type: ImageType): ImageProvider.ImageLoadCallback =
            ImageProvider.sourceAndTypeCallback(
                tag,
                type.identifier
            )
    }
}
