/*
 * Shows a vertical reel of icons and animates it like a slot-machine reel. addReelItems builds one
 * ImageView per item, sizes them from dimension resources and, after the next layout, jumps the
 * container so the start item sits in the middle. A spin is a chain of steps: startSpin slides the
 * container one icon, then SpinEndListener either steps again, jumps back to the start item and
 * resumes through RestartSpinListener, or stops when centerOnIcon equals stopOnIcon and tells
 * reelSettledListener. The listeners share state through spinning, centerOnIcon and stopOnIcon,
 * and onPause clears spinning to end the chain.
 */
package com.calbeza.component.components.free_spins.reel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.view.get

import app.debuglog.Logcat.logcatEnter
import app.debuglog.Logcat.logcatInfo
import app.ui.binding.FreespinsReelBinding

import com.calbeza.component.AppDepComponent
import com.calbeza.component.DimenResourceIds
import com.calbeza.component.Styleables
import com.calbeza.component.components.free_spins.FreeSpinsItem
import com.calbeza.component.components.free_spins.FreeSpinsViewContract
import com.calbeza.component.components.free_spins.IdentifiedReelItem
import com.calbeza.component.widgets.RelativeLayoutViewVBBase
import com.calbeza.component.widgets.SparkleLayoutView

class FreeSpinsReelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = -1
) : RelativeLayoutViewVBBase(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * When true, the item list and state changes are written to the log.
     */
    var debug = false
    var reelSettledListener: ReelSettledListener? = null
    /**
     * Read when the pre-spin delay ends; setting it to false before then keeps the reel spinning
     * with no target.
     */
    var allowPreSpinToSettle: Boolean
    /**
     * Index of the item the spin stops on; null means keep spinning with no stop.
     */
    var stopOnIcon: Int? = null
        set(value) {
            if (debug) {
                logcatInfo("set stopOnIcon to $value")
            }
            field = value
        }

    private val listOfReelItems: MutableList<FreeSpinsItem>
    private var sparkleView: SparkleLayoutView? = null

    private lateinit var freeSpinsRealBinding: FreespinsReelBinding

    lateinit var iconSize: Pair<Int, Int>
    /**
     * Pixels subtracted from an item's offset so that the item lands in the vertical middle of the
     * reel.
     */
    private var iconCenterOffset = 0
    /**
     * Pixels by which an icon is taller than the reel is wide; used as negative top and bottom
     * margins so that neighbouring icons overlap.
     */
    private var iconVerticalOverlap = 0
    /**
     * Index of the item currently centred; each startSpin step decrements it.
     */
    internal var centerOnIcon: Int = 0
    /**
     * Set by startSpin and read by SpinEndListener, which ends the chain as soon as it is false.
     */
    internal var spinning = false

    init {
        initializeCustomView()
        listOfReelItems = mutableListOf()
        allowPreSpinToSettle = true
    }

    override fun getStyleableRes(): IntArray {
        return Styleables.FreeSpinsReelAttrs
    }

    override fun obtain(typedArray: TypedArray) {}

    override fun assign() {}

    override fun onInflate() {
        val inflater = LayoutInflater.from(context)
        freeSpinsRealBinding = FreespinsReelBinding.inflate(inflater, this, true)
    }

    private val freeSpinsProvider: FreeSpinsViewContract?
        get() = AppDepComponent.componentDep.freeSpinsProvider

    /**
     * Replaces all items and their views. The collection must not be empty, because
     * preCalculateIconSize reads its first item to choose the size factor.
     */
    fun addReelItems(items: Collection<FreeSpinsItem>) {
        listOfReelItems.clear()
        listOfReelItems.addAll(items)
        if (debug) {
            listOfReelItems.forEachIndexed { index, item ->
                val followupItem = item as IdentifiedReelItem
                logcatInfo("\t$index = ${followupItem.id} ${followupItem.imageFileName}")
            }
        }

        preCalculateIconSize()

        freeSpinsRealBinding.reelItemContainer.removeAllViews()

        listOfReelItems.forEach { reelItem ->
            val imageView = ImageView(context)
            val imageLP =
                LinearLayout.LayoutParams(iconSize.first, iconSize.second).apply {
                    topMargin = -iconVerticalOverlap
                    bottomMargin = -iconVerticalOverlap
                }
            freeSpinsRealBinding.reelItemContainer.addView(imageView, imageLP)
            if (debug) {
                logcatInfo("load reel image ${(reelItem as IdentifiedReelItem).imageFileName}")
            }
            // Without a provider, the views are added but stay empty.
            freeSpinsProvider?.loadReelImageIntoView(
                reelItem,
                imageView,
                iconSize.first,
                iconSize.second
            )
        }

        // Removes itself on the first layout change, so the start item is centred once, after the
        // new children have been laid out.
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                setupStartPos()
            }
        })
    }

    /**
     * Scales the start item's view, which is not always the centred one during a spin, from its
     * current scale to the end scale over 170 ms. OvershootInterpolator with tension 9 or 7
     * carries it past the target before it settles. sparkleView, if set, follows the same scale.
     */
    fun animateReelPulse() {
        val reelItemView = freeSpinsRealBinding.reelItemContainer
        val centerIndex = findStartPos()
        val iconView = reelItemView[centerIndex]
        val startScale = iconView.scaleX
        val targetScale =
            if (listOfReelItems.first() is IdentifiedReelItem) NUMBER_REEL_ITEM_END_SCALE
            else FRUIT_REEL_ITEM_END_SCALE
        val overshootThreshold =
            if (listOfReelItems.first() is IdentifiedReelItem) NUMBER_REEL_ITEM_OVERSHOOT_THRESHOLD
            else FRUIT_REEL_ITEM_OVERSHOOT_THRESHOLD

        val scaleAnimation = ValueAnimator.ofFloat(startScale, targetScale).apply {
            addUpdateListener(
                Companion.animateReelPulseUpdate(
                    iconView,
                    this@FreeSpinsReelView
                )
            )
            interpolator = OvershootInterpolator(overshootThreshold)
            duration = ANIMATION_PULSE_DURATION_MS
        }

        scaleAnimation.start()
    }

    /**
     * Picks a random index among the matching items, skipping the first and last, so repeated
     * calls can land on different copies of the same value. The result indexes the full list, so
     * it can be used directly as stopOnIcon.
     */
    fun findPosMatchingValue(targetValue: String): Int? {
        if (debug) {
            logcatInfo("targetValue $targetValue")
            listOfReelItems.forEachIndexed { index, item ->
                val followupItem = item as IdentifiedReelItem
                logcatInfo("\t$index = ${followupItem.id} ${followupItem.imageFileName}")
            }
        }
        // Only inner items are searched; null is returned if no inner item matches.
        val index =
            listOfReelItems
                .subList(1, listOfReelItems.size - 1)
                .filter {
                    it is IdentifiedReelItem && it.id == targetValue
                }.randomOrNull()?.let {
                    listOfReelItems.indexOf(it)
                }

        return index
    }

    private fun preCalculateIconSize() {
        val reelWidth: Int =
            resources.getDimensionPixelSize(DimenResourceIds.freespinsSpinsReelWidth)
        val parentHeight: Int =
            resources.getDimensionPixelSize(DimenResourceIds.freespinsSpinsReelsHeight)

        val factor = if (listOfReelItems.first() is IdentifiedReelItem) {
            NUMBER_REEL_ITEM_SIZE_FACTOR
        } else {
            FRUIT_REEL_ITEM_SIZE_FACTOR
        }
        // Example: with a reel 100 px wide and 300 px high, fruit items (factor 1.1) get 110 px
        // icons, an overlap of 10 and an offset of 150 - 55 + 10 = 105. Number items (factor 0.85)
        // get 85 px icons, the overlap of -15 is clamped to 0, and the offset is 150 - 42 = 108.
        val iconPixelSize = (reelWidth * factor).toInt()
        iconVerticalOverlap = (iconPixelSize - reelWidth).let {
            if (it < 0) return@let 0
            else return@let it
        }
        iconSize = Pair(iconPixelSize, iconPixelSize)
        iconCenterOffset = (parentHeight / 2) - (iconPixelSize / 2) + iconVerticalOverlap
    }

    /**
     * A hidden or fully transparent reel does not start a step.
     */
    private fun shouldSpin() = visibility == VISIBLE && alpha != 0.0F

    override fun onPause() {
        spinning = false
    }

    /**
     * Clips every child except sparkleView to this view's drawing rect, so the translated
     * container cannot draw outside the reel while the sparkle can. save and restore keep the clip
     * from carrying over to the next child.
     */
    override fun drawChild(canvas: Canvas, child: View?, drawingTime: Long): Boolean {
        canvas.save()
        if (child != sparkleView) {
            canvas.clipRect(Rect().also { getDrawingRect(it) })
        }
        val retVal = super.drawChild(canvas, child, drawingTime)
        canvas.restore()
        return retVal
    }

    /**
     * Returns the last item, other than the first and the last, whose isStartItem() is true, as an
     * index into the full list. It throws if the list has fewer than two items or if no such start
     * item exists.
     */
    fun findStartPos(): Int {
        val indexOfLast =
            listOfReelItems
                .subList(1, listOfReelItems.size - 1)
                .last { it.isStartItem() }.let {
                    listOfReelItems.indexOf(it)
                }
        if (debug) {
            logcatInfo("indexOfLast $indexOfLast")
        }
        return indexOfLast
    }

    /**
     * Clears any old target first, so the spin cannot stop at once. After delayMs,
     * applyPreSpinStop makes the start item the target, unless allowPreSpinToSettle has been
     * cleared in the meantime.
     */
    fun preSpinToStartPos(delayMs: Long) {
        if (debug) {
            logcatEnter()
        }
        stopOnIcon = null
        val centerIndex = findStartPos()
        allowPreSpinToSettle = true
        startSpin()
        postDelayed({ applyPreSpinStop(this@FreeSpinsReelView, centerIndex) }, delayMs)
    }

    fun reelsPopulated() = listOfReelItems.isNotEmpty()

    /**
     * Jumps to the start item with no animation (duration 0). A listener passed in is told when
     * the jump ends.
     */
    fun setupStartPos(customAnimationListener: Animator.AnimatorListener? = null) {
        if (debug) {
            logcatEnter()
        }
        centerOnIcon = findStartPos()
        // Each item moves the container by iconSize minus twice the overlap, because of the
        // negative margins. Example: a 110 px icon with an overlap of 10 gives 90 px per item, so
        // index 3 gives 3 * 90 - 105 = 165 and a translation of -165.
        val y: Int =
            (centerOnIcon) * (iconSize.second - (iconVerticalOverlap * 2)) - iconCenterOffset
        val itemContainerViewPropertyAnimator =
            freeSpinsRealBinding.reelItemContainer.animate()
        itemContainerViewPropertyAnimator.duration = 0
        if (customAnimationListener != null) {
            itemContainerViewPropertyAnimator.setListener(customAnimationListener)
        }
        itemContainerViewPropertyAnimator.translationY(-y.toFloat())
        itemContainerViewPropertyAnimator.start()
    }

    /**
     * One step: decrements centerOnIcon and slides the container over 100 ms so that the previous
     * item is centred, which moves the icons downward. If the index falls below 0, no animation
     * starts and the chain stops there with spinning still true.
     */
    fun startSpin() {
        if (!shouldSpin()) {
            return
        }

        spinning = true
        --centerOnIcon
        if (debug) {
            logcatInfo("centerOnIcon $centerOnIcon")
        }
        if (centerOnIcon >= 0) {
            val y: Int =
                (centerOnIcon) * (iconSize.second - (iconVerticalOverlap * 2)) - iconCenterOffset
            val itemContainerViewPropertyAnimator =
                freeSpinsRealBinding.reelItemContainer.animate()
            itemContainerViewPropertyAnimator.duration = ANIMATION_DURATION_BETWEEN_ITEMS_MS
            itemContainerViewPropertyAnimator.translationY(-y.toFloat())
            itemContainerViewPropertyAnimator.setListener(SpinEndListener(this))
            itemContainerViewPropertyAnimator.start()
        }
    }

    /**
     * Runs after each step. It does nothing once spinning is false, for example after onPause.
     */
    class SpinEndListener(val reel: FreeSpinsReelView) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            if (!reel.spinning) return

            if (reel.stopOnIcon == null || reel.centerOnIcon != reel.stopOnIcon) {
                // Wraps before index 0 is reached, so the first item is never centred mid-spin.
                // setupStartPos then sets centerOnIcon back to the start item.
                if (reel.centerOnIcon <= 1) {
                    // reset to start position if to go off the first item
                    reel.centerOnIcon = reel.findStartPos() + 1
                    reel.setupStartPos(RestartSpinListener(reel))
                } else {
                    reel.startSpin()
                }
            }

            // When the target is reached, spinning is cleared and the listener is told on a later
            // pass of the message loop, after this callback has returned.
            reel.stopOnIcon?.let {
                if (reel.centerOnIcon == it) {
                    if (reel.debug) {
                        logcatInfo("stopped spinning")
                    }
                    reel.spinning = false
                    reel.post { notifyReelSettled(reel) }
                }
            }
        }

        /**
         * Resumes stepping after the instant jump back, unless that jump already landed on the
         * target.
         */
        class RestartSpinListener(val reel: FreeSpinsReelView) : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                val currentCenterOn = reel.centerOnIcon
                if (reel.stopOnIcon == null || currentCenterOn != reel.stopOnIcon) {
                    reel.startSpin()
                }
            }
        }

        companion object {
            private fun notifyReelSettled(reel: FreeSpinsReelView) =
                reel.reelSettledListener?.onReelSettled()
        }
    }

    companion object {

        /**
         * Runs after the pre-spin delay. Once stopOnIcon is set, SpinEndListener stops when
         * centerOnIcon next equals it.
         */
        private fun applyPreSpinStop(freeSpinsReelView: FreeSpinsReelView, centerIndex: Int) {
            if (freeSpinsReelView.allowPreSpinToSettle) {
                freeSpinsReelView.stopOnIcon = centerIndex
            }
        }

        /**
         * Applies each animated value to both scale axes of the icon and of the reel's
         * sparkleView, so they grow together.
         */
        private fun animateReelPulseUpdate(
            iconView: View,
            reel: FreeSpinsReelView
        ): ValueAnimator.AnimatorUpdateListener {
            return ValueAnimator.AnimatorUpdateListener { valueAnimator ->
                val animatedValue = valueAnimator.animatedValue as Float
                iconView.scaleX = animatedValue
                iconView.scaleY = animatedValue
                reel.sparkleView?.scaleX = animatedValue
                reel.sparkleView?.scaleY = animatedValue
            }
        }

        const val REEL_SPARKLE_MAX_START_DELAY_MS: Long = 750L
        const val REEL_SPARKLE_DURATION_MS: Long = 1500L
        private const val REEL_SPARKLE_MIN_SCALE = 0
        private const val REEL_SPARKLE_MAX_SCALE = 2
        private const val FRUIT_REEL_ITEM_SIZE_FACTOR = 1.1
        const val NUMBER_REEL_ITEM_SIZE_FACTOR = 0.85
        private const val NUMBER_REEL_ITEM_START_SCALE = 0.8F
        private const val NUMBER_REEL_ITEM_END_SCALE = 0.9F
        private const val FRUIT_REEL_ITEM_START_SCALE = 0.665F
        private const val FRUIT_REEL_ITEM_END_SCALE = 0.8F
        private const val NUMBER_REEL_ITEM_OVERSHOOT_THRESHOLD = 9F
        private const val FRUIT_REEL_ITEM_OVERSHOOT_THRESHOLD = 7F
        private const val ANIMATION_PULSE_DURATION_MS: Long = 170L
        private const val ANIMATION_DURATION_BETWEEN_ITEMS_MS: Long = 100L
    }
}
