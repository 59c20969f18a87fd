/*
 * Click callback that selects the prizes tab by writing 0 to the shared tabIndex state.
 */
package com.calbeza.component.components.prize_drops.views

import androidx.compose.runtime.MutableState

internal class SelectPrizesTabAction(
    private val tabIndex: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        tabIndex.value = 0
    }
}
