/*
 * A navigation bar entry made of an icon and a label, whose label color, weight and icon opacity
 * follow its pressed and selected states. obtain reads the icon, colors and sizes from attributes
 * with fallbacks, and assign applies them to the inflated image and text views. setPressed and
 * setSelected restyle both children each time the state changes. Touch release and the Enter key
 * become performClick. All configuration fields and the selected flag round-trip through
 * NavigationItemSavedState.
 */
package com.calbeza.component.widgets

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.LayoutResourceIds
import com.calbeza.component.Styleables
import com.calbeza.component.ViewIds
import com.calbeza.component.components.rooms.BingoRoomsHelper
import com.calbeza.component.utilities.DimensionUtils

open class NavigationItem : LinearLayoutViewBase
{
    constructor(context: Context) : super(context)
    { initializeCustomView() }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    { initializeCustomView() }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    { initializeCustomView() }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)
    { initializeCustomView() }

    companion object {}

    override fun getStyleableRes(): IntArray =
        Styleables.NavigationItem

    var imageView: ImageView? = null
    var textView: TextView? = null

    var text: String? = null
    var textSize = 0f
    // These three hold color resource ids, not color values; each is resolved with
    // ContextCompat.getColor at the point of use.
    var textColor = 0
    var textColorSelected = 0
    var textColorPressed = 0
    // The image sizes and the gap are in pixels.
    var imageWidth = 0
    var imageHeight = 0
    private var imageMinSize = 0
    var gapImageText = 0
    var imageSrc = 0
    // Used for the icon only while the item is unselected and the rooms flag is off; see
    // updateImageAlpha.
    var imageAlpha = 0F

    override fun getLayoutId(): Int
    {
        return LayoutResourceIds.navigation_item
    }

    override fun obtain(ta: TypedArray)
    {
        // A platform icon stands in when image_src is not set.
        imageSrc = ta.getResourceId(Styleables.NavigationItem_image_src, android.R.drawable.ic_menu_close_clear_cancel)
        imageAlpha = ta.getFloat(Styleables.NavigationItem_image_alpha, NavigationItemSavedState.DEFAULT_IMAGE_ALPHA)
        textColor = ta.getResourceId(Styleables.NavigationItem_text_color, ColorResourceIds.legacyColorAccent)
        textColorSelected = ta.getResourceId(Styleables.NavigationItem_text_color_selected, ColorResourceIds.legacyColorAccent)
        textColorPressed = ta.getResourceId(Styleables.NavigationItem_text_color_pressed, ColorResourceIds.legacyColorAccent)
        text = ta.getString(Styleables.NavigationItem_text)

        val displayMetrics = context.resources.displayMetrics
        gapImageText = ta.getDimensionPixelSize(Styleables.NavigationItem_gap_image_text, 0)
        // The minimum size is also the fallback for the image width and height, so one attribute
        // can size the icon on both axes.
        imageMinSize = ta.getDimensionPixelSize(Styleables.NavigationItem_image_min_size, DimensionUtils.convertDpToPx(20f, displayMetrics))
        imageWidth = ta.getDimensionPixelSize(Styleables.NavigationItem_image_width, imageMinSize)
        imageHeight = ta.getDimensionPixelSize(Styleables.NavigationItem_image_height, imageMinSize)
        textSize = ta.getDimensionPixelSize(Styleables.NavigationItem_text_size, DimensionUtils.convertDpToPx(12f, displayMetrics)).toFloat()
    }

    override fun assign()
    {
        imageView = findViewById(ViewIds.navigationItemImageView)
        textView = findViewById(ViewIds.navigationItemTextView)
        // The sizes are written into the image view's layout params, which take effect at the next
        // layout pass.
        setImageViewWidth(imageWidth)
        setImageViewHeight(imageHeight)
        setImageViewMinSize(imageMinSize)
        // The label text, size and color are set inside this block, so they are applied only when
        // the image view was found.
        imageView?.apply {
            this.setImageResource(imageSrc)
            this.alpha = this@NavigationItem.imageAlpha
            textView?.apply { this.text = this@NavigationItem.text }
            textView?.apply {
                this.setTextSize(TypedValue.COMPLEX_UNIT_PX, this@NavigationItem.textSize)
            }
            textView?.apply { this.setTextColor(ContextCompat.getColor(this@NavigationItem.context, textColor))}
        }
        // The gap becomes the label's top margin, which is the space below the icon.
        setImageViewGapText(gapImageText)
    }

    override fun setPressed(pressed: Boolean)
    {
        imageView?.apply { this.isPressed = pressed }
        textView?.apply { this.isPressed = pressed }
        // These start at the base color and a normal weight, and are overwritten below when the
        // item is pressed or selected.
        var color = textColor
        var typeface = Typeface.DEFAULT
        var style = Typeface.NORMAL

        textView?.apply {
            if (pressed || isSelected) {
                style = Typeface.BOLD
                typeface = Typeface.DEFAULT_BOLD
                // Pressed takes priority over selected: an item that is both uses
                // textColorPressed.
                color = if (pressed) textColorPressed else textColorSelected
            }
            // For icon opacity, being pressed counts the same as being selected.
            updateImageAlpha(pressed || isSelected)

            // If the color id does not resolve, the previous color stays, but the typeface below
            // is still applied.
            try {
                this.setTextColor(ContextCompat.getColor(this@NavigationItem.context, color))
            } catch (e: Resources.NotFoundException){}

            this.setTypeface(typeface, style)
        }

        super.setPressed(pressed)
    }

    override fun setSelected(selected: Boolean)
    {
        imageView?.apply { this.isSelected = selected }
        textView?.apply { this.isSelected = selected }
        var color = textColor
        var typeface = Typeface.DEFAULT
        var style = Typeface.NORMAL

        if (selected)
        {
            style = Typeface.BOLD
            typeface = Typeface.DEFAULT_BOLD
            color = textColorSelected
        }

        updateImageAlpha(selected)

        try {
            // With the rooms flag on, the icon is tinted with one color resource when selected and
            // another when not, in addition to any change in opacity.
            if (BingoRoomsHelper.isBingoAppEnabled()){
                imageView?.apply { this.setColorFilter(this@NavigationItem.context.getColor(if (selected) ColorResourceIds.Green28FFBB else ColorResourceIds.PurpleDEC6FF)) }
            }
            textView?.setTextColor(ContextCompat.getColor(context, color))
        } catch (e: Resources.NotFoundException){}
        textView?.setTypeface(typeface, style)

        super.setSelected(selected)
    }

    private fun setImageViewGapText(gap: Int)
    {
        // Only the top margin changes; the left, right and bottom margins are kept.
        val params = textView?.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(params.leftMargin, gap, params.rightMargin, params.bottomMargin)
    }

    private fun setImageViewHeight(height: Int)
    {
        val layoutParams = imageView?.layoutParams
        layoutParams?.apply {
            // If the view or its params are missing, nothing is changed.
            layoutParams.height = height
        }
    }

    private fun setImageViewMinSize(minSize: Int)
    {
        imageView?.apply { this.minimumWidth = minSize }
        imageView?.apply { this.maxHeight = minSize }
    }

    private fun setImageViewWidth(width: Int)
    {
        val layoutParams = imageView?.layoutParams
        layoutParams?.apply {
            layoutParams.width = width
        }
    }

    private fun updateImageAlpha(selected: Boolean)
    {
        val roomsFeatureEnabled = BingoRoomsHelper.isBingoAppEnabled()
        // Example: with the flag off, an unselected item whose imageAlpha is 0.5 gets 0.5; a
        // selected item, or any item with the flag on, gets 1.
        val alpha = if (!roomsFeatureEnabled && !selected) imageAlpha else NavigationItemSavedState.DEFAULT_IMAGE_ALPHA
        imageView?.apply { this.alpha = alpha }
    }

    public override fun onRestoreInstanceState(state: Parcelable)
    {
        var parcelable = state

        // Any state that is not this item's own type is passed to super unchanged.
        if(parcelable !is NavigationItemSavedState)
        {
            super.onRestoreInstanceState(parcelable)
            return
        }

        val savedState = parcelable

        // get the state of the superclass
        super.onRestoreInstanceState(savedState.superState)

        // use the state information to restore corresponding attributes
        this.text = savedState.text
        this.textSize = savedState.textSize
        this.textColor = savedState.textColor
        this.textColorSelected = savedState.textColorSelected
        this.textColorPressed = savedState.textColorPressed
        this.imageWidth = savedState.imageWidth
        this.imageHeight = savedState.imageHeight
        this.imageMinSize = savedState.imageMinSize
        this.gapImageText = savedState.gapImageText
        this.imageSrc = savedState.imageSrc
        this.imageAlpha = savedState.imageAlpha

        // Assigning this runs setSelected, which restyles the label and icon using the restored
        // colors.
        this.isSelected = savedState.isSelected
    }

    public override fun onSaveInstanceState(): Parcelable?
    {
        val parcelable = super.onSaveInstanceState()

        // Wrapping super's state lets restore hand superState back to the superclass.
        val savedState = NavigationItemSavedState(parcelable)

        savedState.text = this.text
        savedState.textSize = this.textSize
        savedState.textColor = this.textColor
        savedState.textColorSelected = this.textColorSelected
        savedState.textColorPressed = this.textColorPressed
        savedState.imageWidth = this.imageWidth
        savedState.imageHeight = this.imageHeight
        savedState.imageMinSize = this.imageMinSize
        savedState.gapImageText = this.gapImageText
        savedState.imageSrc = this.imageSrc
        savedState.imageAlpha = this.imageAlpha

        savedState.isSelected = this.isSelected

        return savedState
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean
    {
        // Releasing Enter triggers a click. The event is still dispatched to both children and to
        // super afterwards.
        if (event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_ENTER)
        {
            performClick()
        }

        imageView?.apply { this.dispatchKeyEvent(event) }

        textView?.apply { this.dispatchKeyEvent(event) }

        return super.dispatchKeyEvent(event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean
    {
        // The item looks pressed only during DOWN and MOVE, so UP or CANCEL clears the pressed
        // style.
        isPressed = ev.action == MotionEvent.ACTION_DOWN || ev.action == MotionEvent.ACTION_MOVE

        // UP is answered here with performClick's result and is never passed to super, so the
        // child views do not receive it.
        return if (ev.action == MotionEvent.ACTION_UP)
        {
            false || performClick()
        } else
        {
            super.dispatchTouchEvent(ev)
        }
    }

    public override fun onFocusChanged(isInFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?)
    {
        super.onFocusChanged(isInFocus, direction, previouslyFocusedRect)
    }

    fun onNavBarItemSelected(newItem: NavigationItem)
    {
        // Calling this on every item in a bar leaves only newItem selected.
        this.isSelected = newItem == this
    }

    // The parcel holds super's data followed by the fields in a fixed order; the Parcel
    // constructor must read them in the same order that writeToParcel writes them.
    class NavigationItemSavedState : View.BaseSavedState
    {
        var text: String? = null
        var textSize = 0f
        var textColor = 0
        var textColorSelected = 0
        var textColorPressed = 0
        var imageWidth = 0
        var imageHeight = 0
        var imageMinSize = 0
        var gapImageText = 0
        var imageSrc = 0
        var imageAlpha = 0f

        var isSelected: Boolean = false

        constructor(parcelable: Parcelable?) : super(parcelable)

        private constructor(parcel: Parcel) : super(parcel)
        {
            text = parcel.readString()
            textSize = parcel.readFloat()
            textColor = parcel.readInt()
            textColorSelected = parcel.readInt()
            textColorPressed = parcel.readInt()
            imageWidth = parcel.readInt()
            imageHeight = parcel.readInt()
            imageMinSize = parcel.readInt()
            gapImageText = parcel.readInt()
            imageSrc = parcel.readInt()
            imageAlpha = parcel.readFloat()

            // isSelected is stored as a single byte, 1 for true and 0 for false.
            isSelected = parcel.readByte() > 0
        }

        override fun describeContents(): Int
        {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int)
        {
            super.writeToParcel(out, flags)
            out.writeString(text)
            out.writeFloat(textSize)
            out.writeInt(textColor)
            out.writeInt(textColorSelected)
            out.writeInt(textColorPressed)
            out.writeInt(imageWidth)
            out.writeInt(imageHeight)
            out.writeInt(imageMinSize)
            out.writeInt(gapImageText)
            out.writeInt(imageSrc)
            out.writeFloat(imageAlpha)
            out.writeByte((if (isSelected) 1 else 0).toByte())
        }

        // Parcelable looks up the creator under the name CREATOR; the object also holds the
        // default image alpha.
        companion object CREATOR : Parcelable.Creator<NavigationItemSavedState>
        {
            /**
             * Full opacity. It is the fallback for the image_alpha attribute and the alpha given
             * to selected icons.
             */
            const val DEFAULT_IMAGE_ALPHA = 1F

            override fun createFromParcel(parcel: Parcel): NavigationItemSavedState
            {
                return NavigationItemSavedState(parcel)
            }

            override fun newArray(size: Int): Array<NavigationItemSavedState?>
            {
                return arrayOfNulls(size)
            }
        }
    }
}
