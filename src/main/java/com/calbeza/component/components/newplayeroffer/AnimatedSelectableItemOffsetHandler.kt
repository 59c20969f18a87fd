/*
 * When given an offset, marks the animation as finished right away, then calls onAnimationFinished
 * after a delay. The delayed call runs in a coroutine launched on the supplied scope. Each
 * invocation launches its own coroutine, so two calls lead to two callbacks. If the scope is
 * cancelled first, the callback never runs.
 */
package com.calbeza.component.components.newplayeroffer

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.ui.unit.Dp

class AnimatedSelectableItemOffsetHandler(
    private val scope: CoroutineScope,
    private val animationFinished: MutableState<Boolean>,
    private val onAnimationFinished: () -> Unit
) : (Dp) -> Unit {

    override fun invoke(value: Dp) {
        handleOffset(value.value)
    }

    private fun handleOffset(value: Float) {
        animationFinished.value = true
        scope.launch {
            // The delay is in milliseconds, so the callback follows two seconds later.
            delay(2000)
            onAnimationFinished()
        }
    }
}
