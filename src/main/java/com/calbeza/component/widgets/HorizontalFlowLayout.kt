/*
 * Arranges child views in left-to-right rows that wrap when the next child would pass the inner
 * width, with a gap of at least horizontalSpacingMin between children that can grow up to
 * horizontalSpacingMax. onMeasure walks the visible children once to add up row heights and report
 * a height. onLayout then calls generateLines, which groups the children into Line objects and
 * asks calculateLinePosX for each line's start x and gap. The spacing values and
 * arrangementOrientation are read from XML attributes once, during construction.
 */
package com.calbeza.component.widgets

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.calbeza.component.Styleables

import kotlin.math.max
import kotlin.math.min

class HorizontalFlowLayout @TargetApi(Build.VERSION_CODES.LOLLIPOP) @JvmOverloads
constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attributeSet, defStyle, defStyleRes) {

    // Kept from the constructor so obtainAttributes can read them after init copies them in.
    private var attributeSet: AttributeSet? = null
    private var defStyle: Int = 0

    // Sizes in pixels. Changing them in code does not request a new layout by itself; they are
    // read on the next measure and layout pass.
    var horizontalSpacingMax = 0
    var horizontalSpacingMin = 0
    var verticalSpacing = 0
    // A value of 1 keeps each row flush with the left padding; any other value centres the row in
    // its free width.
    var arrangementOrientation = 0

    // This block must stay below the property declarations above. Kotlin runs initializers and
    // init blocks in order, so a property declared after it would overwrite the value
    // obtainAttributes set.
    init {
        this.init(attributeSet, defStyle)
    }

    // Children added without params get 1 by 1 pixel sizes. Widths and heights are later taken as
    // the larger of these and the measured size, so this only sets a 1 pixel floor.
    public override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams(1, 1)
    }

    private fun init(attributeSet: AttributeSet?, defStyle: Int) {
        this.attributeSet = attributeSet
        this.defStyle = defStyle

        this.obtainAttributes()
    }

    @SuppressLint("Recycle")
    private fun obtainAttributes() {
        // The style overload is used only for a non-zero defStyle; all four attributes default to
        // 0.
        val typedArray: TypedArray = if (this.defStyle != 0) {
            this.context.obtainStyledAttributes(this.attributeSet, Styleables.HorizontalFlowLayout, this.defStyle, 0)
        } else {
            this.context.obtainStyledAttributes(this.attributeSet, Styleables.HorizontalFlowLayout)
        }

        this.verticalSpacing = typedArray.getDimensionPixelSize(Styleables.HorizontalFlowLayout_vertical_spacing, 0)
        this.horizontalSpacingMin = typedArray.getDimensionPixelSize(Styleables.HorizontalFlowLayout_horizontal_spacing_min, 0)
        this.horizontalSpacingMax = typedArray.getDimensionPixelSize(Styleables.HorizontalFlowLayout_horizontal_spacing_max, 0)

        // Raises the maximum to at least the minimum, so the cap calculateLinePosX uses (max minus
        // min) is never negative; for example, min 12 with max 8 leaves both at 12.
        this.horizontalSpacingMax = Math.max(this.horizontalSpacingMin, this.horizontalSpacingMax)

        this.arrangementOrientation =
                typedArray.getInteger(Styleables.HorizontalFlowLayout_arrangement_orientation, 0)
        // Recycled only after every attribute has been read.
        typedArray.recycle()
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The LinearLayout pass runs first; each visible child is then measured again below with
        // this layout's own specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Inner size excluding padding; rows wrap against desiredWidth.
        val desiredWidth = MeasureSpec.getSize(widthMeasureSpec) - this.paddingLeft - this.paddingRight
        val desiredHeight = MeasureSpec.getSize(heightMeasureSpec) - this.paddingTop - this.paddingBottom

        var x = this.paddingLeft
        var y = this.paddingTop

        // Under an AT_MOST parent each child may use at most the inner height; under EXACTLY or
        // UNSPECIFIED its height is unbounded.
        val childHeightMeasureSpec = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.AT_MOST)
        } else {
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        }

        val childCount = this.childCount
        var rowHeight = 0

        for (index in 0 until childCount) {
            val currentChild = this.getChildAt(index)

            if (currentChild.visibility != View.GONE) {
                val layoutParams = currentChild.layoutParams as LayoutParams

                currentChild.measure(MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.AT_MOST), childHeightMeasureSpec)

                // Taking the max lets MATCH_PARENT or WRAP_CONTENT (negative constants) fall back
                // to the measured size, while a fixed size larger than the measurement wins.
                val childWidth = Math.max(layoutParams.width, currentChild.measuredWidth)
                val childHeight = Math.max(layoutParams.height, currentChild.measuredHeight)

                var childRequiredWidth = childWidth + layoutParams.leftMargin + layoutParams.rightMargin

                // The first child also gets the gap (x at left padding, rowHeight 0), matching
                // generateLines, which charges horizontalSpacingMin to every child.
                if (x != this.paddingLeft || rowHeight == 0) {
                    childRequiredWidth += this.horizontalSpacingMin
                }

                // Example: desiredWidth 300, horizontalSpacingMin 10 and three 100 pixel children
                // each need 110. The offset from the padding goes 0, 110, 220, and the third child
                // wraps because 220 + 110 = 330 exceeds 300.
                if (x - this.paddingLeft + childRequiredWidth > desiredWidth) {
                    x = this.paddingLeft
                    y += rowHeight + this.verticalSpacing

                    rowHeight = 0
                }

                // A row is as tall as its tallest child, vertical margins included.
                rowHeight = Math.max(rowHeight, childHeight + layoutParams.topMargin + layoutParams.bottomMargin)

                x += childRequiredWidth
            }
        }

        // Adds the height of the final row.
        y += rowHeight
        // y started at paddingTop, so it now holds both paddings, every row and the vertical gaps
        // between rows.
        y += this.paddingBottom

        // resolveSize keeps an EXACTLY size, caps the value at an AT_MOST size and otherwise uses
        // the computed value.
        this.setMeasuredDimension(
            View.resolveSize(desiredWidth, widthMeasureSpec),
            View.resolveSize(y, heightMeasureSpec)
        )
    }

    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Rows are rebuilt on every layout from the measured sizes and the width between l and r.
        val lines = this.generateLines(l, r)

        lines.forEach { line ->

            var linePosX = line.linePosX
            val linePosY = line.linePosY

            line.views.forEach { child ->

                if (child.visibility != View.GONE) {
                    val layoutParams = child.layoutParams as LayoutParams

                    val childWidth = Math.max(layoutParams.width, child.measuredWidth)
                    val childHeight = Math.max(layoutParams.height, child.measuredHeight)

                    // line.verticalSpacing holds the horizontal gap set by calculateLinePosX. The
                    // next x includes margins and that gap.
                    val nextPosX = linePosX + (childWidth + layoutParams.leftMargin + layoutParams.rightMargin) + line.verticalSpacing

                    // Bottom of the child's margin box; subtracting bottomMargin below leaves the
                    // child's own bottom edge.
                    val linePosYWithHeight = linePosY + (childHeight + layoutParams.topMargin + layoutParams.bottomMargin)

                    // The child gets exactly childWidth by childHeight, offset by its left and top
                    // margins inside the slot that starts at linePosX.
                    child.layout(
                        linePosX + layoutParams.leftMargin,
                        linePosY + layoutParams.topMargin,
                        linePosX + layoutParams.leftMargin + childWidth,
                        linePosYWithHeight - layoutParams.bottomMargin
                    )

                    linePosX = nextPosX
                }
            }
        }
    }

    // posX is relative to the row start and adds each child plus horizontalSpacingMin. posY is
    // absolute and starts at paddingTop.
    private fun generateLines(l: Int, r: Int): ArrayList<Line> {
        val lines = ArrayList<Line>(1)

        val childCount = this.childCount
        val maxWidth = r - l - this.paddingLeft - this.paddingRight
        var posX = 0
        var posY = this.paddingTop
        var currentLineRowHeight = 0

        var currentLine = Line()

        for (index in 0 until childCount) {
            val currentChild = this.getChildAt(index)
            val layoutParams = currentChild.layoutParams as LayoutParams

            val childWidth = Math.max(layoutParams.width, currentChild.measuredWidth)
            val childHeight = Math.max(layoutParams.height, currentChild.measuredHeight)

            val childRequiredWidth = (childWidth + layoutParams.leftMargin + layoutParams.rightMargin) + this.horizontalSpacingMin

            val childRequiredHeight = childHeight + layoutParams.topMargin + layoutParams.bottomMargin

            // A row is closed only if it already holds a view, so a child wider than maxWidth
            // still gets a row of its own and no empty row is made.
            if (posX + childRequiredWidth > maxWidth && currentLine.views.size > 0) {
                // The first argument receives the available width maxWidth and the second receives
                // the used width posX.
                currentLine.linePosX = this.calculateLinePosX(maxWidth, posX, currentLine)
                currentLine.linePosY = posY

                lines.add(currentLine)

                currentLine = Line()

                posX = 0
                // The next row starts below the tallest child of this one, plus verticalSpacing.
                posY += currentLineRowHeight + this.verticalSpacing
                currentLineRowHeight = 0
            }

            currentLineRowHeight = max(currentLineRowHeight, childRequiredHeight)

            posX += childRequiredWidth
            currentLine.views.add(currentChild)
        }

        // The last row is never added inside the loop, so it is added here when it holds any view;
        // with no children the list stays empty.
        if (!lines.contains(currentLine) && currentLine.views.size > 0) {
            currentLine.linePosX = this.calculateLinePosX(maxWidth, posX, currentLine)
            currentLine.linePosY = posY
            lines.add(currentLine)
        }

        return lines
    }

    // Spreads the free width between the views of a line (capped at horizontalSpacingMax)
    // and centres the line unless arrangementOrientation is 1.
    private fun calculateLinePosX(linePosX: Int, lineWidth: Int, currentLine: Line): Int {
        // Free width is the available width minus the used width, with the last child's unneeded
        // gap given back. Example: available 300, three 80 pixel children, min 10 and max 30 give
        // used 270 and free 300 - 260 = 40. Each of the 2 gaps may take 20 and the cap is 20, so
        // the gap becomes 30 and nothing is left for centring.
        val totalExtraSpaceAfterMeasure = linePosX - (lineWidth - this.horizontalSpacingMin)
        val trailingSpacesAfterMeasure = currentLine.views.size - 1
        val oneViewWidthAfterMeasure = if (currentLine.views.size > 1) totalExtraSpaceAfterMeasure / trailingSpacesAfterMeasure else 0
        val maxVerticalSpacing = this.horizontalSpacingMax - this.horizontalSpacingMin

        // A single view gets no extra gap, so all its free width goes to centring. With two 100
        // pixel views, min 10, max 30 and available width 300, free is 90 and the extra gap is
        // capped at 20, leaving 70 and giving startX 35.
        val verticalSpacingToUse = if (currentLine.views.size > 1) min(oneViewWidthAfterMeasure, maxVerticalSpacing) else 0

        // Clamped at 0 when the free width is negative.
        val totalExtraSpace = max(trailingSpacesAfterMeasure * verticalSpacingToUse, 0)

        val remainingExtraSpace = (totalExtraSpaceAfterMeasure - totalExtraSpace)

        val startX = if (this.arrangementOrientation == 1) 0 else (remainingExtraSpace / 2)

        // Stored in the Line's verticalSpacing field, which onLayout uses as the horizontal step
        // between children.
        currentLine.verticalSpacing = this.horizontalSpacingMin + verticalSpacingToUse

        // Returns an absolute x: the left padding plus the start offset.
        return paddingLeft + startX
    }

    // Holds one row: its views in child order, its absolute start x and top y, and the horizontal
    // gap between its views.
    inner class Line {
        internal var views = ArrayList<View>()
        internal var linePosX = 0
        internal var linePosY = 0
        internal var verticalSpacing = 0
    }
}
