/*
 * Binds one game pod of the endless featured row and wires its click and key handling.
 * onBindViewHolder folds the large virtual position onto the real item list, picks a tile size,
 * and gives the holder a SliderClickListener and a SliderKeyListener. Both listeners forward to
 * the companion's static handlers, which build the click Bundle, tag analytics and move focus on
 * D-pad up.
 */
package com.calbeza.component.components.featured_slider

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GamePodBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ViewIds
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.components.gamepod.GamePodAdapter
import com.calbeza.component.components.gamepod.GamePodDictionaryProvider
import com.calbeza.component.components.gamepod.TileSize
import com.calbeza.component.utilities.findViewInParent

class FeaturedGamePodDelegate : GamePodAdapter() {

    /**
     * The binding is inflated without attaching it to the parent, because RecyclerView adds the
     * item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = GamePodBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FeaturedGamePodViewHolder(binding)
    }

    /**
     * Items must not be empty, since a zero size makes the modulo throw; the endless adapter
     * reports no positions for an empty row. Example: with 5 games, virtual position 500003 gives
     * dataKey 3, and that real index is what the holder and the click handling receive.
     */
    override fun onBindViewHolder(
        items: List<AdapterItem>,
        clickListener: ItemClickListener?,
        payload: Bundle?,
        adapterDataSource: AdapterDataSource?,
        rowIndex: Int,
        viewHolder: RecyclerView.ViewHolder,
        list: List<Any>
    )  {
        // The row is endless, so map the virtual position back onto the real items
        val dataKey = rowIndex % items.size
        val featuredGamePodViewHolder = viewHolder as FeaturedGamePodViewHolder
        val gameDictionary = items[dataKey]
        // A null data source falls back to TileSize.Large; a non-null one must be a
        // GamePodDictionaryProvider or this cast throws.
        val gamePodDictionaryProvider = adapterDataSource as GamePodDictionaryProvider?
        val tileSize = gamePodDictionaryProvider?.getTileSize() ?: TileSize.Large
        // Captures this bind's item, real index and full list, so a later tap reports the game the
        // holder shows now.
        val sliderClickListener = SliderClickListener( clickListener, gameDictionary, dataKey, items )
        featuredGamePodViewHolder
            .bind(
                gameDictionary,
                sliderClickListener,
                dataKey,
                items.size,
                tileSize
            )
        // Set on every bind, replacing whatever listener a recycled itemView still carries.
        setKeyboardNavigationSupport(featuredGamePodViewHolder)
    }

     private fun setKeyboardNavigationSupport(featuredGamePodViewHolder: FeaturedGamePodViewHolder) {
         featuredGamePodViewHolder
            .itemView.setOnKeyListener( SliderKeyListener())
    }

    private class SliderKeyListener : View.OnKeyListener {
        override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent): Boolean {
            return handleKeyEvent(view!!, keyCode, keyEvent)
        }
    }

    private class SliderClickListener(
        private val clickListener: ItemClickListener?,
        private val gameDictionary: AdapterItem,
        private val dataKey: Int,
        private val items: List<AdapterItem>
    ) :  View.OnClickListener {

        override fun onClick(view: View?) {
            handleItemClick(
                clickListener,
                gameDictionary,
                dataKey,
                items
            )
        }
    }

    companion object {
        const val BUNDLE_KEY_INFINITE_SCROLL = "BUNDLE_KEY_INFINITE_SCROLL"

        // D-pad up moves focus to the categories navigation bar
        @JvmStatic fun handleKeyEvent(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
            val keyAction = keyEvent.action
            // Only the key-down half of D-pad up is consumed. Returning false for every other key,
            // or when no categoriesNavBar is found among the parents, lets normal focus search
            // run.
            if (keyAction == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    val categoriesNavBar = view.findViewInParent(ViewIds.categoriesNavBar)
                    return if (categoriesNavBar != null) {
                        categoriesNavBar.requestFocus()
                        true
                    } else {
                        false
                    }
                }
            }
            return false
        }

        /**
         * Passes the tapped item, its real index and a Bundle to the listener, then tags
         * GAME_POD_TAPPED. The analytics tag runs even when clickListener is null, and it needs
         * the item to be a GameDictionary or the cast throws.
         */
        @JvmStatic fun handleItemClick(
            clickListener: ItemClickListener?,
            displayableItem: AdapterItem,
            position: Int,
            items: List<AdapterItem>
        ) {
            val data = Bundle()
            // The row list is copied into an ArrayList because putParcelableArrayList takes that
            // type, so the receiver gets the whole row rather than just the tapped game.
            val aiItems = ArrayList<AdapterItem>()
            aiItems.addAll(items)
            @Suppress("UNCHECKED_CAST")
            data.putParcelableArrayList("BUNDLE_KEY_GAMES_DICTIONARY_WRAPPER", aiItems as ArrayList<android.os.Parcelable> )
            data.putBoolean(BUNDLE_KEY_INFINITE_SCROLL, true )
            clickListener?.onItemClick(displayableItem, position, data)
            AppDepComponent.componentDep.analyticsHandler.tagGame(
                AnalyticsTags.Events.GAME_POD_TAPPED.tag, displayableItem as GameDictionary
            )
        }
    }
}
