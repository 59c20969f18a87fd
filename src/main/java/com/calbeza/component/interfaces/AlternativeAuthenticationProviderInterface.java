package com.calbeza.component.interfaces;

import java.util.List;

/**
 * Sets up and removes the alternative logins (fingerprint, PIN) and fetches their validation rules.
 */
public interface AlternativeAuthenticationProviderInterface extends LifecycleManager {

    enum AuthenticationMethod {
        Fingerprint,
        Pin,
        Unknown
    }

    List<String> getPatterns();

    List<String> getSpecificInvalidPins();

    void setAlternativeLogin(String pin, AuthenticationMethod authenticationMethod);

    void removeAlternativeLogin();

    void requestAltAuthValidationRules(AuthenticationMethod authenticationMethod);

    void requestAuthenticationMethods(String countryCode);

    void requestAuthenticationState();
}
