/*
 * Binds a jackpot slider row in a RecyclerView. bind loads the background and logo images, fills
 * the jackpot labels from the JackpotSliderItem, and rebuilds the jackpot key list from the item's
 * game dictionaries. That list is passed to the jackpot provider from the shared dependency
 * component, which decides whether the row is shown and what value each level displays. The holder
 * subscribes in onAttached and must unsubscribe in onDetached. Each update notification re-queries
 * the provider with the keys from the last bind, so bind must run first.
 */
package com.calbeza.component.components.jackpot_slider

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.jackpot2.JackpotSliderItem
import app.ui.binding.JackpotSliderViewholderBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.R
import com.calbeza.component.adapter_framework.SliderRecyclerAdapter
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.components.slider.SliderItem
import com.calbeza.component.components.slider.SliderViewHolder
import com.calbeza.component.interfaces.ImageProvider
import com.calbeza.component.utilities.ImageCallbackProvider
import com.calbeza.component.utilities.ImageType

class JackpotSliderViewHolder(
    private val jackpotSliderViewholderBinding: JackpotSliderViewholderBinding
) : SliderViewHolder(jackpotSliderViewholderBinding.root), JackpotsOfSliderInterface.JackpotsChangedListener {

    /**
     * Each entry is (jackpotCode, providerRegionId, regulatedZoneId), with a missing value stored
     * as an empty string or 0. It is cleared and rebuilt on every bind, so a recycled holder does
     * not query with the previous item's keys.
     */
    private var jackpotData: MutableList<Triple<String, Int, Int>> = mutableListOf()

    /**
     * Null when the component has no jackpot provider or that provider has no slider provider. The
     * enabled check then returns false, and updates and listener registration do nothing.
     */
    private fun getJackpotProvider() = AppDepComponent.componentDep.jackpotProvider?.jackpotsOfSliderProvider

    /**
     * Passes a snapshot copy of jackpotData. A missing provider counts as disabled, which hides
     * the row.
     */
    private fun isJackpotEnabled() = getJackpotProvider()?.isJackpotSliderEnabled(jackpotData.toList())?: false


    /**
     * Builds the full URL by prefixing path with the CDN base from the client constants. Nothing
     * is loaded when view is null.
     */
    private fun loadImage(path: String?, view: ImageView?, imageLoadCallback: ImageProvider.ImageLoadCallback) {
        view?.also { imgVw ->
            AppDepComponent.componentDep.imageProviderInterface.loadImage(AppDepComponent.componentDep.clientConstantsInterface.cdnUrl + path, imgVw, R.drawable.pod_border, imageLoadCallback)
        }
    }

    private fun updateJackpots() {
        // Values are written only while the provider reports the current keys as enabled;
        // otherwise the labels keep their last text.
        if (isJackpotEnabled()) {
            jackpotSliderViewholderBinding.apply {
                getJackpotProvider()?.also { jackpotsOfSliderInterface ->
                    jackpotSliderJackpotJackpotColumn?.apply {
                        // MIGHTY fills the large top column, MAJOR the medium label and MINI the
                        // small one. A null result leaves that label unchanged instead of blanking
                        // it.
                        jackpotsOfSliderInterface.getJackpotResult(JackpotsOfSliderInterface.JackpotLevel.MIGHTY, jackpotData.toList())?.let {
                            jackpotTopHalfColumn.textViewJackpotLargeValue.text = it
                        }
                        jackpotsOfSliderInterface.getJackpotResult(JackpotsOfSliderInterface.JackpotLevel.MAJOR, jackpotData.toList())?.let {
                            jackpotBottomHalfColumn.jackpotMediumCol.textViewJackpotMediumValue.text = it
                        }
                        jackpotsOfSliderInterface.getJackpotResult(JackpotsOfSliderInterface.JackpotLevel.MINI, jackpotData.toList())?.let {
                            jackpotBottomHalfColumn.jackpotSmallCol.textViewJackpotSmallValue.text = it
                        }
                    }
                }
            }
        }
    }

    /**
     * Besides GONE, a disabled row gets 0 height and width so it takes no space in the list.
     * Reassigning layoutParams requests a new layout. The cast requires the item view to carry
     * RecyclerView.LayoutParams.
     */
    private fun updateVisibility() {
        itemView.visibility = if (isJackpotEnabled()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        itemView.layoutParams = (itemView.layoutParams as RecyclerView.LayoutParams).also { params ->
            params.height = if (isJackpotEnabled()) {
                RecyclerView.LayoutParams.WRAP_CONTENT
            } else {
                0
            }
            params.width = if (isJackpotEnabled()) {
                RecyclerView.LayoutParams.MATCH_PARENT
            } else {
                0
            }
        }
    }

    override fun bind(sliderDisplayableItem: SliderItem, sliderRecyclerAdapter: SliderRecyclerAdapter) {
        super.bind(sliderDisplayableItem, sliderRecyclerAdapter)

        (recyclerView.layoutParams as LinearLayout.LayoutParams).also { params ->
            params.gravity = Gravity.CENTER_HORIZONTAL
        }

        jackpotSliderViewholderBinding.apply {
            sliderDisplayableItem.also {
                // Throws ClassCastException if any other SliderItem type is bound here. After the
                // cast, it is smart-cast to JackpotSliderItem for the rest of the block.
                it as JackpotSliderItem
                imageViewJackpotSliderBackground.also { imgBackgroundVw ->
                    loadImage(it.backgroundImage, imgBackgroundVw, ImageCallbackProvider.imageCallback(TAG, ImageType.BACKGROUND_IMAGE_TYPE))
                }
                // The column binding is nullable. When it is absent the labels are skipped, but
                // keys are still collected below.
                jackpotSliderJackpotJackpotColumn?.apply {
                    jackpotTopHalfColumn.apply {
                        textViewJackpotLarge.text = it.largeJackpot
                        loadImage(it.logoImage, imageViewLogo, ImageCallbackProvider.imageCallback(TAG, ImageType.LOGO_IMAGE_TYPE))
                    }
                    jackpotBottomHalfColumn.apply {
                        jackpotMediumCol.apply {
                            textViewJackpotMedium.text = it.mediumJackpot
                        }
                        jackpotSmallCol.apply {
                            textViewJackpotSmall.text = it.smallJackpot
                        }
                    }
                }
                jackpotData.clear()
                // Only GameDictionary entries add keys; other entries are skipped.
                it.gameDictionariesForCategory.forEach { gameDictionary ->
                    if (gameDictionary is GameDictionary) {
                        jackpotData.add(
                            Triple(
                                gameDictionary.jackpotCode ?: "",
                                gameDictionary.providerRegionId ?: 0,
                                gameDictionary.regulatedZoneId ?: 0
                            )
                        )
                    }
                }
            }
        }
        // Both read jackpotData, so they must run after it has been rebuilt above.
        updateVisibility()
        updateJackpots()
    }

    /**
     * The inherited title is always hidden for this row, and text is ignored.
     */
    override fun initTextViewSliderTitle(text: String) {
        textViewSliderTitle.visibility = View.GONE
    }

    /**
     * Must be paired with onDetached so the holder stops getting onJackpotsUpdated once it is off
     * screen.
     */
    internal fun onAttached(){
        getJackpotProvider()?.addOnJackpotsChangedListener(this)
    }

    internal fun onDetached(){
        getJackpotProvider()?.removeJackpotsChangedListener(this)
    }

    override fun onJackpotsUpdated() {
        updateJackpots()
    }

    companion object {
        /**
         * Passed as the tag to the image load callbacks. It falls back to an empty string when
         * canonicalName is null.
         */
        val TAG = JackpotSliderViewHolder::class.java.canonicalName ?: ""
    }
}
