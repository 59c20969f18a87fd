package com.calbeza.component.components.members_menu.myoffers_tab;

import org.jetbrains.annotations.NotNull;

public interface MyOffersTabView {

    DictionaryRequestAction getMyOffersTabClaimActionData();

    void sendMyOffersTabClaimActionRequest(@NotNull MyOffersTabOffer data);

    void sendMyOffersTabCancelActionRequest(@NotNull MyOffersTabOffer component);

    /**
     * Boxed Integer, unlike the presenter's int; unboxing a null value throws
     * NullPointerException.
     */
    Integer getMyOffersTabAvailableCount();

    void sendMyOffersTabDataRequest(boolean silent);

    MyOffersTabData getMyOffersTabData();
}
