/*
 * Reports a country code check as either a validity verdict or a failure to complete it.
 */
package com.calbeza.orchestrator.interfaces;

public interface CountryCodeCallback {
    void onCountryCodeValidated(boolean isValid);
    void onCountryCodeFailure();
}
