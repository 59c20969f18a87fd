/*
 * Singleton () -> Unit whose invoke has no effect, reused as one shared instance.
 */
package com.calbeza.component.components.prize_drops.views

internal object PrizeDropsDetailsModalEmptyAction : () -> Unit {
    @Suppress("EmptyFunctionBlock")
    override fun invoke() { }
}
