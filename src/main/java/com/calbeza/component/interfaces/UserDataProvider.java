package com.calbeza.component.interfaces;

import com.calbeza.component.components.login.UserAuthenticationState;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the user's flags, balances, authentication counters and pipeline state.
 */
public interface UserDataProvider {
    
    // region User flags
    void setCurrentState(@NotNull final UserAuthenticationState authenticationState);
    /**
     * Flags read here depend on the state set through setCurrentState.
     */
    boolean isShowOffersContent();
    boolean isPlayAllowed();
    boolean isUserAuthenticated();
    
    void setHasSlotsSessionActive(boolean hasSlotsSessionActive);
    boolean hasSlotsSessionActive();
    
    boolean isUKUser();
    void setUserDataHasOffers(boolean hasOffers);
    boolean hasActiveOffers();
    // endregion
    
    // region User balances
    Double getWithdrawableWithoutAffectingBonusAmount();
    Double getBonusBalance();
    Double getWithdrawableBalance();
    Double getRingfencedBalance();
    Double getNonWithdrawableBalance();
    Double getTotalBalance();
    Double getGamingTotalBalance();
    // endregion
    
    // region User data
    @NotNull
    String getUsername();
    String getCurrencyCode();
    String getCurrencySymbol();
    /**
     * Unread members messages; the orchestrator's provider counts them from the unread messages
     * feed, a provider without that feed has none to report.
     */
    default int getUnreadMessageCount() {
        return 0;
    }
    // endregion
    
    /**
     * Provider of the loggedInTime as a Date
     *
     * @return {@link Date} as required
     */
    Date getLoggedInTime();
    
    // region User state
    void reset();
    /**
     * Counts PIN offers; read the count back through getTimesPinAuthOffered.
     */
    void incrementTimesPinOffered();
    /**
     * Resets the alternative authentication offer count that the getters below report.
     */
    void resetAlternativeAuthOfferedCount();
    // endregion
    
    
    // region User language
    void setLanguageId(int languageId);
    /**
     * Returns a primitive int, so there is no null state, unlike UserSession.getLanguageId.
     */
    int getLanguageId();
    // endregion
    
    // region User data validation specific functionality
    boolean isValidated();
    void setValidated(boolean isValidated);
    // endregion
    
    // region Pipeline specific functionality
    boolean pipelinePostChecksCompleted();
    void setPipelineFullyCompleted();
    // endregion
    
    // region Pin + Touch authentication ... functionality
    int getPinEntryAttempts();
    /**
     * The count is supplied by the caller; this interface has no increment method for it.
     */
    void setPinEntryAttempts(final int pinEntryAttempts);
    int getTimesTouchAuthOffered();
    int getTimesPinAuthOffered();
    // endregion
    
    // region Retrieval of values that came directly from the User data
    /**
     * Telebet reference
     *
     * @return {@link String} as required or null
     */
    String getTelebetReference();
    /**
     * Like the telebet reference, this may be null.
     */
    String getCodiceFiscale();
    String getLastLoginTime();
    // endregion
}
