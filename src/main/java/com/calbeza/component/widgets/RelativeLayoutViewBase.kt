package com.calbeza.component.widgets

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * Inflates getLayoutId() into itself and follows the context's lifecycle when the context is a
 * LifecycleOwner; the RelativeLayout form of LinearLayoutViewBase.
 */
abstract class RelativeLayoutViewBase @JvmOverloads constructor(
    context: Context?,
    val attrs: AttributeSet? = null,
    val defStyleAttr: Int = 0,
    val defStyleRes: Int = -1
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes), CustomViewDelegate, LifecycleObserver {

    abstract override fun assign()
    abstract override fun obtain(typedArray: TypedArray)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        this.registerLifecycle()
    }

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

    private fun registerLifecycle() {
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    private fun unregisterLifecycle() {
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
    }

    /**
     * Inflation comes before obtain and assign, so both can reach the inflated children.
     */
    override fun initializeCustomView() {
        this.registerLifecycle()
        this.inflate()

        val typedArray = this.getTypedArray()
        this.obtain(typedArray)
        typedArray.recycle()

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
