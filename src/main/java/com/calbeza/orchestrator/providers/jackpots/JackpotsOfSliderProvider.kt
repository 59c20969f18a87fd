/*
 * Keeps a merged list of slider jackpot elements built from partial messages, answers slider
 * lookups from it, and notifies registered listeners on every timer tick.
 */
package com.calbeza.orchestrator.providers.jackpots

import com.calbeza.component.components.jackpot_slider.JackpotsOfSliderInterface
import jackpot.JackpotElementDictionary
import jackpot.JackpotElementDictionary.Companion.mapJackpot
import jackpot.Jackpots

class JackpotsOfSliderProvider : JackpotBase(), JackpotsOfSliderInterface {

	/**
	 * A set, so a listener added twice is notified once per tick.
	 */
	private val jackpotsChangedListeners = HashSet<JackpotsOfSliderInterface.JackpotsChangedListener>()

	/**
	 * Guarded by its own lock during updates and result lookups.
	 */
	private val slidersDictionaries = mutableListOf<JackpotElementDictionary>()

	override fun updateJackpots(jackpotsData: Jackpots?) {
		super.updateJackpots(jackpotsData)
		jackpotsData?.jackpotsOfSlidersDictionaryList?.let { lists ->
			synchronized(slidersDictionaries) {
				// A message may carry only some jackpots, so only held entries with the same code,
				// level, region and zones are replaced by this refresh's entries.
				lists.forEach { list ->
					slidersDictionaries.removeAll { held -> list.jackpotElementDictionaryList.any { it.jackpotCode == held.jackpotCode && it.jackpotLevel == held.jackpotLevel && it.providerRegionId == held.providerRegionId && it.regulatedZoneIds == held.regulatedZoneIds } }
					// Example: holding A(level 1) and B(level 1), a list carrying only A(level 2)
					// removes nothing, giving A1, B1, A2; a list carrying A(level 1) replaces A1.
					slidersDictionaries.addAll(list.jackpotElementDictionaryList)
				}
			}
		}
	}

	override fun addOnJackpotsChangedListener(listener: JackpotsOfSliderInterface.JackpotsChangedListener) {
		jackpotsChangedListeners.add(listener)
	}

	override fun getJackpotResult(jackpotLevel: JackpotsOfSliderInterface.JackpotLevel, jackpotInfo: List<Triple<String, Int, Int>>): String? = synchronized(slidersDictionaries) {
		getJackpotResult(slidersDictionaries.mapJackpot(jackpotLevel, jackpotInfo))
	}

	override fun isJackpotSliderEnabled(jackpotInfo: List<Triple<String, Int, Int>>): Boolean {
		// True when any held element matches any of the given triples.
		return slidersDictionaries.any { dictionary -> jackpotInfo.any { info -> dictionary.mapJackpot(info) } }
	}

	override fun onTimerTicked() {

		// The base tick runs before listeners are told.
		super.onTimerTicked()

		// Listeners are notified on every tick, whether or not any data changed.
		jackpotsChangedListeners.forEach {

			it.onJackpotsUpdated()
		}
	}

	override fun removeJackpotsChangedListener(listener: JackpotsOfSliderInterface.JackpotsChangedListener) {

		jackpotsChangedListeners.remove(listener)
	}
}
