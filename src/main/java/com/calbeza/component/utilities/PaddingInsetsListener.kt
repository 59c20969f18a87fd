/*
 * Applies system window insets as view padding on the chosen edges and sets every other edge to
 * zero, then passes the same insets on to an optional extra listener and returns them.
 */
package com.calbeza.component.utilities

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class PaddingInsetsListener(
    val applyToLeft: Boolean = false,
    val applyToTop: Boolean = false,
    val applyToRight: Boolean = false,
    val applyToBottom: Boolean = false,
    val additionalListener: OnApplyWindowInsetsListener? = null
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Padding is replaced, not added to, so any padding the view had from its layout is lost
        // on all four edges.
        view.setPadding(
            if (applyToLeft) insets.systemWindowInsetLeft else 0,
            if (applyToTop) insets.systemWindowInsetTop else 0,
            if (applyToRight) insets.systemWindowInsetRight else 0,
            if (applyToBottom) insets.systemWindowInsetBottom else 0,
        )

        additionalListener?.onApplyWindowInsets(view, insets)

        return insets
    }
}
