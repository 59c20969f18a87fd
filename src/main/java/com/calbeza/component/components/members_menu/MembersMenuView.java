package com.calbeza.component.components.members_menu;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calbeza.component.adapter_framework.AdapterItem;
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabData;
import com.calbeza.component.interfaces.AuthSessionRefreshCallback;
import com.calbeza.component.interfaces.ResultCallback2;

import java.util.ArrayList;
import java.util.List;

/**
 * What the members menu screens (fragment, adapter delegates, tabs) ask of the members menu
 * provider: menu rows, balances, alternative login switches, tab selection and menu updates.
 */
public interface MembersMenuView {

    void initIsBalancesVisible();

    boolean fingerprintIsEnabled();

    boolean passcodeIsEnabled();

    boolean isFingerprintAuthAllowed();

    boolean isPasscodeAuthAllowed();

    boolean isBalancesVisible();

    boolean isToggleBalanceEnabled();

    void persistShowBalancePreference();

    @NonNull
    List<AdapterItem> getMenuLinksDictionaryElements();

    @NonNull
    List<AdapterItem> getMenuRegulatoryLinksDictionaryElements();

    @NonNull
    List<AdapterItem> getMenuPreferencesTabDictionaryElements();

    @NonNull
    List<AdapterItem> getMenuOfferTabDictionaryElements();

    int getUnreadMessagesCount();

    @NonNull
    String getBaseHelpURL();

    @NonNull
    String getBaseResponsibleGamblingURL();

    boolean hasMenuItems();

    boolean hasMenuRegulatoryItems();

    void logout();

    void refreshSession(@Nullable AuthSessionRefreshCallback callback);

    boolean uiShouldDisableFingerprint();

    boolean uiShouldDisablePasscode();

    void enableFingerprint(boolean enable);

    void enablePasscode(boolean enable);

    void fetchData();

    int getMyOffersTabAvailableCount();

    boolean isValidItem(@NonNull AdapterItem item);

    boolean getProgressBarStatus();

    @NonNull
    Fragment createMenuFragment();

    void sendProgressBarVisible(boolean progressBarStatus);

    @Nullable
    MyOffersTabData getMyOffersTabData();

    void addDictionaryAtPosition(@NonNull MyOffersTabData myOffersData, int atPosition, @NonNull AdapterItem dictionaryToInsert);

    void addDictionaryAtPosition(@NonNull ArrayList<AdapterItem> arrayList, int atPosition, @NonNull AdapterItem dictionaryToInsert);

    int updateDictionary(@NonNull List<AdapterItem> items, @NonNull MyOffersTabData myOffers, @NonNull ResultCallback2 completeListener);

    boolean shouldShowMyOffersCancelDialog(@NonNull AdapterItem item, @Nullable Bundle result);

    @Nullable
    String getUserName();

    @Nullable
    String getWithdrawableBalance();

    @Nullable
    String getBonusBalance();

    @Nullable
    String getNonWithdrawableBalance();

    @Nullable
    String getGamingTotalBalance();

    @Nullable
    String getTotalBalance();

    @Nullable
    String getBonusText();

    void toggleBalanceVisibility();

    void sendMenuUpdate();

    void sendMenuMessageCountUpdate();

    void sendMenuOffersCountUpdate();

    void sendMenuOffersTabUpdate();

    void sendMenuOfferClaimUpdate(@Nullable String offerId);

    boolean shouldShowMyOffersTab();

    boolean shouldShowPreferencesTab();

    @NonNull
    MembersMenuTabsAdapterDelegate.TabType getMembersTabSelectedV8();

    void setMembersTabSelectedV8(@NonNull MembersMenuTabsAdapterDelegate.TabType selectedTab);

    @NonNull
    String getMenuFragmentTAG();
}
