/*
 * Another do-nothing callback object; calling it has no effect at all.
 */
package com.calbeza.component.components.newplayeroffer

object AnimatedSelectableItemEmptyClick : () -> Unit {
    override fun invoke() {}
}
