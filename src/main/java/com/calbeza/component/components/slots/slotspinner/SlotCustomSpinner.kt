/*
 * Builds a dropdown from the XML entries array, remembers the chosen entry's text, and maps that
 * text to a SessionValue by comparing it with string resources. obtain creates a
 * DropDownItemAdapter, starts the selection on the last entry and registers this view as the item
 * listener, so the binding from onInflate must already exist when obtain runs. onItemSelected
 * stores the text and the position, and the adapter reads that position to style the selected row.
 * showError displays the configured message and line unless displayErrorLine is false, and a new
 * selection clears the error again.
 */
package com.calbeza.component.components.slots.slotspinner

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import app.ui.binding.SlotsSpainDropDownBinding
import com.calbeza.component.LayoutResourceIds
import com.calbeza.component.StringResourceIds
import com.calbeza.component.Styleables
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.widgets.ConstraintLayoutVBViewBase
import androidx.core.content.ContextCompat

class SlotCustomSpinner (
    context: Context,
    val attributeSet: AttributeSet
) : ConstraintLayoutVBViewBase(context, attributeSet), TextWatcher,
    AdapterView.OnItemSelectedListener {

    private lateinit var binding: SlotsSpainDropDownBinding
    private var isShowError = false
    /**
     * Set from displayErrorLine; when false, showError does nothing at all, so the message stays
     * hidden as well.
     */
    private var isShowErrorLine = true
    private var errorMessage = ""
    /**
     * Display text of the chosen entry, matched against string resources in getSelectedItem; it
     * stays empty until onItemSelected first runs.
     */
    private var selectedItem = ""
    /**
     * Read by DropDownItemAdapter to decide which row gets the selected style; it stays 0 until
     * onItemSelected runs.
     */
    var previouslySelectedPosition = 0

    init {
        initializeCustomView()
    }

    override fun obtain(typedArray: TypedArray) {
        // The adapter keeps this same list, so its size fixes bottomRow and the hidden last row.
        val inputArray =
            typedArray.getTextArray(Styleables.SlotCustomSpinner_android_entries).toMutableList()
        errorMessage = typedArray.getString(Styleables.SlotCustomSpinner_errorMessageSpinner).toString()
        isShowErrorLine = typedArray.getBoolean(Styleables.SlotCustomSpinner_displayErrorLine, true)
        initArrayAdapter(inputArray)
    }

    override fun getStyleableRes(): IntArray = Styleables.SlotCustomSpinner

    override fun onInflate() {
        binding = SlotsSpainDropDownBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun dismissError() {
        binding.spinnerErrorText.visibility = View.GONE
        binding.spinnerErrorLine.visibility = View.GONE
        isShowError = false
    }


    /**
     * Called by DropDownItemAdapter for the row at previouslySelectedPosition. It puts the given
     * drawable at the start of the text, then sets the padding and background and switches the
     * text colour to Grey47.
     */
    fun changePreviouslySelectedRowDisplay(
        view: TextView,
        selectedRowBackgroundDrawableId: Int,
        selectedRowCompoundDrawableId: Int
    ) {
        view.apply {
            // Padding is density plus 0.1, truncated to whole pixels, so density 2.0 gives 2 and
            // 2.75 gives 2; the end padding is 0.
            setCompoundDrawablesWithIntrinsicBounds(selectedRowCompoundDrawableId, 0, 0, 0)
            (0.1f + resources.displayMetrics.density).toInt().let { paddingPx ->
                setPadding(paddingPx, paddingPx, 0, paddingPx)
            }
            background = ContextCompat.getDrawable(context, selectedRowBackgroundDrawableId)
            setTextColor(
                ContextCompat.getColor(
                    this.context,
                    ColorResourceIds.Grey47
                )
            )
        }
    }

    /**
     * Passes the index straight to the spinner, with no range check here.
     */
    fun setSelectedRow(row : Int) {
        binding.dropDownMenu.setSelection( row)
    }

    private fun initArrayAdapter(inputArray: MutableList<CharSequence>) {
        // Second-to-last index, handed to the adapter for bottom-row styling; 12 entries give
        // bottomRow 10 while index 11 is hidden, and a single entry gives -1, which matches no
        // row.
        val bottomRow = (inputArray.size - 1) - 1
        val arrayAdapter =
            DropDownItemAdapter(
                inputArray, this, bottomRow,
                context, LayoutResourceIds.slot_spinner_item
            ).apply {
                setDropDownViewResource(LayoutResourceIds.slot_spain_dropdown_tv)
            }

        binding.dropDownMenu.apply {
            adapter = arrayAdapter
            // Starts on the last entry, the row DropDownItemAdapter keeps invisible in the open
            // list.
            setSelection(inputArray.lastIndex)
            onItemSelectedListener = this@SlotCustomSpinner
        }
    }

    private fun setTextWatcher() {
        // Watches the error text view itself, so onTextChanged runs whenever that view's text is
        // set.
        binding.spinnerErrorText.addTextChangedListener(this)
    }

    /**
     * Shows the message read from errorMessageSpinner together with the error line.
     */
    fun showError() {
        if (isShowErrorLine) {
            binding.spinnerErrorText.visibility = View.VISIBLE
            binding.spinnerErrorText.text = errorMessage
            isShowError = true
            binding.spinnerErrorLine.visibility = View.VISIBLE
        }
    }

    /**
     * Each value is a duration in minutes: ONE_DAY is 24 × 60 = 1440 and FOUR_WEEKS is 28 × 1440 =
     * 40320. SELECT_OPTION (0) is what getSelectedItem returns for text that matches no duration.
     */
    enum class SessionValue(val value : Int){
        SELECT_OPTION(0),
        FIVE_MINUTE(5),
        TEN_MINUTE(10),
        FIFTEEN_MINUTE(15),
        THIRTY_MINUTE(30),
        ONE_HOUR(60),
        TWO_HOUR(120),
        FOUR_HOUR(240),
        TWELVE_HOUR(720),
        ONE_DAY(1440),
        SEVEN_DAYS(10080),
        FOUR_WEEKS(40320)

    }

    /**
     * Compares the stored display text with eleven localized strings, so an empty selectedItem or
     * any entry outside them gives SELECT_OPTION.
     */
    fun getSelectedItem() : SessionValue  = when(selectedItem) {
        resources.getString(StringResourceIds.five_minutes) -> SessionValue.FIVE_MINUTE
        resources.getString(StringResourceIds.ten_minutes) -> SessionValue.TEN_MINUTE
        resources.getString(StringResourceIds.fifteen_minutes) -> SessionValue.FIFTEEN_MINUTE
        resources.getString(StringResourceIds.thirty_minutes) -> SessionValue.THIRTY_MINUTE
        resources.getString(StringResourceIds.one_hr) -> SessionValue.ONE_HOUR
        resources.getString(StringResourceIds.two_hr) -> SessionValue.TWO_HOUR
        resources.getString(StringResourceIds.four_hr) -> SessionValue.FOUR_HOUR
        resources.getString(StringResourceIds.twelve_hr) -> SessionValue.TWELVE_HOUR
        resources.getString(StringResourceIds.one_day) -> SessionValue.ONE_DAY
        resources.getString(StringResourceIds.seven_days) -> SessionValue.SEVEN_DAYS
        resources.getString(StringResourceIds.four_weeks) -> SessionValue.FOUR_WEEKS
        else -> SessionValue.SELECT_OPTION
    }

    //region TextWatcher
    override fun assign() {
        // assign only hooks up the error-text watcher, because obtain has already built the
        // adapter.
        setTextWatcher()
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        if (isShowError) {
            dismissError()
        }
    }

    override fun afterTextChanged(p0: Editable?) {}
    //endregion

    //region OnItemSelectedListener
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // The text and position are stored before errors are cleared, so the adapter styles the
        // new row the next time the dropdown opens.
        selectedItem = parent.getItemAtPosition(position).toString()
        previouslySelectedPosition = position
        if (isShowError) {
            dismissError()
        }
    }

    override fun onNothingSelected(p0: AdapterView<*>?) {}
    //endregion

}
