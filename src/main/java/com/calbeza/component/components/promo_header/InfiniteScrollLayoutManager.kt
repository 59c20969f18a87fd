/*
 * Linear layout manager whose subclasses supply a real element count, used in place of the base
 * accessibility column count.
 */
package com.calbeza.component.components.promo_header

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class InfiniteScrollLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    abstract fun getElementsCount(): Int

    override fun getColumnCountForAccessibility(recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // if this is columns use real elements count, otherwise keep the default of 1
        val columns = super.getColumnCountForAccessibility(recycler, state)
        // For a horizontal layout the base returns the adapter's item count; this swaps in
        // getElementsCount.
        return if (columns != 1) {
            getElementsCount()
        } else {
            1
        }
    }
}
