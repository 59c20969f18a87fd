/*
 * When the open animation ends, switches the list and its container from fixed pixel heights to
 * WRAP_CONTENT, but only when the content is shorter than the maximum; otherwise the capped height
 * stays.
 */
package com.calbeza.component.components.members_menu

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup

class OpenMenuAnimationListener(
    private val maxHeight: Int,
    private val wrapHeight: Int,
    private val fragment: MembersMenuFragment
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (maxHeight > wrapHeight) {
            fragment.updateRecyclerViewHeight(
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            fragment.updateLayoutHeight(
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }
}
