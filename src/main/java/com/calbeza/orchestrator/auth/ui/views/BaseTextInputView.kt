/*
 * Base for a bound text-input view that pairs an EditText with a clear "X" image, where subclasses
 * supply both views and set the protected style fields. commonAssign reads those fields, so they
 * must be set before it runs. It pushes them into the views, loads the starting X image and
 * installs a text watcher that swaps or hides the image as the text becomes empty or non-empty.
 * onValidationFailed shakes the whole view and puts the input on an error background.
 */
package com.calbeza.orchestrator.auth.ui.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding

abstract class BaseTextInputView<VB : ViewBinding>: AbstractBindingView<VB> {

    @JvmField protected var backgroundRes = 0
    @JvmField protected var txt: String? = null
    @JvmField protected var hint: String? = null
    @JvmField protected var animationShakeRes = 0
    @JvmField protected var txtHintColor = 0
    @JvmField protected var txtSize = 0f
    @JvmField protected var txtColor = 0
    @JvmField protected var img_x_margin_right = 0


    /**
     * Drawable ids for the X image when the text is empty or non-empty; -1 means that state shows
     * no image.
     */
    @JvmField protected var img_x_empty_txt_res = 0
    @JvmField protected var img_x_non_empty_txt_res = 0
    @JvmField protected var img_x_width = 0
    @JvmField protected var img_x_height = 0

    abstract val imgViewX: ImageView
    abstract val editText: EditText

    @JvmField protected var errorBackgroundRes = 0

    /**
     * Picks which X image commonAssign loads first: the non-empty one when true, otherwise the
     * empty one.
     */
    @JvmField protected var isActiveX = false

    /**
     * Nothing in this class restores backgroundRes afterwards, so the error background stays until
     * other code replaces it.
     */
    fun onValidationFailed() {
        animateShake(this)
        editText.setBackgroundResource(errorBackgroundRes)
    }

    private fun animateShake(layout: RelativeLayout) {
        val shake: Animation = AnimationUtils.loadAnimation(context, animationShakeRes)
        layout.startAnimation(shake)
    }

    @JvmField protected var height = 0

    /**
     * Keeps the other three margins and changes the existing params object in place.
     */
    private fun setImgXMarginRight(right: Int) {
        val params = imgViewX.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(
            params.leftMargin, params.topMargin,
            right, params.bottomMargin
        )
    }

    private fun setXVisibilityListener() {
        editText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

            // Runs after every edit, including the clear tap, so the X follows the current text;
            // for example, typing the first character switches from img_x_empty_txt_res to
            // img_x_non_empty_txt_res.
            override fun afterTextChanged(s: Editable) {

                val img_x_image_res = if (s.isEmpty()) img_x_empty_txt_res else img_x_non_empty_txt_res
                // With -1 the X is made GONE and unfocusable, so it cannot be tapped or reached by
                // focus.
                if (img_x_image_res != -1) { //If we have an image to load for empty/non empty
                    loadImgIntoView(img_x_image_res, imgViewX)
                    imgViewX.isFocusable = true
                    imgViewX.visibility = View.VISIBLE
                } else {
                    imgViewX.isFocusable = false
                    imgViewX.visibility = View.GONE
                }

            }
        })
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes)

    fun commonAssign() {
        imgViewX.baseline
        val img_x_mode = if (isActiveX) img_x_non_empty_txt_res else img_x_empty_txt_res

        // Unlike the watcher, -1 here only skips loading an image; visibility and focusability are
        // left as they are.
        if (img_x_mode != -1) {
            loadImgIntoView(img_x_mode, imgViewX)
        }

        imgViewX.layoutParams.width = img_x_width
        imgViewX.layoutParams.height = img_x_height

        setImgXMarginRight(img_x_margin_right)

        editText.setText(txt)
        editText.hint = hint
        // txtHintColor and txtColor are color resource ids resolved through ContextCompat, while
        // txtSize is applied as raw pixels.
        editText.setHintTextColor(ContextCompat.getColor(context, txtHintColor))
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize)
        editText.setTextColor(ContextCompat.getColor(context, txtColor))
        editText.setBackgroundResource(backgroundRes)

        // Added after setText(txt), so the initial text does not fire the watcher; the starting
        // image comes from isActiveX instead.
        setXVisibilityListener()

        // Clears the input when the X image is tapped
        imgViewX.setOnClickListener { editText.setText("") }
    }
}
