package com.calbeza.component.components.webviews.members

/**
 * Completion callbacks of the members web view, run through the shared lambda class
 * (androidx.compose.ui.graphics.b0_2, case 13).
 */
object MembersWebView {
    object Callbacks {
        @JvmStatic
        fun runCallback(callback: Runnable) {
            callback.run()
        }
    }
}
