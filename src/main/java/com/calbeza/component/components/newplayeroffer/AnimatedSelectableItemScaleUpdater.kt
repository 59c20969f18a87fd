/*
 * Applies one uniform scale to an item's graphics layer, chosen from shared animation state. Only
 * the item whose type equals clickedItemType uses its own scale states. It reads scaleClicked
 * until animationFinished turns true, then switches to scaleSelectedItem. Every other item takes
 * the shared itemAnimationValues.scale.
 */
package com.calbeza.component.components.newplayeroffer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class AnimatedSelectableItemScaleUpdater(
    private val currentItemType: ClickedItemType,
    private val clickedItemType: ClickedItemType,
    private val itemAnimationValues: NewPlayerOfferItemAnimationValues,
    private val animationFinished: MutableState<Boolean>,
    private val scaleSelectedItem: State<Float>,
    private val scaleClicked: State<Float>
) : (GraphicsLayerScope) -> Unit {

    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // The clicked item follows its own scale animations; the others use the shared values.
        val scale = if (currentItemType == clickedItemType) {
            if (animationFinished.value) {
                scaleSelectedItem.value
            } else {
                scaleClicked.value
            }
        } else {
            itemAnimationValues.scale
        }

        graphicsLayer.apply {
            // Using the same value on both axes keeps the item's proportions while it scales.
            scaleX = scale
            scaleY = scale
        }
    }
}
