/*
 * A button with a text label, an optional tinted icon and a progress bar, which puts itself into a
 * disabled loading state when clicked. Attribute values read in obtain are held in fields until
 * assign pushes them into the inflated text view. setDrawable, setLoading and setText update the
 * child views they find by id. The enabled, loading, text and drawable fields are what
 * onSaveInstanceState bundles, and onRestoreInstanceState replays them through the same setters.
 * reset returns the button to enabled, idle and unpressed.
 */
package com.calbeza.component.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.LayoutResourceIds
import com.calbeza.component.Styleables
import com.calbeza.component.ViewIds

class LoadingButton : RelativeLayoutViewBase
{
    // Mirrors whether the progress bar is visible and is saved under IS_LOADING_KEY.
    private var isLoading: Boolean = false
    private var progressBar: ProgressBar? = null
    private var txtView: TextView? = null
    private var txt: String? = null
    // Held in pixels, because assign applies it with COMPLEX_UNIT_PX.
    private var textSize = 0.0f
    private var textStyle: Int? = null
    // Zero means no icon, and setDrawable then hides the image view.
    private var drawableId = 0

    private var imgView: ImageView? = null
    // Kept in step with View's enabled flag by setEnabled; the click wrapper reads this field.
    private var isEnabled =  true

    constructor(context: Context) : super(context)
    {
        initializeCustomView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context,attrs)
    {
        initializeCustomView()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun setDrawable(drawableId: Int)
    {
        this.drawableId = drawableId
        this.imgView = findViewById(ViewIds.imageView)
        imgView?.apply {
            if (this@LoadingButton.drawableId != 0)
            {
                setImageDrawable(this@LoadingButton.resources.getDrawable(this@LoadingButton.drawableId, null))
                // Every drawable gets the same tint, whatever colors the resource has.
                setColorFilter(ContextCompat.getColor(this@LoadingButton.context, ColorResourceIds.green_button_text))
                visibility = View.VISIBLE
            }
            else
            {
                visibility = View.GONE
            }
        }
    }

    fun setText(resourceId: Int)
    {
        // The resolved string is stored so that it survives in the saved state, even though the
        // view is given the resource id.
        this.txt = resources.getString(resourceId)
        txtView?.apply { this.setText(resourceId) }
    }

    fun setText(txt : String?)
    {
        this.txt = txt
        this.txtView?.apply {text = txt}
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,attrs, defStyleAttr)
    {
        initializeCustomView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context,attrs, defStyleAttr, defStyleRes)
    {
        initializeCustomView()
    }

    override fun getLayoutId(): Int = LayoutResourceIds.loading_button_v8

    override fun getStyleableRes(): IntArray =
        Styleables.loading_button_v8

    fun getTxt(): TextView? = txtView

    override fun obtain(ta: TypedArray)
    {
        this.txt = ta.getString(Styleables.loading_button_v8_bet365_text)
        this.textSize = ta.getDimension(Styleables.loading_button_v8_android_textSize, 0.0f)
        // Defaults to 0 when the attribute is absent, so textStyle is non-null after obtain and
        // assign then applies a normal style.
        this.textStyle = ta.getInteger(Styleables.loading_button_v8_bet365_text_style, 0)
    }

    override fun assign()
    {
        txtView = findViewById(ViewIds.textView)
        txtView?.apply {
            this.text = txt
            // getDimension already returns pixels, so the PX unit stops the size being scaled a
            // second time.
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, this@LoadingButton.textSize)
            if(textStyle!=null)
            {
                this.setTypeface(this.typeface, textStyle!!)
            }
        }
    }

    public override fun onRestoreInstanceState(state: Parcelable)
    {
        var localState: Parcelable? = state
        // Only the Bundle built by onSaveInstanceState is unpacked; any other state goes to super
        // unchanged.
        if (localState is Bundle)
        {
            val bundleState = localState
            val isEnabled = bundleState.getBoolean("IS_ENABLED_KEY")
            this.txt = bundleState.getString("TXT_KEY")
            localState = bundleState.getParcelable("SUPER_STATE")
            val isLoading = bundleState.getBoolean("IS_LOADING_KEY")
            txtView?.apply {
                this.text = txt
            }
            this.setEnabled(isEnabled)
            this.setLoading(isLoading)
            // A button saved mid-click, disabled while loading, gets back the pressed look that
            // onClick gave it.
            if (!isEnabled && isLoading)
            {
                this.isPressed = true
            }
            // A missing DRAWABLE_KEY reads as 0, which hides the icon.
            setDrawable(bundleState.getInt("DRAWABLE_KEY"))
        }
        super.onRestoreInstanceState(localState)
    }

    public override fun onSaveInstanceState(): Parcelable?
    {
        val bundle = Bundle()
        // The superclass state is nested under SUPER_STATE so that restore can unwrap it before
        // calling super.
        bundle.putParcelable("SUPER_STATE", super.onSaveInstanceState())
        bundle.putBoolean("IS_ENABLED_KEY", isEnabled)
        bundle.putString("TXT_KEY", this.txt)
        bundle.putBoolean("IS_LOADING_KEY", isLoading)
        bundle.putInt("DRAWABLE_KEY", drawableId)

        return bundle
    }

    fun reset()
    {
        setEnabled(true)
        setLoading(false)
        isPressed = false
    }

    override fun setEnabled(enabled: Boolean)
    {
        isEnabled = enabled
        super.setEnabled(isEnabled)
        // A disabled button is drawn at 70% opacity.
        alpha = if (isEnabled) { 1F} else {0.7F}
        isClickable = isEnabled

    }

    fun setLoading(loading: Boolean)
    {
        isLoading = loading
        progressBar = findViewById(ViewIds.progressBar)
        progressBar?.apply {
            visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }

    private fun onClick()
    {
        // The button is marked pressed and loading before it is disabled. From then on the wrapper
        // in setOnClickListener drops further taps.
        isPressed = true
        setLoading(true)
        setEnabled(false)
    }

    // Clicks are only forwarded while the button is enabled; a click switches it to the loading state.
    override fun setOnClickListener(l: View.OnClickListener?)
    {
        // The wrapper is installed even when l is null, so a click still switches to loading.
        // While the button is disabled a repeat tap reaches neither onClick nor l.
        super.setOnClickListener { view ->
            if (isEnabled)
            {
                onClick()
                l?.onClick(view)
            }
        }
    }

}
