/*
 * Wraps an inflated text input, an error message, a red line and an optional make-deposit label in
 * one custom layout. obtain copies XML attributes into private fields, and assign then pushes
 * those fields onto the inner input, so obtain must run first for the values to take effect.
 * onInflate creates the binding and registers this view as the input's TextWatcher, so the binding
 * must exist before assign or the error methods run. displayError turns the error state on and
 * sets isShowError, and the user's next edit calls hideError to clear it.
 */
package com.calbeza.component.components.slots.slot_spain_edittext

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.ui.binding.SlotSpainEditTextBinding
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.Styleables
import com.calbeza.component.widgets.ConstraintLayoutVBViewBase
import androidx.core.content.ContextCompat

class SlotEditText(
    context: Context,
    attributeSet: AttributeSet
) : ConstraintLayoutVBViewBase(context, attributeSet), TextWatcher {

    private lateinit var binding: SlotSpainEditTextBinding
    private var textColor = 0
    private var inputType = 0
    private var inputLength = 0
    private var imeOption = 0
    private var inputHint: String? = null
    private var isShowError = false
    /**
     * Set from XML in obtain but public, so callers can change later whether displayError also
     * shows the make-deposit label.
     */
    var isShowMakeDeposit = false

    init {
        initializeCustomView()
    }

    /**
     * -1 is obtain's default when no maxLength attribute is given and leaves the input's filters
     * untouched; any other value replaces all filters with a single length filter.
     */
    private fun setInputLength(length: Int) {
        if (length != -1) {
            binding.textInput.filters = arrayOf(InputFilter.LengthFilter(length))
        }
    }

    private fun setInputType(inputType: Int) {
        binding.textInput.inputType = inputType
    }

    override fun assign() {
        setInputLength(inputLength)
        setInputType(inputType)

        binding.textInput.apply {
            setTextColor(textColor)
            imeOptions = imeOption
            hint = inputHint
        }
    }

    override fun obtain(typedArray: TypedArray) {
        // Falls back to Grey11 when slotTextColor is not set.
        textColor = typedArray.getInt(
            Styleables.SlotEditText_slotTextColor,
            ContextCompat.getColor(context, ColorResourceIds.Grey11))
        isShowMakeDeposit = typedArray.getBoolean(
            Styleables.SlotEditText_isShowMakeDeposit, false)
        // Defaults when attributes are absent: no-suggestions input type, no length limit (-1),
        // IME action Next and a null hint.
        inputType = typedArray.getInt(
            Styleables.SlotEditText_android_inputType,
        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
        inputLength = typedArray.getInt(Styleables.SlotEditText_android_maxLength, -1)
        imeOption = typedArray.getInt(Styleables.SlotEditText_android_imeOptions, EditorInfo.IME_ACTION_NEXT)
        inputHint = typedArray.getString(Styleables.SlotEditText_android_hint)
    }

    override fun getStyleableRes(): IntArray = Styleables.SlotEditText

    override fun onInflate() {
        binding = SlotSpainEditTextBinding.inflate(LayoutInflater.from(context), this, true)
        // Registering here lets onTextChanged clear a visible error as soon as the text is edited.
        binding.textInput.addTextChangedListener(this)
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    override fun afterTextChanged(p0: Editable?) {}

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // The flag keeps edits from re-hiding views when no error is shown.
        if (isShowError) {
            hideError()
        }
    }

    /**
     * Hides the make-deposit label too, whatever isShowMakeDeposit is set to.
     */
    fun hideError() {
        binding.errorMessage.visibility = View.GONE
        binding.errorRedLine.visibility = View.GONE
        binding.makeDeposit.visibility = View.GONE
        isShowError = false
    }

    /**
     * A null message still makes the message view visible, with empty text; the make-deposit label
     * appears only when isShowMakeDeposit is true.
     */
    fun displayError(customErrorMessage: String?) {
        binding.errorMessage.apply {
            visibility = View.VISIBLE
            text = customErrorMessage
        }
        if (isShowMakeDeposit) {
            binding.makeDeposit.visibility = View.VISIBLE
        }
        binding.errorRedLine.visibility = View.VISIBLE
        isShowError = true
    }

    /**
     * Both getters read through the binding, so they need onInflate to have run.
     */
    val editText : EditText get() = binding.textInput
    val makeDeposit : TextView get() = binding.makeDeposit
}
