/*
 * Shows a blurred, tinted snapshot of the activity content lying under this view's bounds, in an
 * ImageView kept as child 0. invalidate() hides the view, asks BlurBitmapFactory for a new bitmap
 * and puts it on screen. Attaching registers on the event bus and schedules the first blur before
 * the next draw. Every UIEventMessageWrapper event then triggers a re-blur on the main thread.
 * Detaching unregisters and recycles the bitmap.
 */
package com.calbeza.component.utilities

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.doOnPreDraw
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.Styleables
import com.calbeza.component.interfaces.Registrable
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import org.greenrobot.eventbus.ThreadMode
import kotlin.properties.Delegates

class BlurView : FrameLayout, Registrable {

    //region Construction
    private val blurImageView: ImageView = ImageView(context)

    constructor(context: Context) : super(context) {
        construct(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        construct(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        construct(attrs)
    }

    /**
     * Attributes are read only when attrs is non-null. With the one-argument constructor,
     * downscaleFactor, blurRadius and fps must be assigned before the first blur.
     */
    fun construct(attrs: AttributeSet?) {
        // Load attributes
        if (attrs != null) {
            val a = context.theme.obtainStyledAttributes(attrs, Styleables.BlurView, 0, 0)
            try {
                downscaleFactor = a.getFloat(Styleables.BlurView_downscaleFactor, DEFAULT_DOWNSCALE_FACTOR)
                // Read as a pixel size; BlurBitmapFactory caps the blur radius at 25.
                blurRadius = a.getDimensionPixelSize(Styleables.BlurView_blurRadius, DEFAULT_BLUR_RADIUS)
                fps = a.getInteger(Styleables.BlurView_fps, DEFAULT_FPS)
                // Without the attribute, the filter defaults to the DEFAULT_COLOR resource.
                filter = a.getColor(Styleables.BlurView_filter, context.getColor(DEFAULT_COLOR))
            } finally {
                // Recycled in finally, so the TypedArray is released even if a read throws.
                a.recycle()
            }
        }

        // Initialize the ImageView used to show the blurred bitmap.
        blurImageView.scaleType = ImageView.ScaleType.FIT_XY
        // Stops the ImageView from resizing to the bitmap's aspect ratio; FIT_XY stretches the
        // small bitmap over the whole view.
        blurImageView.adjustViewBounds = false

        // Force the view to occupy all available space
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        // Add the blur ImageView as the first child of BlurView
        addView(blurImageView, 0)
    }
    //endregion

    //region Helpers
    private fun blur(): Bitmap? {
        val decor = context.getActivity()?.window?.decorView?.rootView
        val decorPoint = IntArray(2)
        decor?.getLocationOnScreen(decorPoint)
        val decorX = decorPoint[0]
        val newPoint = IntArray(2)
        this.getLocationOnScreen(newPoint)
        val x = newPoint[0]
        val y = newPoint[1]
        // Only x is made relative to the decor view: a view at screen x 300 with the decor at x
        // 100 gives left 200. Screen y is used as is.
        val viewRect = Rect(x - decorX, y, x + width - decorX, y + height)
        // hide view so it isn't in the bitmap
        this.alpha = 0f

        // Null when the context has no Activity in its wrapper chain.
        val result = context.getActivity()?.let {
            BlurBitmapFactory.createBlurredBitmapFromView(it.window, filter, viewRect, downscaleFactor, blurRadius)
        }

        // show view
        this.alpha = 1f
        return result
    }

    private var blurredBitmap: Bitmap? = null

    /**
     * Clears the ImageView as well, so it is not left holding a recycled bitmap.
     */
    private fun recycleBlurredBitmap() {
        blurredBitmap?.recycle()
        blurredBitmap = null
        blurImageView.setImageBitmap(null)
    }

    fun getBlurImageView() = blurImageView
    fun getBlurredBitmap() = blurredBitmap
    /**
     * Only stores the bitmap; the ImageView is not updated.
     */
    fun setBlurredBitmap(blurredBitmap: Bitmap?) {
        this.blurredBitmap = blurredBitmap
    }
    //endregion

    //region Public API
    var filter: Int? = null

    /**
     * Reading any of these delegates before it is set throws IllegalStateException.
     */
    var downscaleFactor: Float by Delegates.notNull()
    var blurRadius: Int by Delegates.notNull()
    var fps: Int by Delegates.notNull()
    //endregion

    //region View
    override fun invalidate() {
        // get the current bitmap of the view
        super.invalidate()
        // Each invalidate takes a new snapshot on the calling thread.
        blurredBitmap = blur()
        // A null result keeps whatever image was shown before.
        if (blurredBitmap != null) blurImageView.setImageBitmap(blurredBitmap)
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        register()
        if (!isInEditMode) {
            // Deferred to pre-draw so that width, height and screen position are laid out. Skipped
            // in layout-editor previews.
            doOnPreDraw { invalidate() }
        }
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregister()
        // Runs after unregistering, so no event can start a blur once the bitmap is gone.
        recycleBlurredBitmap()
    }

    @EventSubscriber(
        threadMode = ThreadMode.MAIN
    )
    /**
     * The event's contents are ignored; any wrapped event redraws the blur.
     */
    fun onEventMessage(eventMessage: UIEventMessageWrapper<*>) {
        invalidate()
    }

    override fun register() {
        AppDepComponent.componentDep.eventBus.register(this)
    }

    override fun unregister() {
        AppDepComponent.componentDep.eventBus.unregister(this)
    }
    //endregion

    //region Constants
    companion object {
        private const val DEFAULT_DOWNSCALE_FACTOR: Float = 0.12f
        private const val DEFAULT_BLUR_RADIUS: Int = 12
        private const val DEFAULT_FPS: Int = 60
        private val DEFAULT_COLOR = ColorResourceIds.Green189970α40
    }
    //endregion
}
