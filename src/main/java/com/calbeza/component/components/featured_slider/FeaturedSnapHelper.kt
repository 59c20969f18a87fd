/*
 * Snaps the featured row to items like LinearSnapHelper, but limits how far a fling travels. A
 * Scroller created on attach computes the fling distance, which LinearSnapHelper then uses to pick
 * the target item.
 */
package com.calbeza.component.components.featured_slider

import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper

class FeaturedSnapHelper() : LinearSnapHelper() {

    private var scroller: Scroller? = null
    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        recyclerView?.let {
            scroller =
                Scroller(it.context, DecelerateInterpolator())
        }
        super.attachToRecyclerView(recyclerView)
    }


    // Fling distance is clamped to the bounds below
    override fun calculateScrollDistance(velocityX: Int, velocityY: Int): IntArray {
        val outDist = IntArray(2)
        // Simulates a fling from the origin; for example, a fling that would coast 2000 px stops
        // at 800. Until a non-null RecyclerView is attached, both distances stay 0.
        scroller?.let {
            it.fling(0, 0, velocityX, velocityY, MIN_X, MAX_X, MIN_Y, MAX_Y)
            outDist[0] = it.finalX
            outDist[1] = it.finalY
        }
        return outDist
    }

    companion object {
        private const val MAX_Y = 800
        private const val MIN_Y = -800
        private const val MIN_X = -800
        private const val MAX_X = 800
    }
}
