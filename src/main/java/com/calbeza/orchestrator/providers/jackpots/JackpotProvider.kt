/*
 * Receives jackpot amounts on a topic and fans them out to two stores, one for game pods and one
 * for sliders. Each payload replaces the stored raw string, is parsed through the jackpots getter,
 * and is pushed to both stores. A one-second timer then ticks both so their listeners can refresh.
 * Parsing happens on every read of jackpots, not once per message.
 */
package com.calbeza.orchestrator.providers.jackpots

import com.calbeza.component.components.jackpot_slider.JackpotsOfSliderInterface
import com.calbeza.component.interfaces.EventTrigger
import com.calbeza.component.interfaces.JackpotLookup
import com.calbeza.component.interfaces.JackpotsProvider
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.providers.ShovelerTopicProvider
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import jackpot.JackpotElementDictionary
import jackpot.Jackpots
import kotlinx.coroutines.flow.MutableStateFlow

class JackpotProvider : ShovelerTopicProvider(JACKPOTS_TOPIC), EventTrigger, JackpotsProvider {

	/**
	 * The raw string is stored first because the jackpots getter reads it; the topic argument is
	 * not used.
	 */
	override var onDataReceived: (String, String) -> Unit = { topic, data ->
		jackpotData.value = data
		updateJackpots(jackpots)
	}

	private val jackpotsOfSliderProvider = JackpotsOfSliderProvider()
	override fun getJackpotsOfSliderProvider(): JackpotsOfSliderInterface = jackpotsOfSliderProvider

	private val jackpotsOfGamePodProvider = JackpotsOfGamePodProvider()
	override fun getJackpotsOfGamePodProvider(): JackpotLookup = jackpotsOfGamePodProvider

	/**
	 * Null until the first message arrives, in which case jackpots wraps a null list.
	 */
	private val jackpotData = MutableStateFlow<String?>(null)

	init {
		register()

		// Makes eventFired run on each one-second tick.
		AppDep.dep.activityLifeCycleSafeTimers.registerOneSecondListener(this)
	}

	val jackpots: Jackpots
		get() {

			// A new Gson instance is built on every read.
			val gson = GsonBuilder().create()
			// Example: "[{…},{…}]" parses as a list of two elements, while "{…}" becomes a
			// one-element list.
			val type = object : TypeToken<JackpotElementDictionary>(){}.type
			val listType = object : TypeToken<ArrayList<JackpotElementDictionary>>(){}.type
			val jackpotsDictionaryRoot: List<JackpotElementDictionary>?

			// The feed sends either a single element or a JSON array of elements
			jackpotsDictionaryRoot = jackpotData.value?.let { data ->
				if (data.startsWith("[")) {
					gson.fromJson<List<JackpotElementDictionary>>(jackpotData.value, listType)
				}
				else {
					listOf(gson.fromJson<JackpotElementDictionary>(jackpotData.value, type))
				}
			}

			return Jackpots(jackpotsDictionaryRoot)
		}

	fun updateJackpots(jackpotsData: Jackpots?) {

		// Both stores receive the same parsed object, game pods first.
		jackpotsOfGamePodProvider.updateJackpots(jackpotsData)
		jackpotsOfSliderProvider.updateJackpots(jackpotsData)
	}

	override fun eventFired(): Boolean	{

		jackpotsOfGamePodProvider.onTimerTicked()
		jackpotsOfSliderProvider.onTimerTicked()

		return false
	}

	override fun isShutdownRequired() = true

	private companion object {

		@Deprecated("")
		const val JACKPOTS_TOPIC = "jackpotamounts_"
	}
}
