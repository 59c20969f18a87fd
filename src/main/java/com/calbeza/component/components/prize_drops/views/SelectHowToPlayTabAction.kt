/*
 * Click callback that selects the how-to-play tab by setting the shared tabIndex state to 1.
 */
package com.calbeza.component.components.prize_drops.views

import androidx.compose.runtime.MutableState

internal class SelectHowToPlayTabAction(
    private val tabIndex: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        tabIndex.value = 1
    }
}
