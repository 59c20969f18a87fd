package keepmeloggedin;

import app.autherror.AuthError2;
import app.callbacks.AuthFacade;

import com.calbeza.orchestrator.auth.AuthenticationConstants;
import com.calbeza.orchestrator.auth.managers.AnalyticsFacade;
import com.calbeza.orchestrator.auth.managers.LoginController;
import com.calbeza.orchestrator.auth.providers.AbstractAuthProvider;
import com.calbeza.orchestrator.auth.uiEvents.ConfirmResultReceiver;
import com.calbeza.orchestrator.auth.user.UserSession;

import java.util.HashMap;

/**
 * Sends the stored token through the login manager with itself as the login delegate. Success
 * finishes the login as the standard provider does; a failure the library can handle falls back to
 * the standard login dialog.
 */
public final class DefaultKeepMeLoggedInProvider extends AbstractAuthProvider implements KeepMeLoggedInProvider, LoginController.LoginDelegate {

    public static final String TAG = "keepmeloggedin.DefaultKeepMeLoggedInProvider";

    public DefaultKeepMeLoggedInProvider(AuthFacade authFacade) {
        super(authFacade);
    }

    @Override
    public void executeKeepMeLoggedInReAuthenticationRequest() {
        getLoginManager().executeKeepMeLoggedInReAuthenticationRequest(this);
    }

    @Override
    public void loginSuccess(LoginController loginController, UserSession userSession) {
        HashMap<String, String> details = new HashMap<>();
        details.put("Auth Type", AuthenticationConstants.AuthMethods.AutoLogin.getAuthType());
        AnalyticsFacade.get().tagEvent("Login", details);
        loginDidAuthenticateUser();
    }

    @Override
    public void loginDidFail(LoginController loginController, AuthError2 error) {
        if (error.cannotBeHandledWithinLibrary()) {
            loginDidFail(error);
        } else {
            handleLoginFailed();
        }
    }

    @Override
    public void genericDismissRequest(ConfirmResultReceiver callback) {
    }

    @Override
    public void handleIncomingEvents() {
        while (hasUIEvents()) {
            handleIncomingEvents(getUiEvent());
        }
    }

    @Override
    public String getModuleTag() {
        return TAG;
    }
}
