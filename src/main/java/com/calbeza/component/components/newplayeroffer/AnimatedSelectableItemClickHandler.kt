/*
 * Adapts an onClick lambda into a function object that forwards each call to it.
 */
package com.calbeza.component.components.newplayeroffer

class AnimatedSelectableItemClickHandler(
    private val onClick: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onClick()
    }
}
