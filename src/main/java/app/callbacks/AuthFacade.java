/*
 * Single access point for the authentication subsystem. It exposes the members link configuration,
 * the external web host, the dialog presentation layer and one manager each for login, logout,
 * session requests, session expiry and session limits. It also gives access to the login delegate,
 * the state and keep-me-logged-in providers and the current user session. It redeclares the
 * AuthenticationView callbacks, so one implementer both serves these components and receives the
 * auth events: login, logout, session request start and finish, expiry, limit reached and the
 * reality-check notices.
 */
package app.callbacks;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.autherror.AuthError2;
import keepmeloggedin.KeepMeLoggedInProvider;

import com.calbeza.component.interfaces.DialogModel;
import com.calbeza.orchestrator.auth.AuthDialogView;
import com.calbeza.orchestrator.auth.AuthenticationView;
import com.calbeza.component.interfaces.ResultReceiverWithSuccess;
import com.calbeza.orchestrator.auth.login.standard.StandardLoginDelegate;
import com.calbeza.orchestrator.auth.managers.AuthenticationManager;
import com.calbeza.orchestrator.auth.managers.AuthenticationManagerContract;
import com.calbeza.orchestrator.auth.managers.LoginController;
import com.calbeza.orchestrator.auth.managers.LoginRequestExecutor;
import com.calbeza.orchestrator.auth.managers.LogoutController;
import com.calbeza.orchestrator.auth.managers.SessionExpiryTimerControl;
import com.calbeza.orchestrator.auth.managers.SessionLimitTimerControl;
import com.calbeza.orchestrator.auth.managers.SessionRequestHandler;
import com.calbeza.orchestrator.auth.providers.AuthStateProvider;
import com.calbeza.orchestrator.auth.user.UserSession;

public interface AuthFacade extends AuthenticationView {
	@Override
	void registerBackKeyListener(EventParcelable listener);

	@Override
	void unRegisterBackKeyListener(EventParcelable listener);

	@Override
	void setSoftInputMode(int mode);

	LinksConfiguration getMembersConfiguration();

	WebHost getExternalAppConfiguration();

	AuthDialogView getPresentationLayer();

	AuthenticationManagerContract getExternalCallbacksManager();

	LoginController getLoginManager();

	LogoutController getLogoutManager();

	SessionRequestHandler getSessionRequestManager();

	SessionExpiryTimerControl getSessionExpiryManager();

	SessionLimitTimerControl getSessionLimitManager();

	AuthenticationManager getMembersServiceManager();

	LoginRequestExecutor getNetworkRequestManager();

	StandardLoginDelegate getStandardLoginProvider();

	AuthStateProvider getUserObjectProvider();

	KeepMeLoggedInProvider getKeepMeLoggedInProvider();

	/**
	 * Returns the current user session directly, next to the AuthStateProvider that is exposed
	 * separately above.
	 */
	UserSession getUser();

	@Override
	void addDialog(DialogModel dialog);

	@Override
	void willLogout(@NonNull ResultReceiverWithSuccess receiver);

	@Override
	void loggedIn();

	@Override
	void loggedOut();

	@Override
	void sessionRequestStarted();

	@Override
	void sessionExpired();

	@Override
	void sessionLimitReached();

	/**
	 * The user session and the error arrive in the same call, so an implementer has to check both
	 * to know how the request ended.
	 */
	@Override
	void sessionRequestFinished(UserSession user, AuthError2 error);

	@Override
	void realityChecksContinued(Bundle bundle);

	@Override
	void realityChecksAlertWillDisplay(Bundle bundle);

	@Override
	void realityChecksTimerIncremented(int increment);

	@Override
	void onAuthenticateTriggered();
}
