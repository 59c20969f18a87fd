/*
 * Gathers the web-host, location-state, link-configuration and account contracts into one
 * environment interface, and adds its own getters for build info, store source, base URLs, target
 * APIs and association numbers. Most members redeclare inherited methods with @Override, several
 * only to add @NotNull. Besides reading values, callers change country, location and domain state
 * through setters that are paired with matching getters.
 */
package com.calbeza.orchestrator;

import app.callbacks.LinksConfiguration;
import app.callbacks.WebHost;
import account.links.AccountInterface;
import com.calbeza.component.enums.Store;
import com.calbeza.component.interfaces.CompletionListener;
import com.calbeza.component.providers.DialogPriorities;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.interfaces.LocationState;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Declares no default bodies itself, so an implementer must write each method listed here.
 */
public interface AppEnvironment extends WebHost, LocationState, LinksConfiguration, AccountInterface {
    @Override
    void clearLocationData();

    @Override
    void dismissExternalNotifications();

    String getAPKSource();

    @Override
    String getAccountHistoryLink();

    @Override
    String getAccountLimitsLink();

    @Override
    @NotNull
    String getAdminArea();

    @Override
    String getAppVariant();

    int getAppVersionCode();

    String getAppVersionName();

    @Override
    String getBankLink();

    @Override
    @NotNull
    String getBaseCSPURL();

    @Override
    @NotNull
    String getBaseHelpURL();

    @Override
    @NotNull
    String getBaseMembersURL(String path);

    String getBaseMobileURL();

    String getBaseResponsibleGamblingURL();

    String getBaseWebProductURL();

    String getCSPAssociationNumber();

    String getCSPTargetAPI();

    String getCdnUrl();

    @Override
    @NotNull
    String getCompleteHelpURL(@NotNull String path);

    @Override
    @NotNull
    String getCompleteMembersURL(@NotNull String path);

    @Override
    boolean getCountryAllowed();

    @Override
    boolean getCountryChecked();

    @Override
    @NotNull
    String getCountryCode();

    String getDefaultHelpContactUrl();

    @Override
    String getDepositLink();

    @Override
    Locale getEnforcedLocale();

    @Override
    String getFormattedAmount(@NotNull Number number);

    String getGameManagementProductId();

    @Override
    String getGreeceFooterLink();

    String getHelpAssociationNumber();

    String getHelpTargetAPI();

    @Override
    String getHostedRedirectLink();

    String getLanguageCultureName();

    @Override
    boolean getLocationChecked();

    @Override
    String getLostLoginLink();

    String getMembersAssociationNumber();

    String getMembersTargetAPI();

    @Override
    String getMessagesLink();

    String getMobileAssociationNumber();

    String getMobileTargetAPI();

    @Override
    String getMyAccountLink();

    @Override
    String getOpenAccountLink();

    String getOperatingSystem();

    @Override
    String getPerformantDomain();

    @Override
    @NotNull
    String getPlatformID();

    @Override
    String getPreferencesLink();

    @Override
    @NotNull
    String getProductID();

    @Override
    @NotNull
    String getProductLoginType();

    String getProductType();

    String getRGAssociationNumber();

    String getRGTargetAPI();

    @Override
    boolean getShouldDisplaySimpleInactivityDialog();

    @Override
    boolean getShouldDisplaySimpleLoginDialog();

    @Override
    boolean getShouldRequestAuthMethods();

    @Override
    String getStepUpVerificationLink();

    @Override
    String getTransferLink();

    @Override
    @NotNull
    String getUserAgent();

    @Override
    String getWageringSummaryLink();

    String getWebProductAssociationNumber();

    String getWebProductTargetAPI();

    @Override
    String getWithdrawLink();

    /**
     * Takes a Store value while getAPKSource returns a String, so the two express the source in
     * different types.
     */
    boolean isAPKSource(Store store);

    @Override
    void loadMembersPage(@NotNull UIEventMessageType messageType, @NotNull DialogPriorities dialogPriorities, @NotNull CompletionListener completionListener);

    @Override
    void loadNotificationsUrl(@NotNull String url, @NotNull CompletionListener completionListener);

    @Override
    void openHelpLink(@NotNull String link);

    @Override
    void resetPerformantDomain();

    @Override
    void setCountryAllowed(boolean allowed);

    @Override
    void setCountryChecked(boolean checked);

    @Override
    void setCountryCode(String countryCode);

    @Override
    void setLocationChecked(boolean checked);

    @Override
    void setPerformantDomain(String domain);

    @Override
    boolean supportsDomainRedirection();
}
