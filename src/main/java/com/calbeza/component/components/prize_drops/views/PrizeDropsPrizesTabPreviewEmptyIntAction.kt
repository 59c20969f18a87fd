/*
 * Shared (Int) -> Unit with an empty body, so a call with any Int does nothing.
 */
package com.calbeza.component.components.prize_drops.views

internal object PrizeDropsPrizesTabPreviewEmptyIntAction : (Int) -> Unit {
    @Suppress("EmptyFunctionBlock")
    override fun invoke(p1: Int) { }
}
