/*
 * Keeps the current input mode in Compose MutableState, so reads of inputMode observe changes; the
 * change-request callback is only stored.
 */
package app.inputmode

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class InputModeStore(initialMode: InputMode, val onRequestInputModeChange: (inputMode: InputMode) -> Boolean): InputModeController {
    override val inputMode: InputMode get() = state.value
    val state: MutableState<InputMode> = mutableStateOf(initialMode)
}
