/*
 * Handles the nav-bar login button. When the authentication provider is initialised, a click
 * starts authentication. Failure and finish both call the shared completion listener, and a
 * failure with an error also reports it to ErrorHandler as an ErrorDictionary. The static notify
 * method broadcasts ON_LOGIN_FROM_NAVBAR_FINISHED as a UI event.
 */
package com.calbeza.orchestrator.providers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.autherror.AuthError2;

import com.calbeza.component.components.navigation.LoginButtonListener;
import com.calbeza.component.feeds.ErrorDictionary;
import com.calbeza.component.interfaces.CompletionListener;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.ProviderSetupAdapter;
import com.calbeza.orchestrator.auth.user.UserSession;
import com.calbeza.orchestrator.error.ErrorHandler;
import com.calbeza.orchestrator.interfaces.AuthenticationListener;
import com.calbeza.orchestrator.uiEvents.UiEventMessage;

public final class NavBarLoginHandler implements LoginButtonListener {

    /**
     * Shared completion target for every nav-bar login attempt; it is called once the attempt
     * fails or finishes.
     */
    private final CompletionListener onLoginFromNavBarCompletion = new ProviderSetupAdapter(5);

    public static void notifyLoginFromNavBarFinished() {
        postLoginFromNavBarFinished();
    }

    private static void postLoginFromNavBarFinished() {
        UiEventMessage.Companion.invoke(UIEventMessageType.ON_LOGIN_FROM_NAVBAR_FINISHED);
    }

    @Override
    public void onButtonLoginClicked() {
        // If the provider is not initialised, a click does nothing and no completion is signalled.
        if(AppDep.getDep().getAuthenticationProvider().isInitialised()){
            AppDep.getDep().getAuthenticationProvider().authenticate(new AuthenticationListener() {
                @Override
                public void authenticationProviderDidFail(@Nullable AuthError2 authError) {
                    // A null error skips reporting, but the completion below still runs.
                    if (authError != null) {
                        ErrorHandler.Companion.handleError(new ErrorDictionary(
                                authError.getErrorDomain(),
                                authError.getErrorCode(),
                                authError.getErrorDescription()));
                    }
                    onLoginFromNavBarCompletion.onComplete();
                }

                @Override
                public void authenticationProviderDidFinish(@Nullable UserSession userSession) {
                    onLoginFromNavBarCompletion.onComplete();
                }

                @Override
                public void authenticationProviderDidFinishLogin(@Nullable UserSession userSession, @NonNull CompletionListener completionListener) {
                    // Completes the listener passed in by the provider, not the nav-bar
                    // completion, so this path does not signal nav-bar completion.
                    completionListener.onComplete();
                }
            });
        }
    }
}
