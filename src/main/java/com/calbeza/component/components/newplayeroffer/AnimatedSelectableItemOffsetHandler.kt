package com.calbeza.component.components.newplayeroffer

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.units.f_2

class AnimatedSelectableItemOffsetHandler(
    private val scope: CoroutineScope,
    private val animationFinished: MutableState<Boolean>,
    private val onAnimationFinished: () -> Unit
) : (f_2) -> Unit {

    override fun invoke(value: f_2) {
        handleOffset(value.b)
    }

    private fun handleOffset(value: Float) {
        // The flag is set at once; onAnimationFinished follows 2000 ms later unless scope is
        // cancelled first.
        animationFinished.value = true
        scope.launch {
            delay(2000)
            onAnimationFinished()
        }
    }
}
