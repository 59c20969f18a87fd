/*
 * A feature toggle over authentication parameters: the constructor stores the given enum values in
 * a set, and isEnabled reports whether any stored value carries the requested integer id.
 */
package com.calbeza.orchestrator.providers;

import com.calbeza.component.interfaces.FeatureToggle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class AuthenticationProviderParameters implements FeatureToggle {

    private final Set<AuthenticationParameters> authenticationParameters;

    public AuthenticationProviderParameters(AuthenticationParameters... authenticationParams) {

        // The set drops duplicates; with no arguments, nothing is enabled.
        authenticationParameters = new HashSet<>(Arrays.asList(authenticationParams));
    }

    @Override
    public boolean isEnabled(int id) {

        boolean isEnabled = false;

        for (AuthenticationParameters param : authenticationParameters) {
            // Matching is by numeric value, so isEnabled(2) is true only when
            // simpleInactivityDialog was passed; unknown ids give false.
            if (param.getValue() == id) {
                isEnabled = true;
                break;
            }
        }

        return isEnabled;
    }

    public enum AuthenticationParameters {

        simpleLoginDialog(1),
        simpleInactivityDialog(2);

        final int value;

        AuthenticationParameters(int value) {

            this.value = value;
        }

        public int getValue() {

            return this.value;
        }
    }
}
