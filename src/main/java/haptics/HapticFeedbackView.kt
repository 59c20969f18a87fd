/*
 * Forwards each perform call to the wrapped view as text-handle-move haptic feedback.
 */
package haptics

import android.view.HapticFeedbackConstants
import android.view.View

internal class HapticFeedbackView(@JvmField val view: View) : HapticFeedback {
    override fun perform() {
        view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
    }
}
