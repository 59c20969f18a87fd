/*
 * A ConstraintLayout base for custom views built from a layout resource, set up by
 * initializeCustomView, which this class never calls itself. It first observes the context's
 * lifecycle when the context is a LifecycleOwner. It then inflates getLayoutId into this view and
 * calls onInflate, passes the styled attributes to obtain and recycles them, and finally calls
 * assign. As a result, assign runs with both the children and the attribute values in place.
 * Resume and pause are forwarded to onResume and onPause, and destroy or detaching from the window
 * removes the observer.
 */
package com.calbeza.component.widgets

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

abstract class ConstraintLayoutViewBase @JvmOverloads constructor(
    context: Context,
    private val attributeSet: AttributeSet? = null,
    private val defStyleAttr: Int = 0,
    private val defStyleRes: Int = -1
) : ConstraintLayout(context, attributeSet),
    CustomViewDelegate, LifecycleObserver {

    abstract override fun assign()

    abstract override fun getLayoutId(): Int

    abstract override fun getStyleableRes(): IntArray

    abstract override fun obtain(typedArray: TypedArray)

    override fun initializeCustomView() {
        registerLifecycle()
        inflate()
        getTypedArray()?.let {
            obtain(it)
            it.recycle()
        }
        assign()
    }

    /**
     * Attribute values resolve from the XML attribute set first, then the theme attribute
     * defStyleAttr, then the style defStyleRes.
     */
    private fun getTypedArray(): TypedArray {
        return context.obtainStyledAttributes(
            attributeSet,
            getStyleableRes(),
            defStyleAttr,
            defStyleRes
        )
    }

    private fun inflate() {
        val layoutInflater = LayoutInflater.from(context)
        val layoutId = getLayoutId()
        // attachToRoot is true, so the layout's views are already children of this view when
        // onInflate runs.
        layoutInflater.inflate(layoutId, this, true)
        onInflate()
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
        lifecycleOnDestroy()
        super.onDetachedFromWindow()
    }
}
