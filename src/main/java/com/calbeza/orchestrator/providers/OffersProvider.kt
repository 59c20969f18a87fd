/*
 * Sends offer requests to the feed objects and collects pregame and subsequent-bonus offer events
 * for later handling. The two EventBus subscriber methods only queue incoming events.
 * handleIncomingEvents later drains that queue, stores each event's offer list in offerData and
 * builds a matching feed-updated message. Request methods forward straight to a feed's
 * sendRequestMessage, except subsequent-bonus unclaimed offers, which first wait for the game-play
 * status callback to supply the game token.
 */
package com.calbeza.orchestrator.providers

import com.calbeza.component.components.offers.OfferActionRequestData
import com.calbeza.component.components.offers.OfferList
import com.calbeza.component.components.offers.OfferRequestSender
import com.calbeza.component.components.offers.OfferTypedMessage
import com.calbeza.component.enums.OfferType
import com.calbeza.component.interfaces.GamePlayInterface
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.feeds.GameOffersFeed
import com.calbeza.orchestrator.feeds.OfferAcknowledgeFeed
import com.calbeza.orchestrator.feeds.OfferClaimFeed
import com.calbeza.orchestrator.feeds.OfferNotInterestedFeed2
import com.calbeza.orchestrator.feeds.SubsequentOffersFeed
import com.calbeza.orchestrator.feeds.UnclaimedOffersFeed
import com.calbeza.orchestrator.uiEvents.PregameOffersUiEventMessage
import com.calbeza.orchestrator.uiEvents.SubsequentBonusOffersUiEvent
import org.greenrobot.eventbus.Subscribe as EventSubscriber

@Suppress("UNCHECKED_CAST")
class OffersProvider : BaseEventProvider(), OfferRequestSender {

    /**
     * Holds whichever offer list was handled last, so a subsequent-bonus event replaces pregame
     * data and the other way round.
     */
    override var offerData: OfferList? = null

    init {
        register()
    }

    private fun requestSubsequentOffers(gameToken: String) {
        SubsequentOffersFeed.sendRequestMessage(gameToken)
    }

    /**
     * Runs on EventBus delivery but only queues the event; offerData changes only when
     * handleIncomingEvents processes it.
     */
    @EventSubscriber
    fun onEventMessage(eventMessage: PregameOffersUiEventMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: SubsequentBonusOffersUiEvent<*>) {
        addToUIEventQueue(eventMessage)
    }

    /**
     * The when result is discarded; PREGAME and SUBSEQUENT_BONUS each build an OfferTypedMessage
     * with their own update type, while any other type builds nothing.
     */
    private fun sendFeedUpdated(type: OfferType) {
        when (type) {
            OfferType.PREGAME -> {
                OfferTypedMessage(UIEventMessageType.PREGAME_OFFERS_FEED_UPDATED)
            }
            OfferType.SUBSEQUENT_BONUS -> {
                OfferTypedMessage(UIEventMessageType.SUBSEQUENT_BONUS_OFFERS_FEED_UPDATED)
            }
            else -> null
        }
    }

    private fun sendUnclaimedRequestMessage() {
        UnclaimedOffersFeed.sendRequestMessage()
    }

    override fun sendAcknowledgeOffersRequest(offerActionRequestData: OfferActionRequestData) {
        OfferAcknowledgeFeed.sendRequestMessage(offerActionRequestData)
    }

    override fun sendOffersDataRequest(
        tagView : Int,
        gameToken: String
    ) {
        GameOffersFeed.sendRequestMessage(
            gameToken
        )
    }

    override fun sendClaimOfferActionRequest(offerActionRequestData: OfferActionRequestData, type: UIEventMessageType) {
        OfferClaimFeed.sendRequestMessage(offerActionRequestData, type)
    }

    override fun sendNotInterestedInOfferActionRequest(offerActionRequestData: OfferActionRequestData) {
        OfferNotInterestedFeed2.sendRequestMessage(offerActionRequestData)
    }

    /**
     * PREGAME and POST_LOGIN share the unclaimed-offers feed, SUBSEQUENT_BONUS goes through the
     * game-play status check, and other types send nothing. With no gamePlayManager the
     * subsequent-bonus request is silently skipped.
     */
    override fun sendUnclaimedOffersRequest(offerType: OfferType) {
        when (offerType) {
            OfferType.PREGAME, OfferType.POST_LOGIN -> {
               sendUnclaimedRequestMessage()
            }
            OfferType.SUBSEQUENT_BONUS -> {
                AppDep.dep.gamePlayManager?.checkGamePlayStatus(object : GamePlayInterface.GamePlayStatusListener {
                    override fun onReceiveGamePlayStatus(
                        sessionId: String,
                        gameTokenId: String,
                        isGamePlayActive: Boolean,
                        supportEventName: String
                    ) {
                        // The token from the status callback is resolved to a dictionary entry; a
                        // null provider or missing entry means no request, and a null gameToken is
                        // sent as an empty string.
                        AppDep.dep.gamesDictionaryProvider?.getGameDictionaryFromToken(
                            gameTokenId
                        )?.let {
                            requestSubsequentOffers(it.gameToken ?: "")
                        }
                    }
                })
            }
            else -> null
        }
    }

    /**
     * Loops until the queue is empty, so one call handles every pending event. Each cast relies on
     * the event's type tag matching its class, for example PREGAME_OFFERS_FEED_UPDATED must come
     * from a PregameOffersUiEventMessage.
     */
    override fun handleIncomingEvents() {
        while (hasUIEvents()) {
            val uiEvent = getUiEvent()
            when (uiEvent.uiEventType) {
                UIEventMessageType.PREGAME_OFFERS_FEED_UPDATED -> {
                    offerData = (uiEvent as PregameOffersUiEventMessage<*>).getOfferData()
                    sendFeedUpdated(OfferType.PREGAME)
                }
                UIEventMessageType.SUBSEQUENT_BONUS_OFFERS_FEED_UPDATED -> {
                    offerData = (uiEvent as SubsequentBonusOffersUiEvent<*>).getSubsequentBonusOfferData()
                    sendFeedUpdated(OfferType.SUBSEQUENT_BONUS)
                }
                else -> {
                }
            }
            // Every event, including types not matched above, is also passed to the base handler
            // after any offer update.
            super.handleIncomingEvents(uiEvent)
        }
    }

    override fun isShutdownRequired(): Boolean = true
}
