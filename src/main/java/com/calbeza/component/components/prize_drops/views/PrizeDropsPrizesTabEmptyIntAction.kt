/*
 * Singleton Int callback that ignores its argument, so invoking it changes nothing.
 */
package com.calbeza.component.components.prize_drops.views

internal object PrizeDropsPrizesTabEmptyIntAction : (Int) -> Unit {
    @Suppress("EmptyFunctionBlock")
    override fun invoke(p1: Int) { }
}
