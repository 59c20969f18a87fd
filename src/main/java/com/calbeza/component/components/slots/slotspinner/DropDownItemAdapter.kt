/*
 * Styles each dropdown row of SlotCustomSpinner by its position. The row at
 * spinner.previouslySelectedPosition goes through changePreviouslySelectedRowDisplay for a
 * selected background, a compound drawable and a text colour. Every other row gets Grey33 text and
 * an unselected background. bottomRow, which SlotCustomSpinner passes as the second-to-last index,
 * gets bottom-row drawables, and the row at entries.lastIndex is made invisible unless it equals
 * bottomRow.
 */
package com.calbeza.component.components.slots.slotspinner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.DrawableResources
import androidx.core.content.ContextCompat

class DropDownItemAdapter(
    private val entries: MutableList<CharSequence>,
    private val spinner: SlotCustomSpinner,
    private val bottomRow: Int,
    context: Context, resource: Int
) : ArrayAdapter<CharSequence>(context, resource, entries) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {

        // Passing null instead of convertView makes the superclass inflate a fresh view on each
        // call, so padding, drawables or INVISIBLE set on one row are never carried into another
        // row through recycling.
        val view: TextView = super.getDropDownView(position, null, parent) as TextView

        if (position == spinner.previouslySelectedPosition) {
            // Example: with 5 entries bottomRow is 3 and lastIndex is 4; a selected index 3 gets
            // the bottom-row selected drawables, and indexes 0 to 2 get the normal selected ones.
            if (position == bottomRow) {
                spinner.apply {
                    changePreviouslySelectedRowDisplay(
                        view,
                        DrawableResources.spinner_background_bottom_row_selected,
                        DrawableResources.green_bar_bottom_row
                    )
                }
            } else if (position != entries.lastIndex) {
                spinner.apply {
                    changePreviouslySelectedRowDisplay(
                        view,
                        DrawableResources.spinner_background_selected,
                        DrawableResources.green_bar
                    )
                }
            } else
                view.visibility = View.INVISIBLE
        } else {
            // Unselected rows share Grey33 text and differ only in background, with bottomRow
            // keeping its own bottom-row shape.
            if (position == bottomRow) {
                view.apply {
                    setTextColor(
                        ContextCompat.getColor(
                            this.context,
                            ColorResourceIds.Grey33
                        )
                    )
                    background = ContextCompat.getDrawable(context,
                        DrawableResources.spinner_background_bottom_row
                    )
                }

            } else if (position != entries.lastIndex) {
                view.apply {
                    setTextColor(
                        ContextCompat.getColor(
                            this.context,
                            ColorResourceIds.Grey33
                        )
                    )
                    background = ContextCompat.getDrawable(context,
                        DrawableResources.spinner_background_unselected
                    )
                }
            } else view.visibility = View.INVISIBLE
        }
        return view
    }

}
