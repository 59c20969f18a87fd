/*
 * Callable object whose invocation simply forwards to the wrapped close callback.
 */
package com.calbeza.component.components.prize_drops.views

internal class PrizeDropsDetailsModalCloseAction(
    private val onCloseBtnClick: () -> Unit
) : () -> Unit {
    override fun invoke() = onCloseBtnClick()
}
