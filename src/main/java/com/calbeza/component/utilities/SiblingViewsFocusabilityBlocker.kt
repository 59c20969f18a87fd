package com.calbeza.component.utilities

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Toggles the focusability of the siblings of [view]
 * in the `onStart` and `onStop` lifecycle methods.
 */
class SiblingViewsFocusabilityBlocker(
    private val view: View
) : LifecycleObserver {

    /**
     * Passes true on ON_START and false on ON_STOP. It only takes effect once added as an observer
     * to a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        view.setSiblingViewsFocusability(true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        view.setSiblingViewsFocusability(false)
    }

}
