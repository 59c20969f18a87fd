/*
 * Shows each category as a checkbox row with an icon loaded from the CDN and keeps the checked
 * rows as positions in the shared, mutable `selectedIndexes` list. Any checkbox change or row tap
 * updates that list. It then turns the positions into category ids and builds a `UiEventMessage`
 * of type `CATEGORY_DRAWER_SELECTIONS_CHANGED`. `showAll` selects every row but only redraws the
 * list and builds no message.
 */
package com.calbeza.component.components.casino.categories

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.ui.binding.CategoryItemBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.interfaces.ImageProvider
import com.calbeza.component.uiEvents.UIEventMessageType

class CategoryArrayAdapter(
        context: Context,
        items: ArrayList<CategoryListItem>,
        var selectedIndexes: ArrayList<Int>
) :
        ArrayAdapter<CategoryListItem>(context, 0, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding: CategoryItemBinding
        val rowView: View
        if (convertView == null) {
            binding = CategoryItemBinding.inflate(
                    context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                    parent,
                    false
            )
            rowView = binding.root
        } else {
            binding = CategoryItemBinding.bind(convertView)
            rowView = convertView
        }
        val item = getItem(position)
        if (item != null) {
            val imagePath = item.imagePath
            if (imagePath != null) {
                val cdnUrl = AppDepComponent.componentDep.clientConstantsInterface.cdnUrl
                val url = cdnUrl + imagePath
                // Clears the previous image first, because a recycled row would otherwise show the
                // old category's icon until the new load finishes.
                binding.categoryIcon.setImageDrawable(null)
                AppDepComponent.componentDep.imageProviderInterface.loadImage(
                        url,
                        binding.categoryIcon,
                        CategoryImageMetaProvider(item)
                )
            }

            binding.categoryName.text = item.description
            // a recycled row still carries the listener of its previous position
            binding.categoryCheckbox.setOnCheckedChangeListener(null)
            // The checked state is set while no listener is attached, so restoring it does not
            // count as a user change.
            binding.categoryCheckbox.isChecked = selectedIndexes.contains(position)
            binding.categoryRowRoot.setOnClickListener {
                binding.categoryCheckbox.isChecked = !binding.categoryCheckbox.isChecked
                updateSelectedIndexes(binding.categoryCheckbox.isChecked, position)
            }

            binding.categoryCheckbox.setOnCheckedChangeListener { _, isChecked ->
                updateSelectedIndexes(isChecked, position)
            }
        }
        return rowView
    }

    private class CategoryImageMetaProvider(private val item: CategoryListItem) : ImageProvider.ImageLoadCallback {

        override fun getMetaData(): Map<String, String> {
            return ImageProvider.sourceAndTypeMetaData(CATEGORY_IMAGE_TAG, item.urlFriendlyName.toString())
        }

    }

    /**
     * Appends each position from 0 to count - 1 that is not already present, so duplicates are
     * never added.
     */
    fun showAll() {
        repeat(count) { index ->
           if(!selectedIndexes.contains(index)) {
               selectedIndexes.add(index)
           }
        }
        notifyDataSetChanged()
    }

    private fun updateSelectedIndexes(isChecked: Boolean, position: Int) {
        if(!isChecked) {
            if(selectedIndexes.contains(position)) {
                selectedIndexes.remove(position)
            }
        } else {
            if(!selectedIndexes.contains(position)) {
                selectedIndexes.add(position)
            }
        }

        // Maps positions to item ids and skips items whose id is null, e.g. positions [0, 2] over
        // ids 5, 7, 9 give [5, 9].
        val selections = arrayListOf<Int>()
        selectedIndexes.forEach { getItem(it)?.id?.let { id ->
            selections.add(id)
        } }
        // Building the message runs its init block, which hands it to the delegate's
        // createMessage.
        UiEventMessage(UIEventMessageType.CATEGORY_DRAWER_SELECTIONS_CHANGED, selections)
    }

    companion object {
        const val CATEGORY_IMAGE_TAG = "CategoryImage"
    }
}
