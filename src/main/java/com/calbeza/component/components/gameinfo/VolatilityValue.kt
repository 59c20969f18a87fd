/*
 * Maps a volatility string to one of four levels and shows that level in a view. getByValue
 * compares the string with each level's type, ignoring case. Both setters call it, then pick a
 * drawable or a string resource for the level it returns. When nothing matches, the setters leave
 * the view as it was.
 */
package com.calbeza.component.components.gameinfo

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calbeza.component.DrawableResources
import com.calbeza.component.StringResourceIds

enum class VolatilityValue(val type:String) {
    Low("low"),
    Medium("medium"),
    High("high"),
    VeryHigh("very high");

    companion object {

        fun getByValue(type:String):VolatilityValue? {
            // The match ignores case, so "Very High" returns VeryHigh, while "very_high" or ""
            // returns null.
            return values().find { it.type.equals(type, true) }
        }


        fun setVolatilityImage(volatility: CharSequence, volatilityImage: ImageView) {
            // Each matched level also sets the view to VISIBLE. Unmatched input changes neither
            // the image nor the visibility, so a view hidden earlier stays hidden.
            when(getByValue(volatility.toString())){
                Low -> {
                    volatilityImage.visibility = View.VISIBLE
                    volatilityImage.setImageResource(DrawableResources.volatility_12_5)
                }
                Medium -> {
                    volatilityImage.visibility = View.VISIBLE
                    volatilityImage.setImageResource(DrawableResources.volatility_37_5)
                }
                High -> {
                    volatilityImage.visibility = View.VISIBLE
                    volatilityImage.setImageResource(DrawableResources.volatility_62_5)
                }
                VeryHigh ->{
                    volatilityImage.visibility = View.VISIBLE
                    volatilityImage.setImageResource(DrawableResources.volatility_87_5)
                }
                else -> {}
            }
        }

        fun setVolatilityText(volatility: CharSequence, volatilityTextView: TextView) {
            // The text comes from the TextView's own resources. Unmatched input keeps whatever
            // text the view already had.
            when(getByValue(volatility.toString())){
                Low -> {
                    volatilityTextView.text = volatilityTextView.resources.getText(StringResourceIds.low)
                }
                Medium -> {
                    volatilityTextView.text = volatilityTextView.resources.getText(StringResourceIds.medium)
                }
                High -> {
                    volatilityTextView.text = volatilityTextView.resources.getText(StringResourceIds.high)
                }
                VeryHigh ->{
                    volatilityTextView.text = volatilityTextView.resources.getText(StringResourceIds.very_high)
                }
                else -> {}
            }
        }
    }
}
