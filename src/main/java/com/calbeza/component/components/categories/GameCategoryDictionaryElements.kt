/*
 * Builds a new list of fresh GameCategoryDictionary objects, copying every property by hand from
 * each source element, so any property added to the class has to be copied here too.
 */
package com.calbeza.component.components.categories

//Add any new properties below
fun List<GameCategoryDictionary>.toGameCategoryDictionaryElements(): List<GameCategoryDictionary>{
    return mutableListOf<GameCategoryDictionary>().apply {
        this@toGameCategoryDictionaryElements.forEach {
            // hasActiveImagePath is assigned after construction, replacing the false default
            // computed from the null activeImagePath.
            val gameCategoryDictionary = GameCategoryDictionary().apply {
                id = it.id
                description = it.description
                urlFriendlyName = it.urlFriendlyName
                imagePath = it.imagePath

                activeImagePath = it.activeImagePath
                hasActiveImagePath = it.hasActiveImagePath
            }
            add(gameCategoryDictionary)
        }
    }
}
