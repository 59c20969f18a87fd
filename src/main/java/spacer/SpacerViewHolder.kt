/*
 * Sizes an inflated spacer row from its item's height.
 */
package spacer

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class SpacerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun bind(spacerDisplayableItem: SpacerDisplayableItem) {
        // A height of -1 leaves the current height as it is; any other value replaces it, and
        // reassigning layoutParams makes the view apply it.
        if (spacerDisplayableItem.height != -1) {
            val layoutParams = itemView.layoutParams
            layoutParams.height = spacerDisplayableItem.height
            itemView.layoutParams = layoutParams
        }
    }

    fun onViewRecycled() {
    }
}
