/*
 * Holds one sort choice: a string resource id, its identifier and, for directional choices, a
 * mutable ASC/DESC direction that is written into a Bundle shaped like SortMenuFragment's
 * arguments.
 */
package com.calbeza.component.components.casino.prefs

import android.os.Bundle

class SortOption(
    val text: Int,
    val identifier: SortListIdentifier,
    var direction: String? = null
) {
    companion object {
        const val SORT_IDENTIFIER_BUNDLE_KEY = "SORT_IDENTIFIER_BUNDLE_KEY"
        const val SORT_DIRECTION_BUNDLE_KEY = "SORT_DIRECTION_BUNDLE_KEY"
        const val SORT_DIRECTION_ASC = "ASC"
        const val SORT_DIRECTION_DESC = "DESC"
    }

    val isDirectional: Boolean
        get() = setOf(SortListIdentifier.AZ).contains(identifier)

    /**
     * Non-directional options produce an empty Bundle; AZ with direction DESC gives the AZ
     * identifier and "DESC" under the two keys.
     */
    val parameterBundle: Bundle
        get() = Bundle().apply {
            if(isDirectional)
            {
                putSerializable(SORT_IDENTIFIER_BUNDLE_KEY, identifier)
                putString(SORT_DIRECTION_BUNDLE_KEY, direction)
            }
        }
}
