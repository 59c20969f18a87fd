/*
 * Modifier node that forwards key events to two optional handlers. When a handler is missing, the
 * call returns false, and otherwise it returns that handler's result.
 */
package app.keyinput

import androidx.compose.ui.Modifier

class KeyEventFilterNode(
    var preKeyHandler: ((KeyInputEvent) -> Boolean)?,
    var keyHandler: ((KeyInputEvent) -> Boolean)?
) : Modifier.Node(), KeyInputHandler {
    override fun onKeyEvent(event: KeyInputEvent) = keyHandler?.invoke(event) ?: false

    override fun onPreKeyEvent(event: KeyInputEvent) = preKeyHandler?.invoke(event) ?: false
}
