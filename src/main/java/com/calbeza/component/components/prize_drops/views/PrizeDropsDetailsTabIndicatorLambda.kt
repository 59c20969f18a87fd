/*
 * Returns a tab indicator composable that looks up tabPositions at tabIndex's current value and
 * passes that position and index to PrizeDropsDetailsTabIndicator.
 */
package com.calbeza.component.components.prize_drops.views

import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal fun PrizeDropsDetailsTabIndicatorLambda(
    tabIndex: MutableState<Int>
): @Composable (List<TabPosition>) -> Unit = { tabPositions ->
    PrizeDropsDetailsTabIndicator(
        tabPositions[tabIndex.value],
        tabIndex.value
    )
}
