/*
 * Waits for the first global layout in which the measured view has nonzero width and height, then
 * stops listening and sets the switch's minimum width to that width.
 */
package com.calbeza.component.widgets

import android.view.View
import android.view.ViewTreeObserver

class MinWidthListener (private val measuredView : View, private val switchWithText : SwitchWithText) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (measuredView.measuredWidth > 0 &&
            measuredView.measuredHeight > 0) {

            measuredView.viewTreeObserver.removeOnGlobalLayoutListener(this)

            val viewWidth = measuredView.measuredWidth
            switchWithText.switch.setSwitchMinWidth(viewWidth)
        }
    }
}
