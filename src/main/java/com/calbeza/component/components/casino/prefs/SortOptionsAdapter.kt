/*
 * Binds SortOption rows into a list, showing each row's name, a direction icon and a highlight
 * colour, and turns taps into direction changes. A tap flips the option's direction, refreshes the
 * icon, records an analytics tag and sends an UPDATED_SELECTED_SORT_OPTION message that wraps the
 * option.
 */
package com.calbeza.component.components.casino.prefs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.casino.prefs.SortOption.Companion.SORT_DIRECTION_ASC
import com.calbeza.component.components.casino.prefs.SortOption.Companion.SORT_DIRECTION_DESC
import com.calbeza.component.uiEvents.UIEventMessageType
import app.ui.binding.SortListItemBinding

class SortOptionsAdapter(
    context: Context,
    items: ArrayList<SortOption>
) : ArrayAdapter<SortOption>(context, 0, items) {

    /**
     * Child positions in sortIconSwitcher: 0 for no direction, 1 for ascending, 2 for descending.
     */
    var SORT_ASC_FLIPPER_INDEX = 1
    var SORT_DESC_FLIPPER_INDEX = 2
    var NOT_SELECTED_FLIPPER_INDEX = 0

    private fun logSortItemTappedEvent(item: SortOption) {
        // Matches on the enum constant's name; any identifier other than Default or AZ maps to an
        // empty tag, which is not sent.
        val tag = when (item.identifier.name) {
            "Default" -> {
                AnalyticsTags.Events.SORT_BY_DEFAULT_TAPPED_EVENT.tag
            }
            "AZ" -> {
                AnalyticsTags.Events.SORT_BY_AZ_TAPPED_EVENT.tag
            }
            else -> ""
        }

        if (tag.isNotEmpty()) {
            AppDepComponent.componentDep.analyticsHandler.tagEvent(tag)
        }

    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val binding: SortListItemBinding
        val view: View

        // Recycled rows are rebound rather than inflated, and every field, including the click
        // listener, is reset for the current item.
        if(convertView == null)
        {
            binding = SortListItemBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, parent, false)
            view = binding.root
        }
        else
        {
            view = convertView
            binding = SortListItemBinding.bind(view)
        }

        getItem(position)?.let { item ->

            binding.sortItemText.text = AppDepComponent.componentDep.resources.getString(item.text)
            displayAppropriateSortDirectionIcon(item, binding)

            // White marks the option whose identifier equals the currently selected one from the
            // content provider, and all others are green. The colour is set only when the row is
            // bound, not on click.
            val textColorId = (if(item.identifier == AppDepComponent.componentDep.contentProviderInterface.getCasinoSelectedSortListItem()?.identifier)
                ColorResourceIds.WhiteFF else ColorResourceIds.Green28FFBB)

            binding.sortItemText.setTextColor(ContextCompat.getColor(context, textColorId))

            binding.itemRoot.setOnClickListener {
                if(item.isDirectional)
                {
                    // Null or DESC becomes ASC and ASC becomes DESC, so the first tap on an
                    // unsorted AZ row sorts ascending.
                    item.direction = (if(item.direction == SORT_DIRECTION_ASC) SORT_DIRECTION_DESC else SORT_DIRECTION_ASC)
                }

                displayAppropriateSortDirectionIcon(item, binding)
                logSortItemTappedEvent(item)

                // The same mutated item object is sent, so receivers see the new direction.
                UIEventMessageWrapper.invoke(UIEventMessageType.UPDATED_SELECTED_SORT_OPTION, item)
            }
        }
        return view
    }

    private fun displayAppropriateSortDirectionIcon(item: SortOption, binding: SortListItemBinding) {
        // Any other direction value leaves the displayed icon unchanged
        when {
            // Non-directional items always show index 0, whatever their direction field holds.
            !item.isDirectional -> binding.sortIconSwitcher.displayedChild  = NOT_SELECTED_FLIPPER_INDEX
            item.direction == SORT_DIRECTION_ASC -> binding.sortIconSwitcher.displayedChild  = SORT_ASC_FLIPPER_INDEX
            item.direction == SORT_DIRECTION_DESC -> binding.sortIconSwitcher.displayedChild  = SORT_DESC_FLIPPER_INDEX
            item.direction == null -> binding.sortIconSwitcher.displayedChild  = NOT_SELECTED_FLIPPER_INDEX
        }
    }
}
