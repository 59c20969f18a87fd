/*
 * Categories navigation-bar item built on NavigationItem. It supplies its own layout and styleable
 * set, reads image, text, colour and size attributes with fallback values, and stops the item from
 * taking focus.
 */
package com.calbeza.component.components.categories

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.LayoutResourceIds
import com.calbeza.component.Styleables
import com.calbeza.component.utilities.fromDpToPx
import com.calbeza.component.utilities.fromSpToPx
import com.calbeza.component.widgets.NavigationItem

class CategoriesNavbarItem : NavigationItem {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    companion object {
        private const val DEFAULT_IMAGE_SIZE_DP = 20f
        private const val DEFAULT_TEXT_SIZE_SP = 12f
        private const val DEFAULT_IMAGE_TEXT_GAP_PX = 0

        // The 20 dp default goes through fromDpToPx and is truncated by toInt, so fractional
        // pixels are dropped.
        private fun Resources.getDefaultImageSize() = fromDpToPx( DEFAULT_IMAGE_SIZE_DP ).toInt()

        private fun Resources.getDefaultTextSize() = fromSpToPx( DEFAULT_TEXT_SIZE_SP ).toInt()
    }

    override fun assign() {
        // Focus is cleared after the base setup so that it overrides whatever the base class sets.
        super.assign()

        isFocusable = false
    }

    override fun getLayoutId(): Int = LayoutResourceIds.categories_navbar_item

    override fun getStyleableRes(): IntArray = Styleables.CategoriesNavbarItem

    /**
     * Each attribute has a fallback for when it is absent: the system close icon for the image,
     * full opacity, legacyColorAccent for all three text colours, no gap, and the 20 dp and 12 sp
     * defaults for image sides and text size. The colour fields receive resource IDs, not resolved
     * colours.
     */
    override fun obtain(ta: TypedArray) {

        imageSrc = ta.getResourceId( Styleables.CategoriesNavbarItem_image_src, android.R.drawable.ic_menu_close_clear_cancel )

        imageAlpha = ta.getFloat( Styleables.CategoriesNavbarItem_image_alpha, 1f )

        textColor = ta.getResourceId( Styleables.CategoriesNavbarItem_text_color, ColorResourceIds.legacyColorAccent )

        textColorSelected = ta.getResourceId( Styleables.CategoriesNavbarItem_text_color_selected, ColorResourceIds.legacyColorAccent )

        textColorPressed = ta.getResourceId( Styleables.CategoriesNavbarItem_text_color_pressed, ColorResourceIds.legacyColorAccent )

        // Left null when the attribute is not set.
        text = ta.getString( Styleables.CategoriesNavbarItem_text )

        gapImageText = ta.getDimensionPixelSize( Styleables.CategoriesNavbarItem_gap_image_text, DEFAULT_IMAGE_TEXT_GAP_PX )

        imageWidth = ta.getDimensionPixelSize(Styleables.CategoriesNavbarItem_image_width, resources.getDefaultImageSize())

        imageHeight = ta.getDimensionPixelSize(Styleables.CategoriesNavbarItem_image_height, resources.getDefaultImageSize())

        // getDimensionPixelSize yields whole pixels, so the text size is an integer stored as a
        // Float.
        textSize = ta.getDimensionPixelSize(Styleables.CategoriesNavbarItem_text_size, resources.getDefaultTextSize()).toFloat()
    }
}
