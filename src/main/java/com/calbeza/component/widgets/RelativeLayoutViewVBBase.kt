/*
 * Gives RelativeLayout subclasses a fixed setup order and ties them to the hosting context's
 * lifecycle. initializeCustomView registers the view as an observer, calls onInflate, then, only
 * when attributes were supplied, lets the subclass read the styled TypedArray in obtain and apply
 * it in assign. Pause and resume events go to onPause and onResume. Detaching or a destroy event
 * removes the observer, and attaching adds it again.
 */
package com.calbeza.component.widgets

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

abstract class RelativeLayoutViewVBBase @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    @AttrRes val defStyleAttr: Int = 0,
    @StyleRes val defStyleRes: Int = -1
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes), CustomViewStyleable, LifecycleObserver {

    abstract override fun getStyleableRes(): IntArray

    abstract override fun obtain(typedArray: TypedArray)

    abstract override fun assign()

    private fun getTypedArray(): TypedArray? =
        context.obtainStyledAttributes(attrs, styleableRes, defStyleAttr, defStyleRes)

    override fun initializeCustomView() {
        registerLifecycle()

        this.onInflate()

        attrs?.let {
            getTypedArray()?.also { attrs ->
                obtain(attrs)
                // The array is recycled right after obtain, so obtain must copy values out rather
                // than keep the TypedArray.
                attrs.recycle()
            }
            assign()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerLifecycle()
    }

    public override fun onDetachedFromWindow() {
        // The observer is removed before the view leaves the window, so a detached view gets no
        // pause or resume calls.
        this.lifecycleOnDestroy()
        super.onDetachedFromWindow()
    }

    private fun registerLifecycle() {
        (context as? LifecycleOwner)?.let { context ->
            context.lifecycle.addObserver(this)
        }
    }

    private fun unregisterLifecycle() {
        (context as? LifecycleOwner)?.let { context ->
            context.lifecycle.removeObserver(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun lifecycleOnDestroy() {
        unregisterLifecycle()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun lifecycleOnPause() {
        onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun lifecycleOnResume() {
        onResume()
    }
}
