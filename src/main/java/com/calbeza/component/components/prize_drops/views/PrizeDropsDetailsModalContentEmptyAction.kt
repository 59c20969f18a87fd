/*
 * Shared no-argument callback whose invocation does nothing, one instance for every caller.
 */
package com.calbeza.component.components.prize_drops.views

internal object PrizeDropsDetailsModalContentEmptyAction : () -> Unit {
    @Suppress("EmptyFunctionBlock")
    override fun invoke() { }
}
