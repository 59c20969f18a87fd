package com.calbeza.component.components.casino.gamespage

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Insets every page of the games view pager by the spacing on both sides; the pager's page
 * transformer then pulls the neighbours in, so they show at the edges.
 */
class PageSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = spacing
        outRect.right = spacing
    }
}
