/*
 * Recognises the Mercenary X incentive game by token or numeric id, and reads whether the
 * IncentiveMercenaries regulated feature is on.
 */
package com.calbeza.component.components.incentive_banner

import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.search.SearchGameItem
import com.calbeza.component.providers.HardcodedFeaturesProvider

class MercenaryIncentiveUtils {
    companion object {
        const val MERCENARY_X_GAME_ID = 157552
        const val MERCENARY_X_GAME_TOKEN = "MERCENARYXF2P"

        fun isIncentive(gameToken: String, gameId: Int): Boolean {
            // The token comparison ignores case, and a match on either field alone is enough.
            return gameToken.equals(MERCENARY_X_GAME_TOKEN, true) || gameId == MERCENARY_X_GAME_ID
        }

        fun isIncentive(dictionary: SearchGameItem): Boolean {
            // A null token or id is replaced by a default, so a search item with missing fields
            // does not throw.
            return isIncentive(dictionary.gameToken ?: "", dictionary.gameId ?: 0)
        }

        fun isIncentiveEnabled(): Boolean {
            return AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.RegulatedFeature.IncentiveMercenaries)
        }
    }
}
