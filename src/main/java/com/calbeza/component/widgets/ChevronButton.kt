/*
 * Pairs a text label with a chevron image that switches between a down and an up drawable each
 * time the view is clicked. Attributes supply the text, the chevron visibility, the starting
 * direction and both drawables, and assign applies them and installs the internal click listener.
 * A listener set from outside is wrapped so that the flip runs first and the caller's code second.
 * Direction, text, visibility and drawable ids are stored in a Bundle together with the superclass
 * state, then re-applied on restore.
 */
package com.calbeza.component.widgets

import android.content.Context
import android.content.res.TypedArray
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import com.calbeza.component.R
import drawables.DrawableLoader

class ChevronButton : RelativeLayoutViewBase {

    constructor(context: Context?) : super(context) { initializeCustomView() }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) { initializeCustomView() }
    constructor(context: Context?, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr) { initializeCustomView() }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) { initializeCustomView() }

    private var isChevronDown: Boolean = false
    private var text: String? = null
    /**
     * Holds a View visibility constant such as View.VISIBLE.
     */
    private var chevronVisibility: Int = 0
    private var chevronDownRes: Int = 0
    private var chevronUpRes: Int = 0

    val imageViewChevron: ImageView
        get() = findViewById(R.id.imageViewChevron)
    val textViewChevron: TextView
        get() = findViewById(R.id.textViewChevron)

    private val onClickListener = View.OnClickListener {
        invertChevronDirection()
    }

    override fun getLayoutId(): Int =
        R.layout.chevron_button

    override fun getStyleableRes(): IntArray =
        R.styleable.ChevronButton

    /**
     * When an attribute is missing, the view falls back to visible, pointing down, and the
     * library's own chevron drawables.
     */
    override fun obtain(ta: TypedArray) {
        text = ta.getString(R.styleable.ChevronButton_bet365_text)
        chevronVisibility = ta.getInt(R.styleable.ChevronButton_chevron_visibility, View.VISIBLE)
        isChevronDown = ta.getBoolean(R.styleable.ChevronButton_is_chevron_down, true)

        chevronDownRes = ta.getResourceId(R.styleable.ChevronButton_chevron_down_src, R.drawable.chevron_down)
        chevronUpRes = ta.getResourceId(R.styleable.ChevronButton_chevron_up_src, R.drawable.chevron_up)
    }

    override fun assign() {
        setText(text)
        setChevronVisibility(chevronVisibility)
        updateChevronDirection()
        // super is called so the internal listener is not wrapped by the override below; wrapping
        // it would run the flip twice per click and leave the direction unchanged.
        super.setOnClickListener(onClickListener)
    }

    private fun invertChevronDirection() {
        isChevronDown = !isChevronDown
        updateChevronDirection()
    }

    /**
     * Picks the drawable id for the current direction and loads it, so the image follows the flag
     * after every flip, set or restore.
     */
    private fun updateChevronDirection() {
        val images = if (isChevronDown) {
            chevronDownRes
        } else {
            chevronUpRes
        }

        loadImgIntoView(images, imageViewChevron)
    }

    private fun loadImgIntoView(@DrawableRes id: Int, imageView: ImageView) {
        val drawable = DrawableLoader.getDrawable(context, id)
        imageView.setImageDrawable(drawable)
    }

    fun setChevronDirection(isDown: Boolean) {
        isChevronDown = isDown
        updateChevronDirection()
    }

    fun setChevronVisibility(imageVisibility: Int) {
        imageViewChevron.visibility = imageVisibility
    }

    fun setText(text: String?) {
        textViewChevron.text = text
    }

    /**
     * Each call replaces the previous wrapper, so only the latest outside listener runs, and it
     * always runs after the chevron has flipped; passing null leaves just the flip.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener { view ->
            onClickListener.onClick(view)
            listener?.onClick(view)
        }
    }

    /**
     * The keys must match those read in onRestoreInstanceState. Text and visibility are read from
     * the views rather than the fields, so changes made through setText or setChevronVisibility
     * after inflation are kept.
     */
    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        bundle.putParcelable("SUPER_STATE", super.onSaveInstanceState())
        bundle.putBoolean("IS_CHEVRON_DOWN", isChevronDown)
        bundle.putString("TEXT", textViewChevron.text.toString())
        bundle.putInt("CHEVRON_VISIBILITY", imageViewChevron.visibility)
        bundle.putInt("CHEVRON_DOWN_SRC", chevronDownRes)
        bundle.putInt("CHEVRON_UP_SRC", chevronUpRes)

        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        var newState: Parcelable? = state
        if (newState is Bundle) {
            isChevronDown = newState.getBoolean("IS_CHEVRON_DOWN")
            // getString gives null if the key is absent, which setText shows as empty text.
            text = newState.getString("TEXT")
            chevronVisibility = newState.getInt("CHEVRON_VISIBILITY")
            chevronDownRes = newState.getInt("CHEVRON_DOWN_SRC")
            chevronUpRes = newState.getInt("CHEVRON_UP_SRC")

            // The nested state is unwrapped so the superclass receives what it saved; a state that
            // is not a Bundle is passed on unchanged.
            newState = newState.getParcelable("SUPER_STATE")

            // Text, visibility and direction are re-applied from the restored fields; the click
            // listener is left as it is.
            setText(text)
            setChevronVisibility(chevronVisibility)
            updateChevronDirection()
        }
        super.onRestoreInstanceState(newState)
    }
}
