/*
 * Holds one active-category row and binds an item's active image and click handling to it. `bind`
 * clears the image, installs a click listener and starts loading the image from the CDN.
 * `onViewRecycled` clears the image again when the row is reused.
 */
package com.calbeza.component.components.casino.categories

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CasinoActiveCategoryBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.interfaces.ImageProvider

class CategoryViewHolder(val binding: CasinoActiveCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

    fun bind(item: CategoryListItem, listener: ItemClickListener?, position: Int) {
        val cdnUrl = AppDepComponent.componentDep.clientConstantsInterface.cdnUrl
        // The CDN base and the item's activeImagePath are joined as plain strings with no
        // separator added.
        val imagePath = cdnUrl + item.activeImagePath
        binding.image.setImageDrawable(null)
        // The listener captures this item and position at bind time, so the row must be bound
        // again after its position changes.
        binding.image.setOnClickListener {
            if (listener != null) {
                // The bundle carries the URL-friendly name under KEY_ICON and the description
                // under KEY_ICON_TEXT along with the item click.
                val itemUserEventData = Bundle()
                itemUserEventData.putString(KEY_ICON, item.urlFriendlyName)
                itemUserEventData.putString(KEY_ICON_TEXT, item.description)
                listener.onItemClick(item, position, itemUserEventData)
            }
        }
        AppDepComponent.componentDep.imageProviderInterface.loadImage(
                imagePath,
                binding.image,
                ActiveImageMetaProvider(item)
        )
    }

    private class ActiveImageMetaProvider(private val item: CategoryListItem) : ImageProvider.ImageLoadCallback {
        override fun getMetaData(): Map<String, String> {
            return ImageProvider.sourceAndTypeMetaData("CategoryActiveImage", item.urlFriendlyName.toString())
        }
    }

    /**
     * Called from CategoryListAdapter.onViewRecycled.
     */
    fun onViewRecycled() {
        binding.image.setImageDrawable(null)
    }

    companion object {
        const val KEY_ICON = "Icon"
        const val KEY_ICON_TEXT = "Text"
    }
}
