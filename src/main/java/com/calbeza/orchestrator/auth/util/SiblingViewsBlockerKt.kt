@file:JvmName("SiblingViewsBlockerKt")

package com.calbeza.orchestrator.auth.util

import android.view.View

import androidx.lifecycle.Lifecycle

/**
 * Add the [SiblingViewsFocusabilityBlocker] to the Lifecycle.
 *
 * @param view the view
 */
internal fun Lifecycle.addSiblingViewsFocusabilityBlocker(view: View) {
    // Each call registers a new observer, so calling twice for one view adds two blockers.
    addObserver(SiblingViewsFocusabilityBlocker(view))
}
