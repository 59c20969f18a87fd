/*
 * Binds one slider row of a RecyclerView in one of two modes. The one-argument bind hides the
 * title container and draws the item through a Compose SliderLogoTitleContainer. The two-argument
 * bind shows the native title and attaches a nested horizontal list that uses a one-row or two-row
 * layout manager. The title and the nested scroll state are saved into the host's Bundle under a
 * key built from the title text, and restoring looks up that same key. onViewRecycled detaches the
 * nested adapter, and the next two-argument bind attaches it again.
 */
package com.calbeza.component.components.slider

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.ViewIds
import com.calbeza.component.adapter_framework.SliderRecyclerAdapter
import com.calbeza.component.components.gameinfo.UIEventMessage
import com.calbeza.component.components.rooms.BingoRoomsHelper
import com.calbeza.component.components.slider_logo_title.SliderLogoTitleContainer
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.utilities.DimensionUtils

open class SliderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The nullable views are only touched through safe calls, so a layout without them still
     * binds.
     */
    private var sliderRowContainer: LinearLayout? = view.findViewById(ViewIds.sliderRowContainer)

    private var titleSliderContainer: LinearLayout? = view.findViewById(ViewIds.titleSliderContainer)

    var recyclerView: RecyclerView = view.findViewById(ViewIds.recyclerView)

    var textViewSliderTitle: TextView = view.findViewById(ViewIds.textViewSliderTitle)

    private var composeView: ComposeView? = view.findViewById(ViewIds.slider_logo_title_compose_view)

    fun bind(sliderDisplayableItem: SliderItem) {
        // Plain concatenation adds no separator, so the CDN base and the image path must supply
        // any slash between them. The item is changed in place.
        sliderDisplayableItem.fullImageUrl =
            AppDepComponent.componentDep.clientConstantsInterface.cdnUrl + sliderDisplayableItem.image

        titleSliderContainer?.visibility = View.GONE
        composeView?.apply {
            visibility = View.VISIBLE
            setContent {
                // A game pod tap posts GAME_INFO_SHOW with the tapped value. A terms link tap
                // passes the help link URL, or an empty string when helpLink or its url is null.
                SliderLogoTitleContainer(
                    sliderLogoTitleDisplayableItem = sliderDisplayableItem,
                    onGamePodTapped = {
                        UIEventMessage.invoke(
                            UIEventMessageType.GAME_INFO_SHOW, it
                        )
                    },
                    onTCLinkSelected = { DimensionUtils.throwEventForLocalOrExternalLinkHandle(sliderDisplayableItem.helpLink?.url.orEmpty()) }
                )
            }
        }
    }

    open fun bind(sliderDisplayableItem: SliderItem, sliderRecyclerAdapter: SliderRecyclerAdapter) {

        // These are the reverse of the visibilities set by the other bind, so a holder reused
        // across the two modes shows the right container.
        titleSliderContainer?.visibility = View.VISIBLE
        composeView?.visibility = View.GONE

        recyclerView.adapter = sliderRecyclerAdapter

        // With a single item, forward focus moves down out of the slider
        val doubleRowLayoutManager =
            object : StaggeredGridLayoutManager(DOUBLE_SLIDER_ROWS, LinearLayoutManager.HORIZONTAL) {
                override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                    val view = super.onInterceptFocusSearch(focused, direction)
                    // If nothing is found below the focused view, the default interception result
                    // is kept.
                    return if (sliderRecyclerAdapter.itemCount == 1 && direction == View.FOCUS_FORWARD) {
                        focused.focusSearch(View.FOCUS_DOWN) ?: view
                    } else view
                }
            }

        val singleRowLayoutManager =
            object : LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false) {
                override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                    val view = super.onInterceptFocusSearch(focused, direction)
                    return if (sliderRecyclerAdapter.itemCount == 1 && direction == View.FOCUS_FORWARD) {
                        focused.focusSearch(View.FOCUS_DOWN) ?: view
                    } else view
                }
            }

        val layoutManager =
            if (sliderDisplayableItem.doubleSlider == true) doubleRowLayoutManager
            else singleRowLayoutManager

        recyclerView.layoutManager = layoutManager
        // Stops the list from splitting touches, so a second finger is not sent to a different
        // child while the first is on an item.
        recyclerView.isMotionEventSplittingEnabled = false
        initTextViewSliderTitle(sliderDisplayableItem.description.orEmpty())
        updateBingoPragmaticColors()
    }

    private fun updateBingoPragmaticColors() {
        // The title color and row background are changed only when this check passes. Otherwise
        // the layout's own colors are left as they are.
        if (BingoRoomsHelper.isBingoAppEnabled()) {
            textViewSliderTitle.setTextColor(itemView.context.getColor(ColorResourceIds.WhiteFF))
            sliderRowContainer?.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    open fun initTextViewSliderTitle(text: String) {
        textViewSliderTitle.text = text
    }

    /**
     * The lookup key is SLIDER_PREFIX plus the title currently shown, so bind must already have
     * set the same title that was saved. For example, the title "Top" gives the key "SLIDER_Top".
     * If no bundle is found under that key, or there is no layout manager, nothing is restored.
     */
    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        val currentRecyclerView = itemView.findViewById<RecyclerView>(ViewIds.recyclerView)
        val textViewSliderTitle = itemView.findViewById<TextView>(ViewIds.textViewSliderTitle)
        val bundle = savedInstanceState.getBundle(SLIDER_PREFIX + textViewSliderTitle.text)

        bundle?.apply {
            val sliderTitle = getString(SLIDER_TITLE)
            textViewSliderTitle.text = sliderTitle
            currentRecyclerView.layoutManager?.onRestoreInstanceState(this.getParcelable(SLIDER_RECYCLER_VIEW))
        }
    }

    /**
     * Nothing is saved when the title is empty. Sliders with the same title share one key, so a
     * later save replaces an earlier one.
     */
    fun onSaveInstanceState(savedInstanceState: Bundle) {
        val sliderTitle = itemView.findViewById<TextView>(ViewIds.textViewSliderTitle)

        sliderTitle?.let {
            if (it.text != null && it.text.toString().isNotEmpty()) {
                val bundle = Bundle().apply {
                    putString(SLIDER_TITLE, sliderTitle.text.toString())
                    putParcelable(SLIDER_RECYCLER_VIEW, recyclerView.layoutManager?.onSaveInstanceState())
                }
                savedInstanceState.putBundle(SLIDER_PREFIX + sliderTitle.text, bundle)
            }
        }
    }

    /**
     * Clears the nested adapter when the holder is recycled. The two-argument bind sets it again.
     */
    fun onViewRecycled() {
        recyclerView.adapter = null
    }

    override fun toString(): String {
        return textViewSliderTitle.text.toString()
    }

    private companion object {

        @Deprecated("")
        const val SLIDER_PREFIX = "SLIDER_"

        @Deprecated("")
        const val SLIDER_TITLE = "SLIDER_TITLE"

        @Deprecated("")
        const val SLIDER_RECYCLER_VIEW = "SLIDER_RECYCLER_VIEW"

        @Deprecated("")
        const val DOUBLE_SLIDER_ROWS = 2
    }
}
