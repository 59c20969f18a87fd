package app.editor

import android.view.View
import android.view.ViewGroup
import com.calbeza.orchestrator.PresentationLayer

/**
 * Source of the association (ASC) editor button that PresentationLayer offers on the root view.
 * This app ships no editor, so hasEditor is false and the button is never added.
 */
class EditorConfigFactory {
    val hasEditor: Boolean get() = false

    fun showEditorButton(rootView: View, presentationLayer: PresentationLayer) {}

    fun removeEditorButton(group: ViewGroup?) {}
}
