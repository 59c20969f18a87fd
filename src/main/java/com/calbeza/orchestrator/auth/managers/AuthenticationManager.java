/*
 * Contract for reading which login methods a country allows, refreshing them through a completion
 * callback, and invalidating the cached answer.
 */
package com.calbeza.orchestrator.auth.managers;

public interface AuthenticationManager {

    boolean isPasscodeAuthenticationAllowed();
    boolean isFingerprintAuthenticationAllowed();
    boolean isKeepMeLoggedInAuthenticationAllowed();
    void updateAuthenticationMethods(String countryCode, AuthenticationMethodsManager.AuthMethodsCompletion completionBlock);
    boolean isValid();
    void invalidate();
    String getCountryCode();
}
