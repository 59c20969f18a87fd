/*
 * Shared Int callback that ignores its argument and does nothing when invoked.
 */
package com.calbeza.component.components.prize_drops.views

internal object PrizeDropsDetailsModalContentEmptyIntAction : (Int) -> Unit {
    @Suppress("EmptyFunctionBlock")
    override fun invoke(p1: Int) { }
}
