package com.calbeza.component.components.members_menu;

import android.os.Bundle;

import com.calbeza.component.adapter_framework.AdapterItem;
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabData;
import com.calbeza.component.interfaces.AuthSessionRefreshCallback;
import com.calbeza.component.interfaces.FragmentTransitionHandler;
import com.calbeza.component.interfaces.ResultCallback2;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies the members menu with its item lists, balances, passcode and fingerprint settings, and
 * update messages.
 */
public interface MembersMenuView {
    /**
     * There are two overloads: one inserts into a plain list, the other into the my-offers tab
     * data.
     */
    void addDictionaryAtPosition(@NotNull ArrayList<AdapterItem> arrayList, int position, @NotNull AdapterItem adapterItem);

    void addDictionaryAtPosition(@NotNull MyOffersTabData myOffersTabData, int position, @NotNull AdapterItem adapterItem);

    @NotNull
    FragmentTransitionHandler createMenuFragment();

    @NotNull
    String getMenuFragmentTAG();

    String getUserName();

    void initIsBalancesVisible();

    boolean isBalancesVisible();

    boolean isValidItem(@NotNull AdapterItem it);

    void logout();

    void persistShowBalancePreference();

    void refreshSession(AuthSessionRefreshCallback authSessionRefreshCallback);

    void sendMenuMessageCountUpdate();

    void sendMenuOfferClaimUpdate(String offerID);

    void sendMenuOffersCountUpdate();

    void sendMenuOffersTabUpdate();

    void sendMenuUpdate();

    /**
     * The tab set here is what getMembersTabSelectedV8 reads back.
     */
    void setMembersTabSelectedV8(@NotNull MembersMenuTabsAdapterDelegate.TabType type);

    boolean shouldShowMyOffersCancelDialog(@NotNull AdapterItem clickedItem, Bundle analyticsParams);

    boolean shouldShowMyOffersTab();

    boolean shouldShowPreferencesTab();

    void shutdown();

    void toggleBalanceVisibility();

    int updateDictionary(@NotNull List<AdapterItem> dataSet, @NotNull MyOffersTabData myOffersTabData, @NotNull ResultCallback2 callback);

    boolean getProgressBarStatus();

    void sendProgressBarVisible(boolean visible);

    boolean hasMenuItems();

    boolean hasMenuRegulatoryItems();

    boolean isPasscodeAuthAllowed();

    boolean isFingerprintAuthAllowed();

    int getMyOffersTabAvailableCount();

    @NotNull
    MembersMenuTabsAdapterDelegate.TabType getMembersTabSelectedV8();

    MyOffersTabData getMyOffersTabData();

    int getUnreadMessagesCount();

    String getBaseHelpURL();

    String getBaseResponsibleGamblingURL();

    @NotNull
    List<AdapterItem> getMenuLinksDictionaryElements();

    @NotNull
    List<AdapterItem> getMenuPreferencesTabDictionaryElements();

    @NotNull
    List<AdapterItem> getMenuOfferTabDictionaryElements();

    @NotNull
    List<AdapterItem> getMenuRegulatoryLinksDictionaryElements();

    void enablePasscode(boolean enablePasscode);

    void enableFingerprint(boolean enableFingerprint);

    boolean passcodeIsEnabled();

    boolean fingerprintIsEnabled();

    void fetchData();

    boolean uiShouldDisablePasscode();

    boolean uiShouldDisableFingerprint();

    /**
     * Balances are strings, not numbers, so callers must parse them before doing any arithmetic.
     */
    String getWithdrawableBalance();

    String getNonWithdrawableBalance();

    String getTotalBalance();

    String getGamingTotalBalance();

    String getBonusBalance();

    String getBonusText();

    boolean isToggleBalanceEnabled();
}
