/*
 * Keeps one in-memory user session and answers authentication queries from that session's
 * authentication data.
 */
package com.calbeza.orchestrator.auth.providers;

import com.calbeza.orchestrator.auth.AuthenticationConstants;
import com.calbeza.orchestrator.auth.user.UserAuthenticationData;
import com.calbeza.orchestrator.auth.user.UserSession;

public final class DefaultAuthStateProvider implements AuthStateProvider {

    /**
     * Created eagerly and never reassigned, so getUser never returns null and every caller shares
     * the same session.
     */
    private UserSession user = new UserSession();

    @Override
    public UserSession getUser() {
        return user;
    }

    @Override
    public boolean isAuthenticated() {
        return getUser().getUserAuthenticationData().isAuthenticated();
    }

    @Override
    public void setAuthType(AuthenticationConstants.AuthMethods authMethods) {
        // Maps Standard to Standard, Pin to PrefersPin and Touch to PrefersTouch; any other method
        // leaves the current state unchanged.
        switch (authMethods){

            case Standard:
                getUser().getUserAuthenticationData().setCurrentState(UserAuthenticationData.UserAuthenticationState.Standard);
                break;
            case Pin:
                getUser().getUserAuthenticationData().setCurrentState(UserAuthenticationData.UserAuthenticationState.PrefersPin);
                break;
            case Touch:
                getUser().getUserAuthenticationData().setCurrentState(UserAuthenticationData.UserAuthenticationState.PrefersTouch);
                break;
            default:
                break;
        }
    }
}
