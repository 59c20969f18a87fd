/*
 * A ConstraintLayout base for custom views that build their content without inflating a layout.
 * Nothing in this class calls initializeCustomView. When it runs, it registers the view as an
 * observer of the context's lifecycle if the context is a LifecycleOwner. It then calls onInflate,
 * passes the styled attributes to obtain, and finally calls assign. Lifecycle resume and pause are
 * forwarded to onResume and onPause, and lifecycle destroy removes the observer.
 */
package com.calbeza.component.widgets

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

abstract class ConstraintLayoutVBViewBase @JvmOverloads constructor(
    context: Context,
    private val attributeSet: AttributeSet? = null,
    private val defStyleAttr: Int = 0,
    private val defStyleRes: Int = -1
) : ConstraintLayout(context, attributeSet),
    CustomViewStyleable, LifecycleObserver {

    abstract override fun assign()

    abstract override fun getStyleableRes(): IntArray

    abstract override fun obtain(typedArray: TypedArray)

    override fun initializeCustomView() {
        registerLifecycle()
        onInflate()
        getTypedArray()?.let {
            obtain(it)
            // The array is recycled straight after obtain, so obtain must read what it needs and
            // keep no reference to it.
            it.recycle()
        }
        assign()
    }

    private fun getTypedArray(): TypedArray {
        return context.obtainStyledAttributes(
            attributeSet,
            getStyleableRes(),
            defStyleAttr,
            defStyleRes
        )
    }

    private fun registerLifecycle() {
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    private fun unregisterLifecycle() {
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun lifecycleOnResume() {
        onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun lifecycleOnPause() {
        onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun lifecycleOnDestroy() {
        unregisterLifecycle()
    }

    public override fun onDetachedFromWindow() {
        // Detaching also removes the observer, so an off-screen view gets no further resume or
        // pause calls unless initializeCustomView runs again.
        lifecycleOnDestroy()
        super.onDetachedFromWindow()
    }
}
