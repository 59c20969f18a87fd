/*
 * Holds location-check state: flags for whether location and country were checked and whether the
 * country is allowed, a performant domain with reset, a country code setter and a clear-all.
 */
package com.calbeza.orchestrator.interfaces;

public interface LocationState {
    boolean getLocationChecked();
    boolean getCountryChecked();
    boolean getCountryAllowed();
    String getPerformantDomain();
    void setLocationChecked(boolean locationChecked);
    void setCountryChecked(boolean countryChecked);
    void setCountryAllowed(boolean newValue);
    void setPerformantDomain(String performantDomain);
    void resetPerformantDomain();
    void clearLocationData();

    void setCountryCode(String countryCode);
}
