package com.calbeza.component.utilities

import android.view.accessibility.AccessibilityManager
import com.calbeza.component.AppDepComponent

object AccessibilityHelper {

    /**
     * Determines whether the accessibility mode is enabled or not.
     * @return True if touch exploration is enabled, false otherwise.
     */
    fun isAccessibilityMode(): Boolean {
        val accessibilityManager = AppDepComponent.componentDep.getAppContext().getSystemService(AccessibilityManager::class.java)
        // A missing service counts as off. Only touch exploration is checked, not other
        // accessibility services.
        return accessibilityManager?.isTouchExplorationEnabled ?: false
    }

    /**
     * Applies the `wca` accessibility parameter to this URL.
     */
    fun UrlString.applyAccessibilityParam(): UrlString {
        // Example result: the URL gains wca=1.
        return applyParam(ACCESSIBILITY_KEY, ACCESSIBILITY_VALUE)
    }

    private const val ACCESSIBILITY_KEY = "wca"
    private const val ACCESSIBILITY_VALUE = "1"
}
