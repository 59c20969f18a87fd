/*
 * Fills this layout with randomly placed copies of one drawable that fade and scale in and out on
 * endless loops. Attribute values land in the public fields through obtain. assign or sparkle
 * later act on them, and sparkle waits for a layout pass because the number and positions of the
 * sparkles depend on the view's size. createSparkles pairs each added ImageView with an
 * AnimatorSet in sparkleImageMap, which animateSparkles, pauseSparkles and removeSparkles all
 * walk, and whose emptiness is the sparkling state. That state is saved in a Bundle and replayed
 * after the first non-zero layout on restore.
 */
package com.calbeza.component.widgets

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.calbeza.component.DrawableResources
import com.calbeza.component.LayoutResourceIds
import com.calbeza.component.Styleables
import com.calbeza.component.ViewIds
import com.calbeza.component.utilities.setAncestorClipChildren
import kotlin.random.Random

/**
 * @property [sparkleDrawable] Default = [DEFAULT_SPARKLE_DRAWABLE]
 * @property [sparkleDensity] Default = [DEFAULT_SPARKLE_DENSITY]
 * @property [sparkleMinScale] Default = [DEFAULT_MIN_SCALE]
 * @property [sparkleMaxScale] Default = [DEFAULT_MAX_SCALE]
 * @property [sparkleWidth] Default = [DEFAULT_SPARKLE_WIDTH]
 * @property [sparkleHeight] Default = [DEFAULT_SPARKLE_HEIGHT]
 * @property [sparkleMaxStartDelay] Default = [DEFAULT_SPARKLE_MAX_START_DELAY]
 * @property [sparkleMinDuration] Default = [DEFAULT_SPARKLE_MIN_DURATION]
 * @property [sparkleMaxDuration] Default = [DEFAULT_SPARKLE_MAX_DURATION]
 */
