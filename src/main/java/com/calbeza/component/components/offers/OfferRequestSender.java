package com.calbeza.component.components.offers;

import com.calbeza.component.enums.OfferType;
import com.calbeza.component.uiEvents.UIEventMessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Action requests carry OfferActionRequestData; only the claim request also names a
 * UIEventMessageType to use.
 */
public interface OfferRequestSender {
    void sendAcknowledgeOffersRequest(@NotNull OfferActionRequestData offerActionRequestData);
    void sendClaimOfferActionRequest(@NotNull OfferActionRequestData offerActionRequestData, @NotNull UIEventMessageType messageType);
    void sendNotInterestedInOfferActionRequest(@NotNull OfferActionRequestData offerActionRequestData);
    void sendOffersDataRequest(int fullBalance, @NotNull String name);
    void sendUnclaimedOffersRequest(@NotNull OfferType allUnclaimedOffers);
    OfferList getOfferData();
}
