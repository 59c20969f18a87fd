/*
 * Singleton (Int) -> Unit that discards the given Int and has no effect.
 */
package com.calbeza.component.components.prize_drops.views

internal object PrizeDropsDetailsModalEmptyIntAction : (Int) -> Unit {
    @Suppress("EmptyFunctionBlock")
    override fun invoke(p1: Int) { }
}