class SparkleLayoutView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = -1
) : RelativeLayoutViewBase(context, attrs, defStyleAttr, defStyleRes) {
    companion object {
        internal val DEFAULT_SPARKLE_DRAWABLE = DrawableResources.dual_drop_star
        internal val DEFAULT_SPARKLE_PROFILE = SparkleProfile.DualDrop.value
        const val DEFAULT_SPARKLE = false
        const val DEFAULT_SPARKLE_WIDTH = ViewGroup.LayoutParams.WRAP_CONTENT
        const val DEFAULT_SPARKLE_HEIGHT = ViewGroup.LayoutParams.WRAP_CONTENT
        /**
         * Square dp of view area per sparkle: a 300 by 200 dp view at the default 1000 gets 60
         * sparkles.
         */
        const val DEFAULT_SPARKLE_DENSITY = 1000
        const val DEFAULT_MIN_SCALE = 1
        const val DEFAULT_MAX_SCALE = 3
        const val DEFAULT_SPARKLE_MAX_START_DELAY = 2000L
        const val DEFAULT_SPARKLE_MIN_DURATION = 2000L
        const val DEFAULT_SPARKLE_MAX_DURATION = 2900L
        /**
         * Number of ancestor levels that onAttachedToWindow passes to setAncestorClipChildren.
         */
        const val CLIP_CHILDREN_DEPTH = 3
        const val ALPHA_ZERO = 0f
        const val ALPHA_FULL = 1f
        // FSH
        const val FSH_SPARKLE_ANIM_IN = 500L
        /**
         * FreeSpinsHeader fades in for 500 ms, holds for 2000 ms and fades out for 500 ms, so each
         * cycle takes 3000 ms plus the start delay.
         */
        const val FSH_SPARKLE_ANIM_HOLD = FSH_SPARKLE_ANIM_IN * 4L
        /**
         * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState.
         */
        private const val IS_SPARKLING_KEY = "IS_SPARKLING_KEY"
        private const val SUPER_STATE_KEY = "SUPER_STATE_KEY"
    }

    var hasSparkle = DEFAULT_SPARKLE
    /**
     * Negative values, such as the default WRAP_CONTENT, make createSparkles measure free space
     * with the drawable's intrinsic size instead.
     */
    var sparkleWidth = DEFAULT_SPARKLE_WIDTH
    var sparkleHeight = DEFAULT_SPARKLE_HEIGHT
    var sparkleDensity = DEFAULT_SPARKLE_DENSITY
    var sparkleMinScale = DEFAULT_MIN_SCALE
    var sparkleMaxScale = DEFAULT_MAX_SCALE
    var sparkleProfile = SparkleProfile.DualDrop
    var sparkleMaxStartDelay = DEFAULT_SPARKLE_MAX_START_DELAY
    var sparkleMinDuration = DEFAULT_SPARKLE_MIN_DURATION
    var sparkleMaxDuration = DEFAULT_SPARKLE_MAX_DURATION
    var sparkleDrawable = DEFAULT_SPARKLE_DRAWABLE

    /**
     * Pairs each live sparkle view with its looping animator. Being non-empty is what isSparkling
     * reports, and removeSparkles empties it.
     */
    private val sparkleImageMap = mutableMapOf<ImageView, AnimatorSet>()

    init {
        initializeCustomView()
    }

    /**
     * Reads width and height, so it only gives useful results after a layout pass; a zero-sized
     * view gets no sparkles.
     */
    private fun createSparkles() {
        val density = resources.displayMetrics.density
        // Area in dp divided by sparkleDensity, with the fraction dropped by toInt: 250 by 30 dp
        // gives 7500 / 1000 = 7.
        val amount =
            (((height / density) * (width / density)) / sparkleDensity).toInt()
        // A single Drawable instance is set on every ImageView. If the resource cannot be loaded,
        // nothing is added.
        val sparkle = ContextCompat.getDrawable(context, sparkleDrawable) ?: return
        var view: ImageView
        var margins: LayoutParams
        var startMarginX: Int
        var startMarginY: Int
        for (i in 0 until amount) {
            view = ImageView(context)
            margins = LayoutParams(sparkleWidth, sparkleHeight)
            // Starts invisible, so the sparkle only appears once its fade-in begins after the
            // random start delay.
            view.alpha = 0f
            //region random margins
            val xSpaceRemaining = when {
                sparkleWidth >= 0 -> width - sparkleWidth
                else -> width - sparkle.intrinsicWidth
            }
            val ySpaceRemaining = when {
                sparkleHeight >= 0 -> height - sparkleHeight
                else -> height - sparkle.intrinsicHeight
            }
            // coerceAtLeast(1) keeps the bound above the origin, which nextInt requires; a sparkle
            // as wide as the view or wider always gets margin 0.
            startMarginX = Random.nextInt(0, xSpaceRemaining.coerceAtLeast(1))
            startMarginY = Random.nextInt(0, ySpaceRemaining.coerceAtLeast(1))
            margins.setMargins(startMarginX, startMarginY, 0, 0)
            //endregion
            view.setImageDrawable(sparkle)
            view.layoutParams = margins
            view.id = ViewIds.sparkleImageView
            // addViewInLayout adds the child during the layout callback, and the requestLayout
            // after it gets the new child measured and placed.
            addViewInLayout(view, -1, margins, false)
            requestLayout()
            // The animator is built here but only started by animateSparkles.
            sparkleImageMap[view] = createSparkleAnimation(view)
        }
    }

    /**
     * Fades in over duration, waits startDelay, then fades out over the same duration, so one pass
     * lasts 2 × duration + startDelay.
     */
    private fun makeFadeSparkleAnimation(view: ImageView, duration: Long, startDelay: Long): AnimatorSet {
        val fadeInAnimator = ValueAnimator.ofFloat(ALPHA_ZERO, ALPHA_FULL).apply {
            addUpdateListener { valueAnimator ->
                view.alpha = valueAnimator.animatedValue as Float
            }
            setDuration(duration)
        }
        val fadeOutAnimator = ValueAnimator.ofFloat(ALPHA_FULL, ALPHA_ZERO).apply {
            addUpdateListener { valueAnimator ->
                view.alpha = valueAnimator.animatedValue as Float
            }
            setDuration(duration)
            setStartDelay(startDelay)
        }
        return AnimatorSet().apply {
            playSequentially(fadeInAnimator, fadeOutAnimator)
        }
    }

    /**
     * Scales from sparkleMinScale up to a per-sparkle peak and back. If sparkleMinScale exceeds
     * the peak, the sparkle shrinks first instead.
     */
    private fun makeScaleSparkleAnimation(view: ImageView, duration: Long, startDelay: Long): AnimatorSet {
        val minScale = sparkleMinScale.toFloat()
        // For sparkleMaxScale 3 the peak is 1, 2 or 3; any value of 1 or below fixes the peak at
        // 1.
        val maxScale = when {
            sparkleMaxScale <= 1 -> 1f
            else -> Random.nextInt(1, sparkleMaxScale + 1).toFloat()
        }
        val scaleUpAnimator = ValueAnimator.ofFloat(minScale, maxScale).apply {
            addUpdateListener { valueAnimator ->
                (valueAnimator.animatedValue as Float).also {
                    view.scaleX = it
                    view.scaleY = it
                }
            }
            setDuration(duration)
        }
        val scaleDownAnimator = ValueAnimator.ofFloat(maxScale, minScale).apply {
            addUpdateListener { valueAnimator ->
                (valueAnimator.animatedValue as Float).also {
                    view.scaleX = it
                    view.scaleY = it
                }
            }
            setDuration(duration)
            setStartDelay(startDelay)
        }
        return AnimatorSet().apply {
            playSequentially(scaleUpAnimator, scaleDownAnimator)
        }
    }

    private fun animateSparkles() {
        // Called right after createSparkles and again from onResume.
        sparkleImageMap.entries.forEach { it.value.start() }
    }

    private fun createSparkleAnimation(view: ImageView): AnimatorSet {
        val (fadeDuration, fadeDelay) = when (sparkleProfile) {
            // nextLong(2000, 2900) yields 2000 to 2899, which is halved to 1000 to 1449 ms per
            // fade. It throws if sparkleMaxDuration is not above sparkleMinDuration.
            SparkleProfile.DualDrop -> Pair(Random.nextLong(sparkleMinDuration, sparkleMaxDuration) / 2, 0L)
            SparkleProfile.FreeSpinsHeader -> Pair(FSH_SPARKLE_ANIM_IN, FSH_SPARKLE_ANIM_HOLD)
            // FreeSpinsReel uses half of sparkleMaxDuration (1450 ms by default) with no hold.
            SparkleProfile.FreeSpinsReel -> Pair(sparkleMaxDuration / 2, 0L)
        }
        //region fade & scale
        val fadeAnimator: AnimatorSet = makeFadeSparkleAnimation(view, fadeDuration, fadeDelay)
        // Same duration and delay as the fade, so the alpha and scale changes stay in step.
        val scaleAnimator: AnimatorSet = makeScaleSparkleAnimation(view, fadeDuration, fadeDelay)
        //endregion
        //region set both animator sets into 1
        return AnimatorSet().apply {
            playTogether(fadeAnimator, scaleAnimator)
            // Chosen once per sparkle to stagger the sparkles. nextLong needs sparkleMaxStartDelay
            // above 0.
            startDelay = Random.nextLong(0, sparkleMaxStartDelay)
            // An interpolator set on an AnimatorSet is passed on to its child animations.
            interpolator = when (sparkleProfile) {
                SparkleProfile.DualDrop -> AccelerateDecelerateInterpolator()
                SparkleProfile.FreeSpinsHeader -> LinearInterpolator()
                SparkleProfile.FreeSpinsReel -> LinearInterpolator()
            }
            addListener(object : Animator.AnimatorListener {
                // Restarting from the end listener loops the sparkle until removeSparkles strips
                // its listeners.
                override fun onAnimationEnd(animation: Animator) {
                    // restart on end
                    start()
                }

                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

            })
        }
        //endregion
    }

    /**
     * True from createSparkles until removeSparkles clears the map, even while old views are still
     * waiting to be removed.
     */
    private fun isSparkling() = sparkleImageMap.isNotEmpty()

    private fun pauseSparkles() {
        sparkleImageMap.entries.forEach { it.value.pause() }
    }

    /**
     * Applies [hasSparkle] via [sparkle], sets [setClipChildren] & [setClipToPadding] to false
     */
    override fun assign() {
        sparkle(hasSparkle)
        clipChildren = false
        clipToPadding = false
    }

    /**
     * Running sets keep their view until their current cycle ends; idle ones lose it at once.
     */
    private fun removeSparkles() {
        sparkleImageMap.entries.forEach { entry ->
            val view = entry.key
            val animatorSet = entry.value
            // running sparkles are removed once their animation ends
            if (animatorSet.isRunning) {
                animatorSet.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        // removeAllListeners also drops the restart listener added in
                        // createSparkleAnimation.
                        animatorSet.removeAllListeners()
                        removeView(view)
                    }

                    override fun onAnimationStart(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }
                })
            } else {
                animatorSet.removeAllListeners()
                removeView(view)
            }
        }
        // Cleared at once, so isSparkling turns false straight away and a later sparkle(true) can
        // build a new set while old views are still finishing.
        sparkleImageMap.clear()
    }

    override fun getLayoutId() = LayoutResourceIds.sparkle_container

    override fun getStyleableRes() = Styleables.SparkleAttrs

    /**
     * Missing dimension attributes keep the negative WRAP_CONTENT default, which createSparkles
     * treats as "use intrinsic size".
     */
    override fun obtain(typedArray: TypedArray) {
        with(typedArray) {
            hasSparkle = getBoolean(Styleables.SparkleAttrs_hasSparkle, DEFAULT_SPARKLE)
            sparkleWidth = getDimensionPixelSize(Styleables.SparkleAttrs_sparkleWidth, DEFAULT_SPARKLE_WIDTH)
            sparkleHeight = getDimensionPixelSize(Styleables.SparkleAttrs_sparkleHeight, DEFAULT_SPARKLE_HEIGHT)
            sparkleDensity = getInt(Styleables.SparkleAttrs_sparkleDensity, DEFAULT_SPARKLE_DENSITY)
            sparkleMinScale = getInt(Styleables.SparkleAttrs_sparkleMinScale, DEFAULT_MIN_SCALE)
            sparkleMaxScale = getInt(Styleables.SparkleAttrs_sparkleMaxScale, DEFAULT_MAX_SCALE)
            // Delays and durations are read as Int attributes and widened to Long.
            sparkleMaxStartDelay = getInt(Styleables.SparkleAttrs_sparkleMaxStartDelay, DEFAULT_SPARKLE_MAX_START_DELAY.toInt()).toLong()
            sparkleMinDuration = getInt(Styleables.SparkleAttrs_sparkleMinDuration, DEFAULT_SPARKLE_MIN_DURATION.toInt()).toLong()
            sparkleMaxDuration = getInt(Styleables.SparkleAttrs_sparkleMaxDuration, DEFAULT_SPARKLE_MAX_DURATION.toInt()).toLong()
            sparkleDrawable = getResourceId(Styleables.SparkleAttrs_sparkleDrawable, DEFAULT_SPARKLE_DRAWABLE)
            sparkleProfile = SparkleProfile.getByValue(
                getInt(Styleables.SparkleAttrs_sparkleProfile, DEFAULT_SPARKLE_PROFILE)
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setAncestorClipChildren(false, CLIP_CHILDREN_DEPTH)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDetachedFromWindow() {
        // Sparkles are removed before super runs; running ones are only detached when their cycle
        // ends.
        removeSparkles()
        super.onDetachedFromWindow()
    }

    override fun onPause() {
        // Pauses every set; onResume calls start on each set again.
        pauseSparkles()
    }

    /**
     * The state may be the Bundle from onSaveInstanceState or any other Parcelable. Only a Bundle
     * is unwrapped; anything else goes to super unchanged and restores as not sparkling.
     */
    public override fun onRestoreInstanceState(state: Parcelable?) {
        val sparklingPreviously = when (state) {
            is Bundle -> state.getBoolean(IS_SPARKLING_KEY)
            else -> false
        }
        super.onRestoreInstanceState(
            when (state) {
                is Bundle -> state.getParcelable<Parcelable>(SUPER_STATE_KEY)
                else -> state
            }
        )
        // Waits until measured size is non-zero, then replays the saved flag. The listener removes
        // itself, so it fires only once.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                when {
                    measuredWidth > 0 && measuredHeight > 0 -> {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        sparkle(sparklingPreviously)
                    }
                }
            }
        })
    }

    override fun onResume() {
        animateSparkles()
    }

    /**
     * Wraps the super state in a Bundle so the sparkling flag survives alongside it.
     */
    public override fun onSaveInstanceState(): Parcelable {
        with(Bundle()) {
            putBoolean(IS_SPARKLING_KEY, isSparkling())
            putParcelable(SUPER_STATE_KEY, super.onSaveInstanceState())
            return this
        }
    }

    /**
     * @param [sparkle] Add sparkle to current layout
     */
    fun sparkle(sparkle: Boolean) {
        // Both branches defer their work to the next onLayoutChange through a one-shot listener,
        // because createSparkles needs the laid-out size. A call with true while already sparkling
        // only requests a layout.
        when {
            sparkle && !isSparkling() -> {
                addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        // Sparkles are created and then started in this order, since
                        // animateSparkles only walks views that are already in sparkleImageMap.
                        createSparkles()
                        animateSparkles()
                    }
                })
            }
            !sparkle -> {
                addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        removeSparkles()
                    }
                })
            }
        }
        // Requests the layout pass that fires whichever listener was just added.
        requestLayout()
    }
}
