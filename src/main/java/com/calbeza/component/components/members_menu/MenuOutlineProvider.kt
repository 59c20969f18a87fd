/*
 * Clips the menu list to a rounded rectangle whose top edge sits one radius above the view, so
 * only the bottom two corners appear rounded.
 */
package com.calbeza.component.components.members_menu

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.RecyclerView
import com.calbeza.component.DimenResourceIds

class MenuOutlineProvider(private val recyclerView: RecyclerView) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline?) {
        val radius = recyclerView.resources.getDimension(DimenResourceIds.membersMenuCurveRadius)
        outline?.setRoundRect(
            0,
            -radius.toInt(),
            view.width,
            view.height,
            radius
        )
    }
}
