/*
 * Combines a switch with two labels, showing the on text on the left while checked and the off
 * text on the right while unchecked. initializeCustomView copies the stored strings into the
 * labels and into the switch's own textOn and textOff. It also installs a checked-change listener
 * that keeps label visibility in step with the switch, and an accessibility delegate that
 * announces the visible label. A MinWidthListener then widens the switch once layout is done.
 */
package com.calbeza.component.widgets

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import com.calbeza.component.LayoutResourceIds
import com.calbeza.component.Styleables
import com.calbeza.component.ViewIds

class SwitchWithText : ConstraintLayoutViewBase
{
    private var onText : String? = null
    private var offText : String? = null

    lateinit var leftText : TextView
    lateinit var rightText : TextView
    lateinit var switch : Switch

    constructor(context : Context) : super(context) {
        initializeCustomView()
    }

    constructor(context : Context, attrs : AttributeSet?) : super(context, attrs) {
        initializeCustomView()
    }

    override fun getLayoutId() = LayoutResourceIds.switch_with_text
    override fun assign(){}
    override fun getStyleableRes() = Styleables.SwitchWithTextAttrs

    override fun obtain(typedArray : TypedArray) {
        onText = typedArray.getString(Styleables.SwitchWithTextAttrs_onText)
        offText = typedArray.getString(Styleables.SwitchWithTextAttrs_offText)
    }

    override fun initializeCustomView() {
        // onText and offText, read below, hold only what obtain has stored by this point and are
        // null otherwise.
        super.initializeCustomView()

        leftText = findViewById(ViewIds.leftText)
        rightText = findViewById(ViewIds.rightText)
        switch = findViewById(ViewIds.theSwitch)

        rightText.text = offText
        leftText.text = onText

        switch.textOff = rightText.text
        switch.textOn = leftText.text

        showAppropriateText(switch.isChecked)

        // Installed without an outside callback so visibility follows the switch from the start. A
        // later call with a callback replaces this listener but keeps the toggling.
        setOnCheckedChangeListener()

        setSwitchAccessibilityDelegate()

        // This widget is passed as the measured view, so the switch's minimum width becomes the
        // whole widget's measured width.
        viewTreeObserver.addOnGlobalLayoutListener( MinWidthListener(this, this) )
    }

    // These setters only store the strings; labels and switch texts already assigned are not
    // refreshed.
    fun setOffText(offText : String?){ this.offText = offText }
    fun setOnText(onText : String?){ this.onText = onText }

    fun getOnText(): String? { return this.onText }
    fun getOffText(): String? { return this.offText }

    fun setChecked(isChecked : Boolean){ switch.isChecked = isChecked }
    fun isChecked() = switch.isChecked

    fun setOnCheckedChangeListener(onCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null){

        switch.setOnCheckedChangeListener { buttonView, isChecked ->
            onCheckedChangeListener?.onCheckedChanged(buttonView, isChecked)
            showAppropriateText(isChecked)
        }
    }

    private fun showAppropriateText(shouldShowLeft : Boolean){

        // INVISIBLE rather than GONE keeps both labels taking space, so toggling does not shift
        // the layout.
        leftText?.visibility  = if(shouldShowLeft) View.VISIBLE else View.INVISIBLE
        rightText?.visibility = if(shouldShowLeft) View.INVISIBLE  else View.VISIBLE
    }

    fun setSwitchAccessibilityDelegate(){

        switch.accessibilityDelegate = object : View.AccessibilityDelegate() {

            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)

                // Reads the label currently shown, for example the on text while checked.
                info.contentDescription = if(switch.isChecked) leftText.text else rightText.text
            }
        }
    }
}
