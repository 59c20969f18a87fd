package com.calbeza.component.components.offers

import com.calbeza.component.enums.OfferType
import com.calbeza.component.uiEvents.UIEventMessageType

/**
 * Action requests carry OfferActionRequestData; only the claim request also names a
 * UIEventMessageType to use.
 */
interface OfferRequestSender {
    fun sendAcknowledgeOffersRequest(offerActionRequestData: OfferActionRequestData)
    fun sendClaimOfferActionRequest(offerActionRequestData: OfferActionRequestData, messageType: UIEventMessageType)
    fun sendNotInterestedInOfferActionRequest(offerActionRequestData: OfferActionRequestData)
    fun sendOffersDataRequest(fullBalance: Int, name: String)
    fun sendUnclaimedOffersRequest(offerType: OfferType)
    val offerData: OfferList?
}
