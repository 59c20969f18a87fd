/*
 * Contract the slider row uses to check whether its jackpot keys are enabled, fetch a display
 * string per level, and subscribe to updates.
 */
package com.calbeza.component.components.jackpot_slider

interface JackpotsOfSliderInterface {

    /**
     * Ranks run from 1 for MIGHTY to 3 for MINI.
     */
    enum class JackpotLevel(val level: Int) { MIGHTY(1), MAJOR(2), MINI(3) }

    interface JackpotsChangedListener {
        fun onJackpotsUpdated()
    }

    fun isJackpotSliderEnabled(jackpotData: List<Triple<String, Int, Int>>): Boolean

    fun getJackpotResult(level: JackpotLevel, jackpotData: List<Triple<String, Int, Int>>): String?

    // Listener Management
    fun addOnJackpotsChangedListener(listener: JackpotsChangedListener)
    fun removeJackpotsChangedListener(listener: JackpotsChangedListener)
}
