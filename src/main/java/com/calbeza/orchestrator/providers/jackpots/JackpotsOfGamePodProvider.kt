/*
 * Holds the latest jackpot element for each combination of code, provider region and regulated
 * zones, and answers pod lookups by matching against those stored elements.
 */
package com.calbeza.orchestrator.providers.jackpots

import android.util.ArrayMap
import com.calbeza.component.interfaces.JackpotLookup
import jackpot.JackpotElementDictionary
import jackpot.JackpotElementDictionary.Companion.mapJackpot
import jackpot.Jackpots

class JackpotsOfGamePodProvider : JackpotBase(), JackpotLookup {

    /**
     * Key parts may be null, so elements missing a code or region share such keys.
     */
    private val jackpotData = ArrayMap<Triple<String?, Int?, List<Int>?>, JackpotElementDictionary>()

    override fun updateJackpots(jackpotsData: Jackpots?) {
        super.updateJackpots(jackpotsData)
        jackpotsData?.jackpots?.forEach {
            // A missing level counts as 0 on either side.
            val currentLevel = jackpotData[Triple(it.jackpotCode, it.providerRegionId, it.regulatedZoneIds)]?.jackpotLevel ?: 0
            val newLevel = it.jackpotLevel ?: 0

            // A stored non-zero level is not replaced by a higher one
            if (newLevel <= currentLevel || currentLevel == 0) {
                // Example: stored 3 with new 5 keeps 3, stored 3 with new 2 takes 2, and stored 0
                // takes any level.
                jackpotData[Triple(it.jackpotCode, it.providerRegionId, it.regulatedZoneIds)] = it
            }
        }
    }

	override fun getJackpot(level: Int, jackpotInfo: Triple<String, Int, Int>): String? {
		// The level argument is ignored; matching runs on a snapshot of all stored values.
		return getJackpotResult(jackpotData.values.toList().mapJackpot(jackpotInfo))
	}

	override fun isJackpotEnabled(level: Int, jackpotInfo: Triple<String, Int, Int>): Boolean {
        return jackpotData.values.toList().mapJackpot(jackpotInfo) != null
    }
}
