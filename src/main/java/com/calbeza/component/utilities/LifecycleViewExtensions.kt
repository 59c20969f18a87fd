/*
 * Attaches a SiblingViewsFocusabilityBlocker for the view as a lifecycle observer.
 */
package com.calbeza.component.utilities

import android.view.View
import androidx.lifecycle.Lifecycle

internal fun Lifecycle.addSiblingViewsFocusabilityBlocker(view: View) {
    addObserver(SiblingViewsFocusabilityBlocker(view))
}
