package com.calbeza.component.interfaces;

import com.calbeza.component.components.currency_formatter.CurrencyConfigParcel;

import org.jetbrains.annotations.NotNull;

/**
 * Session data, plus requests whose results arrive asynchronously.
 */
public interface UserSession extends LifecycleManager {
    
    String getCurrencyCodeFromCurrencyFormattingConfig();
    
    @NotNull
    String getCurrencySymbol();
    
    CurrencyConfigParcel getCurrencyFormatDictionary();
    
    String getTelebetReference();
    
    String getCodiceFiscale();
    
    String getLastLoginTime();
    
    String getCountryCode();
    
    // region API Calls
    
    void requestUnreadMessages();
    
    /**
     * A request only; read the result later through getCurrencyFormatDictionary.
     */
    void requestCurrencyFormattingConfig();
    
    /**
     * API call to retrieve a user balances
     *
     * @param receiver to receive success callback
     */
    void requestUserBalances(@NotNull ResultReceiverWithSuccess receiver);
    
    /**
     * API call to retrieve user related details
     *
     * @param detailsCallback to receive success callback
     */
    void requestUserDetails(@NotNull BundleResultReceiver detailsCallback);
    
    // endregion
    
    boolean getAgeVerified();
    
    boolean getCanSeeOffers();
    
    /**
     * Refreshed through requestUnreadMessages.
     */
    int getUnreadMessageCount();
    
    /**
     * Returns a boolean flag, not an amount.
     */
    boolean getLifetimeDeposit();
    
    boolean getPlayAllowed();
    
    String getUsername();
    
    String getUserHash();
    
    String getCustomerId();
    
    /**
     * Returns a boxed Integer, so it may be null, unlike the primitive int in UserDataProvider.
     */
    Integer getLanguageId();
    
    @Override
    boolean isShutdownRequired();
    
    @Override
    void reInitialise();
    
    @Override
    void shutdown();
    
    @Override
    void shutdownProcess();
}
