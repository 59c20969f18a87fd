/*
 * SliderAdapter is an adapter delegate that draws SliderItem rows. When a row has an image it
 * binds that image directly. Otherwise it builds a nested horizontal adapter, fed by
 * SliderTileDataSource and sharing one GamePodAdapter delegate. The scroll state of every slider
 * holder is kept in one internal Bundle: holders write into it on detach, read from it on attach,
 * and the outer screen saves and restores it under a single key. Taps on nested tiles go through
 * SliderItemClickListener, which forwards the whole slider to the outer listener and then tags
 * analytics for the tapped tile.
 */
package com.calbeza.component.components.slider

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.jackpot.JackpotClubItem
import app.jackpot2.JackpotSliderItem
import app.ui.binding.GamePodSliderBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.adapter_framework.SliderRecyclerAdapter
import com.calbeza.component.adapter_framework.ViewHolderType
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.components.gamepod.GamePodAdapter
import com.calbeza.component.components.gamepod.GamePodDataSet
import com.calbeza.component.components.gamepod.TileSize

open class SliderAdapter : AdapterDelegate<List<AdapterItem>>() {

    private var internalSavedInstanceState: Bundle? = null

    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean {
        // Accepts SliderItem instances only if they are neither JackpotSliderItem nor
        // JackpotClubItem.
        return items[position] is SliderItem && items[position] !is JackpotSliderItem && items[position] !is JackpotClubItem
    }

    override fun onBindViewHolder(
        items: List<AdapterItem>,
        itemClickListener: ItemClickListener?,
        savedInstanceState: Bundle?,
        dataSource: AdapterDataSource?,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val sliderViewHolder = viewHolder as SliderViewHolder
        val displayableItem = items[position] as SliderItem
        // A non-null image selects the single-image layout; a null image turns the row into a
        // horizontal list of game pods.
        if (displayableItem.image != null) {
            sliderViewHolder.bind(displayableItem)
        } else {
            // A fresh nested adapter is built on every bind, and its tiles come from the item's
            // gameDictionariesForCategory.
            val sliderRecyclerAdapter =
                SliderRecyclerAdapter(
                    SliderTileDataSource(displayableItem),
                    SliderItemClickListener(itemClickListener, displayableItem, this)
                )
            // Every nested adapter registers the same GamePodAdapter instance, taken from
            // gamepodAdapterDelegateInstance.
            sliderRecyclerAdapter.delegatesManager.addDelegate(
                ViewHolderType.HORIZONTAL_CATEGORY_SLIDER,
                gamepodAdapterDelegateInstance
            )
            sliderRecyclerAdapter.notifyDataSetChanged()
            sliderViewHolder.bind(displayableItem, sliderRecyclerAdapter)
        }
    }

    private var gamepodAdapterDelegate: GamePodAdapter? = null
    /**
     * Creates the GamePodAdapter on first access and then reuses it; being open, a subclass can
     * supply a different delegate.
     */
    open val gamepodAdapterDelegateInstance: GamePodAdapter
        get() {
            if (gamepodAdapterDelegate == null) {
                gamepodAdapterDelegate = GamePodAdapter()
            }
            return gamepodAdapterDelegate!!
        }

    /**
     * Creates and stores an empty Bundle on first use, so saving and detaching always have one
     * shared target.
     */
    private fun getInternalSavedInstanceState(): Bundle = internalSavedInstanceState.let {
        if (it == null) {
            val savedState = Bundle()
            internalSavedInstanceState = savedState
            return savedState
        }
        return it
    }

    /**
     * Subclasses can override this to report a different analytics event for tile taps.
     */
    open fun getEventTag(): String {
        return AnalyticsTags.Events.GAME_POD_TAPPED.tag
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return SliderViewHolder(GamePodSliderBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Replaces the shared bundle and becomes null if the key is absent, in which case
        // attaching restores nothing.
        internalSavedInstanceState = savedInstanceState.getBundle(BUNDLE_KEY_SLIDERS_STATE)
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putBundle(BUNDLE_KEY_SLIDERS_STATE, getInternalSavedInstanceState())
    }

    override fun onViewAttachedToWindow(viewHolder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(viewHolder)
        // Restores only once a bundle exists, so attaching before any save or restore creates no
        // state.
        if (this.internalSavedInstanceState != null) {
            (viewHolder as SliderViewHolder).onRestoreInstanceState(getInternalSavedInstanceState())
        }
    }

    override fun onViewDetachedFromWindow(viewHolder: RecyclerView.ViewHolder) {
        // A detach always writes into the shared bundle, creating it if needed, so the next attach
        // of any slider holder can read that state.
        super.onViewDetachedFromWindow(viewHolder)
        (viewHolder as SliderViewHolder).onSaveInstanceState(getInternalSavedInstanceState())
    }

    override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
        super.onViewRecycled(viewHolder)
        (viewHolder as SliderViewHolder).onViewRecycled()
    }

    class SliderTileDataSource(private val displayableItem: SliderItem) : GamePodDataSet {
        /**
         * Hands the nested adapter the slider's game dictionaries; the tile size also comes from
         * the item, and the parameters are always an empty Bundle.
         */
        override fun <T> getDataSet(): List<AdapterItem> {
            return displayableItem.gameDictionariesForCategory
        }

        override fun getParameters(): Bundle = Bundle()
        override fun getTileSize(): TileSize {
            return displayableItem.tileSize
        }
    }

    class SliderItemClickListener(
        private val onItemClickListener: ItemClickListener?,
        private val displayableItem: SliderItem,
        private val adapter: SliderAdapter
    ) : ItemClickListener {
        override fun onItemClick(item: AdapterItem, position: Int, bundle: Bundle?) {
            // Copies every game of the slider, not only the tapped one, into a list cast to
            // Parcelable for the receiver.
            val stringParcelableExtra = Bundle()
            @Suppress("UNCHECKED_CAST")
            stringParcelableExtra.putParcelableArrayList(
                "BUNDLE_KEY_GAMES_DICTIONARY_WRAPPER",
                ArrayList<AdapterItem>().apply {
                    addAll(displayableItem.gameDictionariesForCategory ?: ArrayList())
                } as ArrayList<Parcelable>
            )

            // The outer listener receives the slider item and the nested tile position, while
            // analytics receives the tapped tile cast to GameDictionary.
            onItemClickListener?.onItemClick(displayableItem, position, stringParcelableExtra)
            AppDepComponent.componentDep.analyticsHandler.tagGame(
                adapter.getEventTag(),
                item as GameDictionary
            )
        }
    }

    companion object {
        private const val BUNDLE_KEY_SLIDERS_STATE: String = "BUNDLE_KEY_SLIDERS_STATE"
    }
}
