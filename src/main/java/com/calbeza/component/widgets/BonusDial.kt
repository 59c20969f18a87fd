/*
 * Shows a percentage as both a text label and a progress bar. An XML attribute gives the starting
 * value: obtain reads it into a field, and assign pushes it to the views. Every later change goes
 * through setPercentage, which keeps the field, the text and the bar in step.
 * setPercentageAnimated counts up from zero by calling setPercentage on each frame, and the field
 * is saved and restored through a custom saved state.
 */
package com.calbeza.component.widgets

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.AttrRes
import com.calbeza.component.R

class BonusDial : RelativeLayoutViewBase {

    constructor(context: Context?) : super(context) { initializeCustomView() }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) { initializeCustomView() }
    constructor(context: Context?, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr) { initializeCustomView() }

    /**
     * Last value shown, and the only state this view saves itself.
     */
    private var percentage: Int = 0

    override fun getLayoutId(): Int =
        R.layout.bonus_dial

    override fun getStyleableRes(): IntArray =
        R.styleable.BonusDial

    /**
     * Defaults to 0 when the attribute is absent, and no range check is made, so the text shows
     * the raw number whatever the bar does with it.
     */
    override fun obtain(ta: TypedArray) {
        percentage = ta.getInt(R.styleable.BonusDial_percentage, 0)
    }

    override fun assign() {
        setPercentage(percentage)
    }

    private fun getProgressBar(): ProgressBar {
        return findViewById(R.id.progressBar)
    }

    private fun getTextView(): TextView {
        return findViewById(R.id.textView)
    }

    /**
     * Saves the field set from attributes, a restore or setPercentage, which setPercentageAnimated
     * calls on each frame.
     */
    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val savedState = BonusDialState(superState)
        savedState.percentage = percentage
        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // A state of any other type is handed straight to the superclass.
        if (state !is BonusDialState) {
            super.onRestoreInstanceState(state)
            return
        }

        // The superclass gets its own nested state first; the views are then refreshed from the
        // restored field through setPercentage.
        super.onRestoreInstanceState(state.superState)
        percentage = state.percentage
        this.setPercentage(percentage)
    }

    @SuppressLint("SetTextI18n")
    fun setPercentage(percentage: Int) {
        this.percentage = percentage

        getTextView().text = "$percentage%"

        getProgressBar().progress = percentage
    }

    /**
     * Always starts from 0, not from the current value, and runs for a duration taken from an
     * integer resource; for example, a call with 40 steps the label linearly through 0% up to 40%.
     * Each frame overwrites the field, so a save taken mid-animation keeps that frame's value.
     */
    fun setPercentageAnimated(percentage: Int) {

        val animator = ValueAnimator.ofInt(0, percentage)
        animator.interpolator = LinearInterpolator()
        animator.duration = resources.getInteger(R.integer.bonus_dial_animation_duration).toLong()

        animator.addUpdateListener { valueAnimator ->
            setPercentage(valueAnimator.animatedValue as Int)
        }

        animator.start()
    }

    class BonusDialState : BaseSavedState {

        var percentage: Int = 0

        constructor(superState: Parcelable?) : super(superState)

        /**
         * Reads the int after the superclass data, in the same order writeToParcel writes it.
         */
        constructor(parcel: Parcel) : super(parcel) {
            percentage = parcel.readInt()
        }

        override fun writeToParcel(destinationParcel: Parcel, flags: Int) {
            super.writeToParcel(destinationParcel, flags)
            destinationParcel.writeInt(this.percentage)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion is named CREATOR so the Parcelable machinery can find it and rebuild the
         * state from a parcel.
         */
        companion object CREATOR : Parcelable.Creator<BonusDialState> {
            override fun createFromParcel(parcel: Parcel): BonusDialState {
                return BonusDialState(parcel)
            }

            override fun newArray(size: Int): Array<BonusDialState?> {
                return arrayOfNulls(size)
            }
        }

    }
}
