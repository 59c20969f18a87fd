/*
 * Narrows a text view's measured width to its widest laid-out line plus compound padding, so
 * wrapped text leaves no empty space out to the width it was offered.
 */
package com.calbeza.component.widgets

import android.content.Context
import android.text.Layout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class WrappingTextView : AppCompatTextView {

    constructor (context : Context) : super (context)
    constructor(context : Context, attrs : AttributeSet?) : super (context, attrs)
    constructor(context : Context, attrs : AttributeSet?, defStyleAttr : Int) : super (context, attrs, defStyleAttr)

    /**
     * Gets the longest line in the text if there are multiple lines
     * Gets the only line width if there is one line
     */
    private fun getMaxLineWidth(layout : Layout) : Float
    {
        val lineCount = layout.lineCount
        var maxWidth = 0f

        // Checks every line and keeps the largest width; a layout with zero lines gives 0.
        for(i in 0 until lineCount)
        {
            maxWidth = if(layout.getLineWidth(i) > maxWidth) {
                layout.getLineWidth(i)
            } else {
                maxWidth
            }
        }

        return maxWidth
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val layout = layout
        layout?.let {
            // Rounded up so the widest line still fits, for example 120.3 becomes 121.
            val textBoxWidth = Math.ceil(getMaxLineWidth(it).toDouble()).toInt()
            val truncatedMeasuredWidth = textBoxWidth + compoundPaddingLeft + compoundPaddingRight

            // Remeasures only when the result is narrower, keeping the original mode. For example,
            // a widest line of 121 with 8 px compound padding on each side gives 137, which is
            // used if the first pass measured 200.
            if(truncatedMeasuredWidth < measuredWidth) {
                val widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    truncatedMeasuredWidth,
                    MeasureSpec.getMode(widthMeasureSpec)
                )
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }
    }
}
