/*
 * Base for custom LinearLayout views that inflate a layout resource into themselves, read their
 * styled attributes and follow the host's lifecycle. initializeCustomView is final and fixes the
 * order: register as an observer, inflate layoutId and call onInflate, pass the styled attributes
 * to obtain, recycle them, then call assign. Resume and pause are forwarded until detachment or
 * ON_DESTROY removes the observer.
 */
package com.calbeza.component.widgets

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

abstract class LinearLayoutViewBase @JvmOverloads constructor(
    context: Context?,
    val attrs: AttributeSet? = null,
    val defStyleAttr: Int = 0,
    val defStyleRes: Int = -1
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes), CustomViewDelegate, LifecycleObserver {

    abstract override fun getLayoutId(): Int
    abstract override fun getStyleableRes(): IntArray

    abstract override fun assign()
    abstract override fun obtain(typedArray: TypedArray)

    /**
     * Detaching removes the observer, so resume and pause are no longer forwarded unless
     * initializeCustomView runs again.
     */
    public override fun onDetachedFromWindow() {
        this.lifecycleOnDestroy()
        super.onDetachedFromWindow()
    }

    private fun getTypedArray(): TypedArray {
        return this.context.obtainStyledAttributes(this.attrs, this.styleableRes, this.defStyleAttr, this.defStyleRes)
    }

    private fun inflate() {
        LayoutInflater.from(this.context).inflate(this.layoutId, this, true)
        this.onInflate()
    }

    /**
     * Only a context that is itself a LifecycleOwner is observed; for any other context, onResume
     * and onPause are never called.
     */
    private fun registerLifecycle() {
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    private fun unregisterLifecycle() {
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
    }

    final override fun initializeCustomView() {
        this.registerLifecycle()
        this.inflate()

        val typedArray = this.getTypedArray()

        if (typedArray != null) {
            // obtain gets the array before it is recycled, so it must not keep it.
            this.obtain(typedArray = typedArray)
            typedArray.recycle()
        }

        this.assign()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun lifecycleOnResume() {
        this.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun lifecycleOnPause() {
        this.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun lifecycleOnDestroy() {
        this.unregisterLifecycle()
    }
}
