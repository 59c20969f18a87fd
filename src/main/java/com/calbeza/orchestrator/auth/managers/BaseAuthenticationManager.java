/*
 * Base for authentication managers that reach every collaborator through the one AuthFacade given
 * to the constructor. These include logout, the session expiry and limit timers, session and
 * network login requests, the presentation layer, keep-me-logged-in and configuration. Each getter
 * delegates on every call without caching, so subclasses see whatever the facade returns at that
 * moment. It also gives default BaseEventProvider behaviour: no handling of incoming events, and
 * always reporting the app as in the foreground.
 */
package com.calbeza.orchestrator.auth.managers;

import app.callbacks.AuthFacade;
import app.callbacks.LinksConfiguration;
import app.callbacks.WebHost;

import com.calbeza.orchestrator.auth.AuthDialogView;
import com.calbeza.orchestrator.auth.login.standard.StandardLoginDelegate;
import com.calbeza.orchestrator.auth.providers.AuthStateProvider;
import com.calbeza.orchestrator.auth.providers.BaseEventProvider;
import com.calbeza.orchestrator.auth.user.UserAuthenticationData;
import com.calbeza.orchestrator.auth.user.UserSession;

import keepmeloggedin.KeepMeLoggedInProvider;

public abstract class BaseAuthenticationManager extends BaseEventProvider {
    /**
     * Set once at construction and read by every getter, so it must be non-null for any of them to
     * work.
     */
    private final AuthFacade authenticationManagementInterface;

    public BaseAuthenticationManager(AuthFacade authFacade) {
        this.authenticationManagementInterface = authFacade;
    }

    public AuthFacade getManagementInterface() {
        return this.authenticationManagementInterface;
    }

    public WebHost getExternalAppConfiguration() {
        return this.authenticationManagementInterface.getExternalAppConfiguration();
    }

    public KeepMeLoggedInProvider getKeepMeLoggedInProvider() {
        return this.authenticationManagementInterface.getKeepMeLoggedInProvider();
    }

    public LinksConfiguration getMembersConfiguration() {
        return this.authenticationManagementInterface.getMembersConfiguration();
    }

    public LogoutController getLogoutManager() {
        return this.authenticationManagementInterface.getLogoutManager();
    }

    public AuthenticationManager getMembersServiceManager() {
        return this.authenticationManagementInterface.getMembersServiceManager();
    }

    public LoginRequestExecutor getNetworkRequestManager() {
        return this.authenticationManagementInterface.getNetworkRequestManager();
    }

    public AuthDialogView getPresentationLayer() {
        return this.authenticationManagementInterface.getPresentationLayer();
    }

    public SessionExpiryTimerControl getSessionExpiryManager() {
        return this.authenticationManagementInterface.getSessionExpiryManager();
    }

    public SessionLimitTimerControl getSessionLimitManager() {
        return this.authenticationManagementInterface.getSessionLimitManager();
    }

    public SessionRequestHandler getSessionRequestManager() {
        return this.authenticationManagementInterface.getSessionRequestManager();
    }

    public StandardLoginDelegate getStandardLoginProvider() {
        return this.authenticationManagementInterface.getStandardLoginProvider();
    }

    public UserSession getUser() {
        return this.authenticationManagementInterface.getUser();
    }

    public UserAuthenticationData getUserAuthenticationData() {
        // Goes through getUser(), so it needs the facade to hold a non-null session; otherwise the
        // chained call throws NullPointerException.
        return getUser().getUserAuthenticationData();
    }

    public AuthStateProvider getUserObjectProvider() {
        return this.authenticationManagementInterface.getUserObjectProvider();
    }

    /**
     * Does nothing here; a subclass must override it to react to incoming events.
     */
    @Override // com.calbeza.orchestrator.auth.providers.BaseEventProvider
    public void handleIncomingEvents() {
    }

    /**
     * Always true here, unless a subclass overrides it.
     */
    @Override // com.calbeza.orchestrator.auth.providers.BaseEventProvider
    public boolean isAppInForeground() {
        return true;
    }
}
