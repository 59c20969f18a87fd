/*
 * Holds the my-offers tab state and sends offer requests through feeds. MembersMenuMessage events
 * are queued by onEventMessage and applied in handleIncomingEvents. That method updates
 * myOffersTabData or myOffersTabAvailableCount, then builds a MyOffersEventMessage of the same
 * type. The count depends on the data: when a count event carries no OffersCount, the size of the
 * stored offer list is used. This means the order in which data and count events arrive changes
 * the result.
 */
package com.calbeza.orchestrator.providers

import com.calbeza.component.components.members_menu.myoffers_tab.DictionaryRequestAction
import com.calbeza.component.components.members_menu.myoffers_tab.MembersMenuMessage
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersEventMessage
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabContent
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabData
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabOffer
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabView
import com.calbeza.component.components.members_menu.myoffers_tab.OffersCount
import com.calbeza.component.components.offers.OfferActionRequestData
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.feeds.MyOffersFeed
import com.calbeza.orchestrator.feeds.OfferCancelFeed
import com.calbeza.orchestrator.feeds.OfferClaimFeed
import org.greenrobot.eventbus.Subscribe as EventSubscriber

class MyOffersTabProvider : BaseEventProvider(), MyOffersTabView {
    init {
        register()
    }

    private fun sendFeedUpdated(type: UIEventMessageType) {
        MyOffersEventMessage(type)
    }

    /**
     * Null until the first count event arrives. After that it is either the server count or the
     * number of loaded offers.
     */
    override var myOffersTabAvailableCount: Int? = null

    override var myOffersTabClaimActionData: DictionaryRequestAction? = null
    override var myOffersTabData: MyOffersTabData? = null

    override fun handleIncomingEvents() {
        while (hasUIEvents()) {
            val uiEvent = uiEvent
            when (uiEvent.uiEventType) {
                UIEventMessageType.MY_OFFERS_TAB_DATA_FEED_UPDATED -> {
                    // The as? cast stores null for a payload of another type instead of throwing,
                    // which clears any earlier data.
                    myOffersTabData = uiEvent.dataObject as? MyOffersTabData
                    sendFeedUpdated(UIEventMessageType.MY_OFFERS_TAB_DATA_FEED_UPDATED)
                }
                // For example, a payload without OffersCount and stored content listing 5 offers
                // sets the count to 5. If myOffersTabData is null or is not MyOffersTabContent,
                // the count is 0.
                UIEventMessageType.MY_OFFERS_TAB_AVAILABLE_COUNT_FEED_UPDATED -> {
                    // Without an explicit count, fall back to the number of offers already loaded
                    myOffersTabAvailableCount = if ((uiEvent.dataObject as? OffersCount) != null) {
                        (uiEvent.dataObject as? OffersCount)!!.count
                    } else {
                        (myOffersTabData as? MyOffersTabContent)?.myOffersTabDictionaryList?.size ?: 0
                    }
                    sendFeedUpdated(UIEventMessageType.MY_OFFERS_TAB_AVAILABLE_COUNT_FEED_UPDATED)
                }
                else -> {
                }
            }
            // The base handler sees every event, including the types this provider ignores.
            super.handleIncomingEvents(uiEvent)
        }
    }

    override fun isShutdownRequired(): Boolean { return true }

    @EventSubscriber
    fun onEventMessage(eventMessage: MembersMenuMessage<*>) {
        // Only queues the message; state changes happen later in handleIncomingEvents.
        addToUIEventQueue(eventMessage)
    }

    override fun sendMyOffersTabCancelActionRequest(myOffersTabDictionary: MyOffersTabOffer) {
        // Cancel and claim send the same four offer fields in the same order. Only claim also
        // passes CLAIM_ACTION_FROM_MY_OFFERS_TAB as the message type.
        OfferCancelFeed.sendRequestMessage(OfferActionRequestData(
            myOffersTabDictionary.offerCategory,
            myOffersTabDictionary.promotionType,
            myOffersTabDictionary.offerId,
            myOffersTabDictionary.offerToken)
        )
    }

    override fun sendMyOffersTabClaimActionRequest(myOffersTabDictionary: MyOffersTabOffer) {
        OfferClaimFeed.sendRequestMessage(OfferActionRequestData(
            myOffersTabDictionary.offerCategory,
            myOffersTabDictionary.promotionType,
            myOffersTabDictionary.offerId,
            myOffersTabDictionary.offerToken),
            UIEventMessageType.CLAIM_ACTION_FROM_MY_OFFERS_TAB)
    }

    override fun sendMyOffersTabDataRequest(refresh: Boolean) {
        // The refresh flag goes to the feed unchanged, and no local state is touched until the
        // data event arrives.
        MyOffersFeed.sendRequestMessage(refresh)
    }
}
