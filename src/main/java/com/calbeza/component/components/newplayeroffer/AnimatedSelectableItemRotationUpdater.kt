/*
 * Copies an Animatable's current value into a MutableState, so the latest rotation can be read
 * outside the animation. Each call takes a single snapshot and does not follow later frames.
 */
package com.calbeza.component.components.newplayeroffer

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState

class AnimatedSelectableItemRotationUpdater(
    private val currentRotation: MutableState<Float>
) : (Animatable<Float, AnimationVector1D>) -> Unit {

    override fun invoke(animateTo: Animatable<Float, AnimationVector1D>) {
        currentRotation.value = animateTo.value.toFloat()
    }
}
