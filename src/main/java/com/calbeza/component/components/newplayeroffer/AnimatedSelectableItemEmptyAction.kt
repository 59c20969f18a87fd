/*
 * A callback object whose invocation does nothing, for places that require a function.
 */
package com.calbeza.component.components.newplayeroffer

object AnimatedSelectableItemEmptyAction : () -> Unit {
    override fun invoke() {}
}
