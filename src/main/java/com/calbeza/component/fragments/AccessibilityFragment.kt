package com.calbeza.component.fragments

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * A full-screen fragment that holds accessibility while it is in front: its view is locked as
 * important for accessibility when it resumes and released when it pauses.
 */
abstract class AccessibilityFragment<V : ViewBinding> : BaseFragment<V>() {

    override fun onResume() {
        super.onResume()
        accessibilityLock()
    }

    override fun onPause() {
        accessibilityUnlock()
        super.onPause()
    }

    open fun accessibilityLock() {
        view?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    open fun accessibilityUnlock() {
        view?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
    }
}
