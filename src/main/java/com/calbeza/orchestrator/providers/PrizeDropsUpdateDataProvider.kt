/*
 * Passes prize drop amount updates to the prize drops provider. The EventBus subscriber queues
 * dialog events, which handleIncomingEvents drains. A PRIZE_DROPS_ID_UPDATED event subscribes to a
 * topic built from the banner item's id. Each payload on that topic is parsed into one or more
 * responses and handed to setTeltaRaShovelerUpdateData.
 */
package com.calbeza.orchestrator.providers

import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.prize_drops.PrizeDropsProvider
import com.calbeza.component.uiEvents.UIEventMessageType
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import app.uievents3.DialogEventMessage
import app.teltara.PrizeDropsPrizeUpdateResponse

/**
 * It is built with no topic, so it receives nothing until an id-updated event triggers subscribe.
 */
class PrizeDropsUpdateDataProvider : ShovelerTopicProvider(null) {

    companion object {
        const val PRIZE_DROPS_TOPIC = "prizedropsamounts_"
    }

    private var prizeDropsProvider: PrizeDropsProvider? = null

    init {
        // The provider is read once at construction; if it is null, no topic is ever subscribed
        // and updates are dropped.
        prizeDropsProvider = AppDepComponent.componentDep.teltaRaProvider
        register()
    }

    override var onDataReceived: ((contentTopic: String, payload: String) -> Unit) = { _, payload ->
        val jackpots = parseData(payload)
        onParsedDataReceived(jackpots)
    }

    private class PrizeDropsListTypeToken : TypeToken<java.util.ArrayList<PrizeDropsPrizeUpdateResponse>>()
    private class TeltaRaTypeToken : TypeToken<PrizeDropsPrizeUpdateResponse>()

    // The payload is either a single update or a list of updates
    private fun parseData(payload: String): java.util.ArrayList<PrizeDropsPrizeUpdateResponse> {
        val gson = GsonBuilder().create()
        val type = TeltaRaTypeToken().type
        val type2 = PrizeDropsListTypeToken().type

        /**
         * Any '[' anywhere in the payload selects list parsing, where !! throws if Gson returns
         * null; otherwise one object is parsed and wrapped in a one-element list.
         */
        return if (payload.contains("["))
            gson.fromJson<java.util.ArrayList<PrizeDropsPrizeUpdateResponse>>(payload, type2)!!
        else
            arrayListOf(gson.fromJson<PrizeDropsPrizeUpdateResponse>(payload, type))
    }

    override fun handleIncomingEvents() {
        while (hasUIEvents()) {

            val uiEventMessage = uiEvent
            when (uiEventMessage.uiEventType) {
                UIEventMessageType.PRIZE_DROPS_ID_UPDATED -> {
                    val teltaRaId = prizeDropsProvider?.prizeDropsBannerDisplayableItem?.teltaRaId
                    teltaRaId?.let {
                        // For example, an id of 42 gives the topic "prizedropsamounts_42"; a null
                        // id subscribes to nothing.
                        val topic = PRIZE_DROPS_TOPIC + teltaRaId
                        subscribe(topic)
                    }
                }
                else -> {}
            }

            super.handleIncomingEvents()
        }
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: DialogEventMessage<*>) {
        // Events are only queued here and are handled later, when handleIncomingEvents drains the
        // queue.
        addToUIEventQueue(eventMessage)
    }

    private fun onParsedDataReceived(jackpots: java.util.ArrayList<PrizeDropsPrizeUpdateResponse>?) {
        jackpots?.forEach {
            prizeDropsProvider?.setTeltaRaShovelerUpdateData(it)
        }
    }

    override fun isShutdownRequired(): Boolean {
        return true
    }

}
