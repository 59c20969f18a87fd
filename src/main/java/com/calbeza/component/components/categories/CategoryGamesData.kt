/*
 * Resolves a category's games in two steps: it asks the event cache for a CategoryGamesData keyed
 * by the category's URL friendly name, and only if that returns an object does it fetch the list
 * from the games dictionary provider using the same name. The public one-argument request does the
 * cache lookup with latest data allowed and drops the result.
 */
package com.calbeza.component.components.categories

import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.reflect.TypeToken

/**
 * Games of a category, retrieved from the event cache under the category's URL friendly name.
 */
data class CategoryGamesData(
    var gameDictionaryList: List<GameDictionary>? = null
) : BaseFeedData() {
    companion object {
        private class CategoryGamesTypeToken : TypeToken<CategoryGamesData>()
        fun makeGameListForCategoryRequest(gameCategoryDictionary: GameCategoryDictionary) {
            makeGameListForCategoryRequest(gameCategoryDictionary, true)
        }
        private fun makeGameListForCategoryRequest(gameCategoryDictionary: GameCategoryDictionary, allowUsingLatestData:Boolean): CategoryGamesData? {
            return AppDepComponent.componentDep.eventCacheInterface.retrieveData(gameCategoryDictionary.urlFriendlyName ?: "", CategoryGamesTypeToken().type, allowUsingLatestData) as CategoryGamesData?
        }
        fun getGameListForCategory(gameCategoryDictionary: GameCategoryDictionary, allowUsingLatestData:Boolean): List<GameDictionary>? {
            // The list comes from the provider, not from the cached object's gameDictionaryList; a
            // null cache result, null provider or null provider list gives null, and null entries
            // are dropped.
            return makeGameListForCategoryRequest(gameCategoryDictionary, allowUsingLatestData)?.run {
                AppDepComponent.componentDep.gamesDictionaryProvider?.getGameDictionaryListUsingFriendlyName(gameCategoryDictionary.urlFriendlyName)?.filterNotNull()
            }
        }
    }
}
