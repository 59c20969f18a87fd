/*
 * Draws text through a wrapped AppCompatTextView and can add a horizontal gradient fill, an
 * outline drawn by an OutlineSpan (itself optionally gradient-filled), an animated sweep for each
 * gradient, and a SparkleLayoutView overlay. obtain copies styled attributes into fields and
 * queues the sparkle child. assign pushes those fields onto the text view. Gradient changes are
 * deferred to one-shot layout listeners because each LinearGradient is sized from the laid-out
 * width. onPause and onResume pause and start the sweeps, and instance state round-trips through a
 * Bundle keyed by the companion constants.
 */
package com.calbeza.component.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.calbeza.component.FeatureAttrIds
import com.calbeza.component.Styleables
import com.calbeza.component.ViewIds
import com.calbeza.component.utilities.setAncestorClipChildren

class DualDropTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int =0, defStyleRes: Int  =  -1) : DualDropTextViewBase(context, attrs, defStyleAttr,defStyleRes) {

    companion object {
        /**
         * Passed to setAncestorClipChildren in onAttachedToWindow, so it is applied again on every
         * attach.
         */
        const val CLIP_CHILDREN_DEPTH: Int = 3

        /**
         * Keys shared by onSaveInstanceState and onRestoreInstanceState; if a key is renamed on
         * only one side, that value reads back as the Bundle default (false, 0 or null).
         */
        private const val HAS_GRADIENT_ANIMATED_KEY = "HAS_GRADIENT_ANIMATED_KEY"
        private const val HAS_GRADIENT_KEY = "HAS_GRADIENT_KEY"
        private const val HAS_OUTLINE_KEY = "HAS_OUTLINE_KEY"
        private const val HAS_OUTLINE_GRADIENT_KEY = "HAS_OUTLINE_GRADIENT_KEY"
        private const val HAS_OUTLINE_GRADIENT_ANIMATION_KEY = "HAS_OUTLINE_GRADIENT_ANIMATION_KEY"
        private const val OUTLINE_COLOR_KEY = "OUTLINE_COLOR_KEY"
        private const val OUTLINE_WIDTH_KEY = "OUTLINE_WIDTH_KEY"
        private const val OUTLINE_GRADIENT_COLORS_KEY = "OUTLINE_GRADIENT_COLORS_KEY"
        private const val SPARKLE_STATE_KEY = "SPARKLE_STATE_KEY"
        private const val SUPER_STATE_KEY = "SUPER_STATE_KEY"
        private const val TEXTVIEW_STATE_KEY = "TEXTVIEW_STATE_KEY"

        /**
         * Resource id used for both colour arrays when the attribute is absent; obtain resolves it
         * with resources.getIntArray.
         */
        internal val DEFAULT_GRADIENT_COLORS = FeatureAttrIds.gradientColorsJackpot

        /**
         * Pixels added past the view width, both to the animator's end value and to each
         * gradient's end x, so the colour band is wider than the view.
         */
        internal const val EXTRA_WIDTH = 20.0f
        const val GRADIENT_DURATION = 2000L

        const val DEFAULT_GRADIENT = false
        const val DEFAULT_GRADIENT_ANIMATED = true
        const val DEFAULT_OUTLINE = false
        const val DEFAULT_OUTLINE_GRADIENT_ANIMATED = false
    }

    /**
     * Raw text as last given to setText or read from attributes; when an outline is on,
     * wrappedTextView holds a span-wrapped copy instead.
     */
    private var text: CharSequence? = null
    private var textSize = 0f
    private var textStyle = 0
    private var textColor = 0
    private var textGravity = 0
    private var shadowColor = 0
    private var shadowDx = 0f
    private var shadowDy = 0f
    private var shadowRadius = 0f

    private var gradientColors: IntArray = intArrayOf()
    private var hasGradient = false
    private var hasGradientAnimation  = true

    private var outlineColor = 0
    private var outlineWidth = 0f
    private var outlineGradientColors: IntArray = intArrayOf()
    private var hasOutline = false
    private var hasOutlineGradient = false
    private var hasOutlineGradientAnimation = false

