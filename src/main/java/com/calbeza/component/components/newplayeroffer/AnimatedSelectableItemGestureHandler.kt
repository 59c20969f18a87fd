/*
 * Moves a shared item state between Pressed and Idle in response to pointer input, one transition
 * per invoke call. Each call suspends inside awaitPointerEventScope until the event that fits the
 * current state arrives, then writes the new state so that readers of buttonState observe it. To
 * keep tracking presses, the caller has to call invoke again.
 */
package com.calbeza.component.components.newplayeroffer

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope

class AnimatedSelectableItemGestureHandler(
    private val buttonState: MutableState<ItemState>
) {
    suspend fun invoke(scope: PointerInputScope) {
        // Waits for the next down (or up) event and then toggles the pressed state.
        scope.awaitPointerEventScope {
            if (buttonState.value != ItemState.Pressed) {
                // With true, only a down that no other handler has consumed counts as a press.
                awaitFirstDown(true)
                buttonState.value = ItemState.Pressed
            } else {
                // Returns on either release or cancellation, so both paths reset to Idle.
                waitForUpOrCancellation(PointerEventPass.Main)
                buttonState.value = ItemState.Idle
            }
        }
    }
}
