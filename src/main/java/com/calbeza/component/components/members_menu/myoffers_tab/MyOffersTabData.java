package com.calbeza.component.components.members_menu.myoffers_tab;

import android.os.Parcelable;

import com.calbeza.component.adapter_framework.AdapterItem;
import com.calbeza.component.feeds.MenuLink;

import org.jetbrains.annotations.NotNull;

public interface MyOffersTabData extends AdapterItem, Parcelable {

    /**
     * The interface constant and the companion's constant hold the same key string and must be
     * kept equal.
     */
    @NotNull
    String UPDATE_CLAIMED = "UPDATE_CLAIMED_KEY";

    /**
     * Shared stateless holder; the private constructor makes INSTANCE its only instance.
     */
    @NotNull MyOffersTabDataCompanion Companion = MyOffersTabDataCompanion.INSTANCE;

    MenuLink getNoOffersLink();

    String getNoOffersText();

    boolean getShouldUpdateClaimed();

    void removeDictionary(@NotNull AdapterItem item);

    void setNoOffersLink(MenuLink menuLink);

    void setNoOffersText(String content);

    void setShouldUpdateClaimed(boolean shouldUpdateClaimed);

    final class MyOffersTabDataCompanion {
        @NotNull
        public static final String UPDATE_CLAIMED = "UPDATE_CLAIMED_KEY";
        static final MyOffersTabDataCompanion INSTANCE = new MyOffersTabDataCompanion();

        private MyOffersTabDataCompanion() {}
    }
}
