/*
 * Shows two optional strings, a text and a points value, each in its own text view inside an
 * inflated layout, and keeps each string in a field. The strings are read from styled attributes
 * in obtain, pushed to the views by assign through setText and setPoints, and carried across state
 * restoration by SavedState. The setters write to the binding, so they can only run after
 * onInflate has set it. Each setter hides its view when its string is null or empty.
 */
package com.calbeza.component.components.gameinfo

import android.content.Context
import android.content.res.TypedArray
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.ui.binding.GameInfoItemBinding
import com.calbeza.component.Styleables
import com.calbeza.component.widgets.LinearLayoutViewVBBase

class GameInfoItem constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : LinearLayoutViewVBBase(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Set only in onInflate. Reading it earlier throws UninitializedPropertyAccessException, so
     * setText and setPoints must not run before inflation.
     */
    private lateinit var gameInfoItemBinding: GameInfoItemBinding
    /**
     * Holds the last value given to setPoints or read from the attributes, and is saved and
     * restored with the view state.
     */
    private var points: String? = null
    private var text: String? = null

    
    init {
        this.initializeCustomView()
    }

    
    
    override fun getStyleableRes(): IntArray {
        return Styleables.GameInfoItem
    }

    
    
    override fun obtain(typedArray: TypedArray) {
        // getString returns null when the attribute is absent, and assign then hides that view.
        text = typedArray.getString(Styleables.GameInfoItem_text)
        points = typedArray.getString(Styleables.GameInfoItem_points)
    }

    
    override fun onInflate() {
        // attachToRoot is true, so the inflated layout becomes a child of this view.
        gameInfoItemBinding = GameInfoItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    
    override fun assign() {
        setText(text)
        setPoints(points)
    }

    
    /**
     * Stores the fields, not what the views show. The fields hold the last values passed to
     * setText and setPoints.
     */
    override fun onSaveInstanceState(): Parcelable {
        val savedState = SavedState(super.onSaveInstanceState())
        savedState.text = text
        savedState.points = points
        return savedState
    }

    
    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is SavedState) {
            // The parent's state is unwrapped and handed back before the fields are restored.
            super.onRestoreInstanceState(state.superState)
            this.text = state.text
            this.points = state.points
            // Running the setters again refreshes both views and their visibility from the
            // restored fields.
            this.setText(text)
            this.setPoints(points)
        } else {
            // States of any other type go to the superclass unchanged.
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * The Kotlin defaults become Java overloads, and each overload passes -1 as defStyleRes to the
     * primary constructor.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : this(context, attrs, defStyleAttr, -1)

    fun setText(text: String?) {
        this.text = text
        // Null or empty text gives GONE, so the view takes no space. For example, "" hides it and
        // "Bonus" shows it. The text is still written while the view is hidden.
        gameInfoItemBinding.txtViewGameItemText.visibility = if (text != null && text.isNotEmpty()) View.VISIBLE else View.GONE
        gameInfoItemBinding.txtViewGameItemText.text = text
    }

    fun setPoints(points: String?) {
        this.points = points
        gameInfoItemBinding.txtViewGameItemPoints.visibility = if (points != null && points.isNotEmpty()) View.VISIBLE else View.GONE
        gameInfoItemBinding.txtViewGameItemPoints.text = points
    }

    // Keeps the displayed text and points across view state restoration.
    internal class SavedState : View.BaseSavedState {

        var text: String? = null
        var points: String? = null

        /**
         * Reads in the same order that writeToParcel writes: text first, then points.
         */
        constructor(source: Parcel) : super(source) {
            text = source.readString()
            points = source.readString()
        }

        constructor(superState: Parcelable?) : super(superState)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(text)
            out.writeString(points)
        }

        
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(inParcel: Parcel): SavedState {
                    return SavedState(inParcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
