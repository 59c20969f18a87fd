/*
 * Supplies RelativeLayoutViewBase with a fixed attribute set, Styleables.DualDropDefaultAttrs, and
 * a fixed layout, LayoutResourceIds.dual_drop_container. Subclasses only implement obtain, to read
 * those attributes, and assign.
 */
package com.calbeza.component.widgets

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import com.calbeza.component.LayoutResourceIds
import com.calbeza.component.Styleables

abstract class DualDropTextViewBase @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = -1
): RelativeLayoutViewBase(context, attributeSet, defStyleAttr, defStyleRes) {

    override fun getStyleableRes(): IntArray = Styleables.DualDropDefaultAttrs

    override fun getLayoutId(): Int = LayoutResourceIds.dual_drop_container

    abstract override fun assign()

    abstract override fun obtain(typedArray: TypedArray)

}