    /**
     * Null means the outline span draws without a gradient; updateOutlineSpanShader copies this
     * value into outlineSpan.
     */
    private  var outlineShader: Shader? = null
    /**
     * Created lazily by updateOutlineSpanShader; outlineColor and outlineWidth are captured only
     * at that moment.
     */
    private var outlineSpan: OutlineSpan? = null

    /**
     * Null until the first create*Animation call, so pausing or starting before then does nothing.
     */
    private var gradientAnimator: ValueAnimator?=null
    private var outlineGradientAnimator: ValueAnimator?=null

    /**
     * sparkleView is set in obtain and wrappedTextView in assign; touching either earlier throws
     * UninitializedPropertyAccessException, e.g. setText before assign.
     */
    private lateinit var sparkleView: SparkleLayoutView
    private lateinit var wrappedTextView: AppCompatTextView

    init {
        initializeCustomView()
    }

    /**
     * Returns the raw text, not the SpannableString shown when an outline is on.
     */
    fun getText(): CharSequence? = text

    /**
     * ValueAnimator.start() restarts from the start value instead of continuing from where pause()
     * stopped.
     */
    private fun animateGradient() = gradientAnimator?.start()

    private fun animateOutlineGradient() = outlineGradientAnimator?.start()

    fun applyGradient(
            enabled: Boolean,
            animated: Boolean = hasGradientAnimation,
            colors: IntArray = gradientColors,
    ) {

        // Flags and colours are stored at once, but the shader only changes on the next layout
        // pass. Defaults read the current fields at call time.
        hasGradientAnimation = animated
        gradientColors = colors
        addOnLayoutChangeListener(
                if (enabled) {
                    object : OnLayoutChangeListener {
                        override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                            // Self-removal keeps each listener one-shot. Several calls before one
                            // layout stack listeners that run in the order they were added, so the
                            // last call decides the final state.
                            view.removeOnLayoutChangeListener(this)
                            // Runs after layout so width is the real laid-out width; the first
                            // frame starts at x = 0.
                            setGradientColors(0f, colors = colors)
                            if (animated) {
                                createGradientAnimation()
                            } else {
                                removeGradientAnimation()
                            }
                        }
                    }
                } else {
                    object : OnLayoutChangeListener {
                        override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                            view.removeOnLayoutChangeListener(this)
                            removeGradient()
                        }
                    }
                }
        )
        // Forces the layout pass that fires the queued listener.
        requestLayout()
    }

    private fun applyOutlineGradient(
            enabled: Boolean,
            animated: Boolean = hasOutlineGradientAnimation,
            colors: IntArray = outlineGradientColors,
    ) {

        // Same deferred flow as applyGradient, but it drives outlineShader and the outline span
        // instead of the text paint.
        hasOutlineGradientAnimation = animated
        outlineGradientColors = colors
        addOnLayoutChangeListener(
                if (enabled) {
                    object : OnLayoutChangeListener {
                        override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                            view.removeOnLayoutChangeListener(this)
                            setOutlineGradientColors(0f, colors = colors)
                            if (animated) {
                                createOutlineGradientAnimation()
                            } else {
                                removeOutlineGradientAnimation()
                            }
                        }
                    }
                } else {
                    object : OnLayoutChangeListener {
                        override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                            view.removeOnLayoutChangeListener(this)
                            removeOutlineGradient()
                        }
                    }
                }
        )
        requestLayout()
    }

    private fun createGradientAnimation() {
        // Ending the old animator first keeps two sweeps from writing the shader at once. Example:
        // width 200 gives values 0 to 220 over 2000 ms, and that range stays fixed even if the
        // view later resizes.
        removeGradientAnimation()
        gradientAnimator = ValueAnimator.ofFloat(0f, width.toFloat() + EXTRA_WIDTH).apply {
            addUpdateListener { animation -> setGradientColors(animation.animatedValue as Float) }
            // REVERSE sweeps back and forth, while the outline sweep uses RESTART and jumps back
            // to 0 each cycle.
            repeatMode= ValueAnimator.REVERSE
            interpolator = LinearInterpolator()
            // -1 repeats forever, so only end(), pause() or removal stops it.
            repeatCount = -1
            duration = GRADIENT_DURATION
            start()
        }
    }

    private fun createOutlineGradientAnimation() {
        removeOutlineGradientAnimation()
        outlineGradientAnimator = ValueAnimator.ofFloat(0f, width.toFloat() + EXTRA_WIDTH).apply {
            addUpdateListener { animation -> setOutlineGradientColors(animation.animatedValue as Float) }
            repeatMode= ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            repeatCount = -1
            duration = GRADIENT_DURATION
            start()
        }
    }

    private fun pauseGradient() = gradientAnimator?.pause()

    private fun pauseOutlineGradient() = outlineGradientAnimator?.pause()

    private fun removeGradient() {
        // end() pushes the animator's final value through the update listener, which sets a shader
        // again. Ending before clearing the shader keeps that last update from bringing the
        // gradient back.
        removeGradientAnimation()
        wrappedTextView.paint?.shader = null
        wrappedTextView.invalidate()
        hasGradient = false
    }

    private fun removeGradientAnimation() {
        gradientAnimator?.end()
        gradientAnimator?.removeAllUpdateListeners()
    }

    private fun removeOutlineGradient() {
        removeOutlineGradientAnimation()
        outlineShader = null
        // setText calls updateOutlineSpanShader when hasOutline is set, which copies the now-null
        // shader into the existing span.
        setText(text) // This forces the text to be re-set.
        wrappedTextView.invalidate()
        hasOutlineGradient = false
    }

    private fun removeOutlineGradientAnimation() {
        outlineGradientAnimator?.end()
        outlineGradientAnimator?.removeAllUpdateListeners()
    }

    /**
     * Example: startPoint 110 and width 200 give a gradient from x 110 to 330. REPEAT tiles it
     * across the rest of the text.
     */
    private fun setGradientColors(startPoint: Float,colors:IntArray=gradientColors) {
        gradientColors = colors
        // With null or empty text no shader is set, yet hasGradient still becomes true, so later
        // applyGradient(hasGradient) calls keep it enabled.
        if (!text.isNullOrEmpty()) {
            wrappedTextView.paint?.shader = LinearGradient(startPoint, 0f, width.toFloat() + startPoint + EXTRA_WIDTH, 0f, gradientColors, null, Shader.TileMode.REPEAT)
            wrappedTextView.invalidate()
        }
        hasGradient = true
    }

    private fun setOutlineGradientColors(startPoint: Float,colors:IntArray=outlineGradientColors) {
        outlineGradientColors = colors
        if (!text.isNullOrEmpty()) {
            outlineShader = LinearGradient(startPoint, 0f, width.toFloat() + startPoint + EXTRA_WIDTH, 0f, outlineGradientColors, null, Shader.TileMode.REPEAT)
            updateOutlineSpanShader()
            wrappedTextView.invalidate()
        }
        hasOutlineGradient = true
    }

    private fun updateOutlineSpanShader() {
        // Later calls replace only the shader on the existing span. The colour and width passed at
        // creation stay as they were.
        outlineSpan?.let { it.outlineShader = outlineShader } ?: run { outlineSpan = OutlineSpan(outlineColor, outlineWidth, outlineShader) }
    }

    /**
     * Uses the fields set by obtain, so obtain has to run first. Both apply calls only queue
     * layout listeners; setText then fills the text view straight away.
     */
    override fun assign() {
        wrappedTextView = findViewById<AppCompatTextView>(ViewIds.wrappedTextView)
        wrappedTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize)
        wrappedTextView.setTypeface(wrappedTextView.typeface, textStyle)
        wrappedTextView.setTextColor(textColor)
        wrappedTextView.gravity = textGravity
        // A radius of 0 or below clears any shadow already on the paint instead of setting an
        // invisible one.
        if (shadowRadius > 0.0f) {
            wrappedTextView.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
        } else {
            wrappedTextView.paint.clearShadowLayer()
        }
        applyGradient(hasGradient)
        applyOutlineGradient(hasOutlineGradient)
        setText(text)
        // Lets the sparkle child and outline strokes draw past this view's bounds and padding.
        clipChildren = false
        clipToPadding=false
    }

    /**
     * Reports the flag, not the paint. obtain may set it from attributes before any shader exists,
     * and it is true even when empty text left the shader unset.
     */
    fun hasAppliedGradient(): Boolean = hasGradient

    override fun obtain(typedArray: TypedArray) {
        text = typedArray.getText(Styleables.DualDropDefaultAttrs_android_text)
        // Read as a whole-pixel offset, so fractional sizes are truncated before assign applies
        // them with COMPLEX_UNIT_PX.
        textSize = typedArray.getDimensionPixelOffset(Styleables.DualDropDefaultAttrs_android_textSize, 0).toFloat()
        textStyle = typedArray.getInt(Styleables.DualDropDefaultAttrs_android_textStyle, 0)
        textColor = typedArray.getColor(Styleables.DualDropDefaultAttrs_android_textColor, 0)
        textGravity = typedArray.getColor(Styleables.DualDropDefaultAttrs_android_gravity, 0)
        shadowColor = typedArray.getColor(Styleables.DualDropDefaultAttrs_android_shadowColor, 0)
        shadowDx = typedArray.getDimension(Styleables.DualDropDefaultAttrs_shadowDx, 0.0f)
        shadowDy = typedArray.getDimension(Styleables.DualDropDefaultAttrs_shadowDy, 0.0f)
        val shadowRadius = typedArray.getDimension(Styleables.DualDropDefaultAttrs_shadowRadius, 0.0f)
        // Radius is capped at 25, e.g. 30 becomes 25 and 12 stays 12.
        this.shadowRadius = if (shadowRadius > 25.0f) 25.0f else shadowRadius

        hasGradient = typedArray.getBoolean(Styleables.DualDropDefaultAttrs_hasGradient, DEFAULT_GRADIENT)
        gradientColors = resources.getIntArray( typedArray.getResourceId(Styleables.DualDropDefaultAttrs_gradientColors, DEFAULT_GRADIENT_COLORS))
        hasGradientAnimation = typedArray.getBoolean(Styleables.DualDropDefaultAttrs_gradientAnimate,DEFAULT_GRADIENT_ANIMATED)

        hasOutline = typedArray.getBoolean(Styleables.DualDropDefaultAttrs_hasOutline, DEFAULT_OUTLINE)
        outlineColor = typedArray.getColor(Styleables.DualDropDefaultAttrs_outlineColor, 0)
        outlineWidth = typedArray.getDimension(Styleables.DualDropDefaultAttrs_outlineWidth, 0.0f)
        hasOutlineGradient = typedArray.getBoolean(Styleables.DualDropDefaultAttrs_hasOutlineGradient, DEFAULT_GRADIENT)
        outlineGradientColors = resources.getIntArray( typedArray.getResourceId(Styleables.DualDropDefaultAttrs_outlineGradientColors, DEFAULT_GRADIENT_COLORS) )
        hasOutlineGradientAnimation = typedArray.getBoolean(Styleables.DualDropDefaultAttrs_outlineGradientAnimate,DEFAULT_OUTLINE_GRADIENT_ANIMATED)

        // The sparkle child is built from this view's own attributes and styles. It can only be
        // added after the first layout, because its size copies width and height.
        sparkleView = SparkleLayoutView(context, attrs, defStyleAttr, defStyleRes).apply {
            id = ViewIds.sparkleContainer
        }

        addOnLayoutChangeListener(
                object : OnLayoutChangeListener {
                    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        view.removeOnLayoutChangeListener(this)
                        // Index -1 appends the child last, so it draws above the text view.
                        // addViewInLayout adds it during layout without the requestLayout that
                        // addView would make, so the next line asks for the child's own measure.
                        addViewInLayout(sparkleView, -1, RelativeLayout.LayoutParams(width, height), false)
                        sparkleView.requestLayout()
                    }
                }
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setAncestorClipChildren(false, CLIP_CHILDREN_DEPTH)
    }

    /**
     * Pauses both sweeps, keeping their current values until onResume restarts them.
     */
    override fun onPause() {
        pauseGradient()
        pauseOutlineGradient()
    }

    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        var state = parcelable
        // Only a Bundle made by onSaveInstanceState is unpacked; any other state goes straight to
        // super. gradientColors and the text style fields are not part of the Bundle.
        if (state is Bundle) {
            val bundle = state as Bundle
            text = bundle.getCharSequence(TEXTVIEW_STATE_KEY)
            hasGradient = bundle.getBoolean(HAS_GRADIENT_KEY)
            hasGradientAnimation = bundle.getBoolean(HAS_GRADIENT_ANIMATED_KEY)
            hasOutline = bundle.getBoolean(HAS_OUTLINE_KEY)
            hasOutlineGradient = bundle.getBoolean(HAS_OUTLINE_GRADIENT_KEY)
            hasOutlineGradientAnimation = bundle.getBoolean(HAS_OUTLINE_GRADIENT_ANIMATION_KEY)
            outlineWidth = bundle.getFloat(OUTLINE_WIDTH_KEY)
            outlineColor = bundle.getInt(OUTLINE_COLOR_KEY)
            outlineGradientColors = bundle.getIntArray(OUTLINE_GRADIENT_COLORS_KEY) ?: intArrayOf()
            // sparkleView must already exist from obtain, or this line throws.
            sparkleView.onRestoreInstanceState(bundle.getParcelable<Bundle>(SPARKLE_STATE_KEY))
            // Unwraps the superclass state that was nested under SUPER_STATE_KEY, so super
            // receives the type it saved.
            state = bundle.getParcelable(SUPER_STATE_KEY)
        }
        super.onRestoreInstanceState(state)
        // Rebuilds the displayed text, with its outline span when hasOutline is restored as true.
        setText(text)
        // Gradients need a non-zero size, so re-application waits for a global layout instead of
        // running now.
        viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(this, this))
    }

    // Re-applies both gradients once the view has been measured.
    class GlobalLayoutListener(private val measuredView: View, private val dualDropTextView: DualDropTextView) : ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Zero-sized passes leave the listener registered, so it checks again on every global
         * layout until both sizes are positive. As a nested class it can reach the outer view's
         * private members.
         */
        override fun onGlobalLayout() {
            if (this.measuredView.measuredWidth > 0 && this.measuredView.measuredHeight > 0) {
                this.measuredView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                this.dualDropTextView.applyGradient(this.dualDropTextView.hasGradient)
                this.dualDropTextView.applyOutlineGradient(this.dualDropTextView.hasOutlineGradient)
            }
        }
    }

    override fun onResume() {
        animateGradient()
        animateOutlineGradient()
    }

    override fun onSaveInstanceState(): Parcelable? {
        return Bundle().apply {
            putBoolean(HAS_GRADIENT_KEY, this@DualDropTextView.hasGradient)
            putBoolean(HAS_GRADIENT_ANIMATED_KEY, this@DualDropTextView.hasGradientAnimation)
            // The superclass state is nested under its own key, mirroring the unwrap in
            // onRestoreInstanceState.
            putParcelable(SUPER_STATE_KEY, super.onSaveInstanceState())
            putParcelable(SPARKLE_STATE_KEY, this@DualDropTextView.sparkleView.onSaveInstanceState())
            putCharSequence(TEXTVIEW_STATE_KEY, this@DualDropTextView.text)
            putBoolean(HAS_OUTLINE_KEY, this@DualDropTextView.hasOutline)
            putBoolean(HAS_OUTLINE_GRADIENT_KEY, this@DualDropTextView.hasOutlineGradient)
            putBoolean(HAS_OUTLINE_GRADIENT_ANIMATION_KEY, this@DualDropTextView.hasOutlineGradientAnimation)
            putFloat(OUTLINE_WIDTH_KEY, this@DualDropTextView.outlineWidth)
            putInt(OUTLINE_COLOR_KEY, this@DualDropTextView.outlineColor)
            putIntArray(OUTLINE_GRADIENT_COLORS_KEY, this@DualDropTextView.outlineGradientColors)
        }

    }

    /**
     * Calls before assign throw because wrappedTextView is lateinit.
     */
    fun setText(text: CharSequence?) {
        this.text = text
        text?.let {
            if (hasOutline) {
                // Makes sure outlineSpan exists before it is attached; the span covers the whole
                // text.
                updateOutlineSpanShader()
                val spannableString = SpannableString(text)
                spannableString.setSpan(outlineSpan, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                wrappedTextView.text = spannableString
            } else {
                wrappedTextView.text = text
            }
        } ?: run { wrappedTextView.text = null }
    }

    /**
     * Delegates to the sparkle child created in obtain.
     */
    fun sparkle(enabled: Boolean) = sparkleView.sparkle(enabled)

}
