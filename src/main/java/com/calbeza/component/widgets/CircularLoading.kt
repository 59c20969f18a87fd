/*
 * Spins a child layout endlessly around its own centre, one full linear turn every speedMs
 * milliseconds. obtain reads the speed from an attribute, and assign looks up the child and starts
 * the rotation on it.
 */
package com.calbeza.component.widgets

import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.RelativeLayout
import androidx.annotation.AttrRes
import com.calbeza.component.R

class CircularLoading : RelativeLayoutViewBase {
    companion object {
        /**
         * Time for one turn, in milliseconds, used when the attribute is absent.
         */
        private const val DEFAULT_LOADING_SPEED = 800
        private const val ROTATION_FROM_DEGREES = 0f
        private const val ROTATION_TO_DEGREES = 360f
        /**
         * Both pivots are fractions of the view's own size, so 0.5 places the axis at its centre.
         */
        private const val PIVOT_X_VALUE = 0.5f
        private const val PIVOT_Y_VALUE = 0.5f
    }

    /**
     * Set only in assign; reading it before then throws.
     */
    lateinit var loadingRelativeLayout: RelativeLayout
    private var speedMs: Int = 0

    constructor(context: Context?) : super(context) {
        initializeCustomView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initializeCustomView()
    }

    constructor(context: Context?, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initializeCustomView()
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initializeCustomView()
    }

    override fun getLayoutId(): Int =
        R.layout.circular_loading

    override fun getStyleableRes(): IntArray =
        R.styleable.circular_loading

    override fun obtain(ta: TypedArray) {
        speedMs = ta.getInt(R.styleable.circular_loading_bet365_speed_ms, DEFAULT_LOADING_SPEED)
    }

    override fun assign() {
        loadingRelativeLayout = findViewById(R.id.rlLoading)

        val rotation = RotateAnimation(
            ROTATION_FROM_DEGREES,
            ROTATION_TO_DEGREES,
            Animation.RELATIVE_TO_SELF,
            PIVOT_X_VALUE,
            Animation.RELATIVE_TO_SELF,
            PIVOT_Y_VALUE,
        ).also {
            with (it) {
                interpolator = LinearInterpolator()
                repeatCount = Animation.INFINITE
                // One repeat is a full 360-degree turn, so 800 gives one turn every 0.8 seconds.
                duration = speedMs.toLong()
            }
        }

        // The rotation starts only when Build.DEVICE is set and is not "unknown"; otherwise the
        // child stays still.
        if (Build.DEVICE != null && Build.DEVICE != "unknown") {
            loadingRelativeLayout?.startAnimation(rotation)
        }
    }
}
