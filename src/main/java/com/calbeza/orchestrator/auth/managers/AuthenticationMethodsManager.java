/*
 * Fetches and caches which login methods (standard, PIN, fingerprint, auto-login) a country code
 * allows. A call to updateAuthenticationMethods either answers at once from the cache or sends a
 * request through the alternative authentication provider. The answer comes back as a queued UI
 * event, which handleIncomingEvents routes to the list overload or to the failure path. Only one
 * request is in flight at a time: calls made meanwhile overwrite the pending country and
 * completion, and the response handlers restart the request when the pending country differs from
 * the one requested.
 */
package com.calbeza.orchestrator.auth.managers;

import app.callbacks.AuthFacade;

import com.calbeza.component.interfaces.UiEvent;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.auth.AuthenticationConstants.AuthMethods;
import com.calbeza.orchestrator.auth.providers.AbstractAuthProvider;
import com.calbeza.orchestrator.auth.uiEvents.ConfirmResultReceiver;

import events.TypedUiEventMessage;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public final class AuthenticationMethodsManager extends AbstractAuthProvider implements AuthenticationManager {

    public static final String TAG = "com.calbeza.orchestrator.auth.managers.p";

    public AuthenticationMethodsManager(AuthFacade authFacade) {
        super(authFacade);
        register();
    }

    //<editor-fold desc="Members">
    boolean isValid = false;
    String countryCode;
    /**
     * These defaults match resetAuthMethods: standard login is allowed and every other method is
     * off.
     */
    boolean standardAuthenticationAllowed = true;
    boolean passcodeAuthenticationAllowed = false;
    boolean fingerprintAuthenticationAllowed = false;
    boolean keepMeLoggedInAuthenticationAllowed = false;
    LoginRequestExecutor requestManager;
    AuthMethodsCompletion completionBlock;
    /**
     * True from sending a request until its success or failure event is handled, which blocks a
     * second concurrent request.
     */
    boolean isRequestingMethods = false;
    /**
     * Latest country asked for. After a response is handled it equals countryCode, so
     * requestPendingCountry returns false.
     */
    String pendingCountryCode;
    //</editor-fold>

    @Subscribe
    public void onEventMessage(TypedUiEventMessage message) {
        // Events are only queued here; the switch in handleIncomingEvents acts on them later.
        addToUIEventQueue(message);
    }

    //<editor-fold desc="Authentication Methods Control">
    public interface AuthMethodsCompletion {
        void completion(AuthenticationMethodsManager authenticationMethodsManager);
    }

    @Override
    public void updateAuthenticationMethods(String countryCode, AuthMethodsCompletion completionBlock) {
        // On a cache hit (valid result, same country ignoring case) the completion runs
        // synchronously and nothing is requested. A null country code makes equalsIgnoreCase throw
        // NullPointerException.
        if (isValid && countryCode.equalsIgnoreCase(this.countryCode)) {
            if (completionBlock != null) {
                completionBlock.completion(this);
            }
            return;
        }

        // Replacing the stored completion means only the latest caller is notified when the
        // in-flight request ends.
        this.completionBlock = completionBlock;
        pendingCountryCode = countryCode;

        // A request is already out, and its response handler checks pendingCountryCode. Example: a
        // request for GB is in flight and a call for DE arrives; when the GB response comes, DE is
        // requested and the GB list is discarded.
        if (isRequestingMethods) {
            return;
        }

        resetAuthMethods();
        this.countryCode = countryCode;
        isValid = false;
        isRequestingMethods = true;
        AppDep.getDep().getAlternativeAuthenticationProvider().requestAuthenticationMethods(this.countryCode);
    }

    public void updateAuthenticationMethods(List<String> authMethods) {

        isRequestingMethods = false;
        // A different country was asked for while this response was in flight, so this list is
        // ignored and a new request has been sent.
        if (requestPendingCountry()) {
            return;
        }

        // A null list keeps the defaults that resetAuthMethods set when the request began.
        if (authMethods != null) {
            standardAuthenticationAllowed = authMethods.contains(AuthMethods.Standard.getAuthType());
            fingerprintAuthenticationAllowed = authMethods.contains(AuthMethods.Fingerprint.getAuthType());
            keepMeLoggedInAuthenticationAllowed = authMethods.contains(AuthMethods.AutoLogin.getAuthType());
            passcodeAuthenticationAllowed = authMethods.contains(AuthMethods.Pin.getAuthType());
        }

        // The flags now stand for countryCode until invalidate() is called or a different country
        // is asked for.
        isValid = true;

        if (completionBlock != null) {
            completionBlock.completion(this);
        }

        // Cleared so a later response that has no new caller does not call the old callback again.
        completionBlock = null;
    }

    private void authenticationMethodsRequestDidFail() {

        isRequestingMethods = false;
        if (requestPendingCountry()) {
            return;
        }
        // A failure is cached as a valid answer with default flags, so later calls for the same
        // country hit the cache until invalidate() is called.
        isValid = true;
        resetAuthMethods();

        if (completionBlock != null) {
            completionBlock.completion(this);
        }
        completionBlock = null;
    }
    //</editor-fold>

    //<editor-fold desc="AuthenticationManager">
    public boolean isStandardAuthenticationAllowed() {
        return standardAuthenticationAllowed;
    }

    @Override
    public boolean isPasscodeAuthenticationAllowed() {
        return passcodeAuthenticationAllowed;
    }

    @Override
    public boolean isFingerprintAuthenticationAllowed() {
        return fingerprintAuthenticationAllowed;
    }

    @Override
    public boolean isKeepMeLoggedInAuthenticationAllowed() {
        return keepMeLoggedInAuthenticationAllowed;
    }

    @Override
    public boolean isValid() {
        return isValid;
    }

    @Override
    public void invalidate() {
        // Only the valid flag is cleared; the flags and country stay readable, and the next update
        // sends a new request even for the same country.
        this.isValid = false;
    }

    @Override
    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public void genericDismissRequest(ConfirmResultReceiver confirmResultReceiver) {
    }
    //</editor-fold>

    //<editor-fold desc="Helpers">
    private boolean requestPendingCountry() {
        // Returns false when there is no pending country or it matches the country just requested,
        // ignoring case, so the caller applies the response.
        if (pendingCountryCode == null || pendingCountryCode.equalsIgnoreCase(countryCode)) {
            return false;
        }
        // The caller has already cleared isRequestingMethods, so this call sends the new request
        // instead of returning early.
        updateAuthenticationMethods(pendingCountryCode, completionBlock);
        return true;
    }

    public void resetAuthMethods() {
        standardAuthenticationAllowed = true;
        passcodeAuthenticationAllowed = false;
        fingerprintAuthenticationAllowed = false;
        keepMeLoggedInAuthenticationAllowed = false;
    }

    /**
     * Resets the request bookkeeping but not the allowed-method flags, and returns this so it can
     * be chained after construction.
     */
    public AuthenticationMethodsManager init(LoginRequestExecutor requestManager) {
        this.requestManager = requestManager;
        countryCode = null;
        isValid = false;
        isRequestingMethods = false;
        completionBlock = null;
        pendingCountryCode = null;
        return this;
    }
    //</editor-fold>

    @Override
    public String getModuleTag() {
        return TAG;
    }

    @Override
    public void handleIncomingEvents() {
        UiEvent uiEvent;
        // Drains every queued event, handles the two method-result types, and passes each event on
        // to the base class.
        while (this.hasUIEvents()) {
            uiEvent = this.getUiEvent();
            UIEventMessageType uiEventMessageType = uiEvent.getUIEventType();

            switch (uiEventMessageType) {

                case AUTHENTICATION_METHODS_API:
                    // The cast assumes that an event of this type arrived as a
                    // TypedUiEventMessage.
                    this.updateAuthenticationMethods(((TypedUiEventMessage)uiEvent).getAuthenticationMethods());
                    break;

                case AUTHENTICATION_METHODS_FAIL:
                    this.authenticationMethodsRequestDidFail();
                    break;
            }

            super.handleIncomingEvents(uiEvent);
        }
    }
}
