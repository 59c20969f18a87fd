package com.calbeza.component.fragments

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.calbeza.component.AppDepComponent

/**
 * A full-screen fragment that holds accessibility while it is in front: its view is locked as
 * important for accessibility when it resumes and released when it pauses.
 */
abstract class AccessibilityFragment<V : ViewBinding> : BaseFragment<V>() {

    /**
     * Set before onCreate by a screen that ends the player's session when it opens (the version
     * update page); logging out does nothing when no one is logged in.
     */
    var autoLogout = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (autoLogout) {
            AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.logout()
        }
    }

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
