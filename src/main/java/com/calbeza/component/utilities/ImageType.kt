/*
 * Lists image roles, each paired with a fixed string identifier: regulatory and social images,
 * prefetch and fade stages, and character, preview, background, foreground, logo and selection
 * images.
 */
package com.calbeza.component.utilities

enum class ImageType(val identifier: String) {
    REGULATORY("Regulatory"),
    SOCIAL("Social"),

    PREFETCH_BACKGROUND("PrefetchBackground"),
    PREFETCH_CHARACTER("PrefetchCharacter"),
    PREFETCH_PREVIEW("PrefetchPreview"),
    PREPARE_FADE("PrepareBackgroundFade"),
    FADE("FadeInBackground"),
    CHARACTER_TYPE("Character"),
    PREVIEW_TYPE("Preview"),
    BACKGROUND_IMAGE_TYPE("Background"),
    FOREGROUND_IMAGE_TYPE("Foreground"),
    LOGO_IMAGE_TYPE("Logo"),
    SELECTED_IMAGE_TYPE("Selected"),
    UNSELECTED_IMAGE_TYPE("Unselected")
}
