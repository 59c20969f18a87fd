/*
 * Base for custom LinearLayout views that inflate no layout resource themselves.
 * initializeCustomView registers with the host lifecycle, calls onInflate, passes the styled
 * attributes to obtain, recycles them and then calls assign. Unlike LinearLayoutViewBase,
 * initializeCustomView here can be overridden. Resume and pause events of a LifecycleOwner context
 * are forwarded to onResume and onPause until detachment or ON_DESTROY removes the observer.
 */
package com.calbeza.component.widgets

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

abstract class LinearLayoutViewVBBase @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    val defStyleAttr: Int = 0,
    val defStyleRes: Int = -1
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes), CustomViewStyleable, LifecycleObserver {

    abstract override fun getStyleableRes(): IntArray

    abstract override fun assign()
    abstract override fun obtain(typedArray: TypedArray)

    private fun getTypedArray(): TypedArray {
        return this.context.obtainStyledAttributes(this.attrs, this.styleableRes, this.defStyleAttr, this.defStyleRes)
    }

    private fun registerLifecycle() {
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    private fun unregisterLifecycle() {
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
    }

    override fun initializeCustomView() {
        this.registerLifecycle()
        // onInflate runs before the attributes are read, so obtain and assign can use whatever it
        // sets up.
        this.onInflate()

        val typedArray = this.getTypedArray()

        if (typedArray != null) {
            this.obtain(typedArray = typedArray)
            typedArray.recycle()
        }

        this.assign()
    }

    public override fun onDetachedFromWindow() {
        this.lifecycleOnDestroy()
        super.onDetachedFromWindow()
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
