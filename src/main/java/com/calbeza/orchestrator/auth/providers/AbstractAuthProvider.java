/*
 * Base for authentication providers that reach every collaborator (user session, login and members
 * managers, presentation layer, external callbacks) through the AuthFacade passed to the
 * constructor. Login outcomes flow through two methods. loginDidFail clears session state and
 * sends the error either to the host app or to an in-library alert. loginDidAuthenticateUser
 * broadcasts success and hands the user to the external callbacks. Dialog events from the event
 * bus are queued by the base class and dispatched back through handleIncomingEvents, where generic
 * dismiss requests go to the subclass's genericDismissRequest.
 */
package com.calbeza.orchestrator.auth.providers;

import app.callbacks.AuthFacade;
import app.callbacks.LinksConfiguration;
import app.callbacks.WebHost;
import app.autherror.AuthError2;
import app.uievent.UiEventMessage;
import app.uimessage.StatusCallbackMessage;

import com.calbeza.component.interfaces.UiEvent;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.auth.AuthDialogView;
import com.calbeza.orchestrator.auth.Authentication;
import com.calbeza.orchestrator.auth.login.standard.StandardLoginDelegate;
import com.calbeza.orchestrator.auth.login.standard.StandardLoginStatus;
import com.calbeza.orchestrator.auth.managers.AuthenticationManager;
import com.calbeza.orchestrator.auth.managers.AuthenticationManagerContract;
import com.calbeza.orchestrator.auth.managers.LoginController;
import com.calbeza.orchestrator.auth.uiEvents.ConfirmResultReceiver;
import com.calbeza.orchestrator.auth.uiEvents.DialogEventMessage;
import com.calbeza.orchestrator.auth.user.UserAuthenticationData;
import com.calbeza.orchestrator.auth.user.UserSession;

import org.greenrobot.eventbus.Subscribe;

public abstract class AbstractAuthProvider extends BaseEventProvider {

    /**
     * Only source of collaborators: the getters below read through it on each call, so whatever
     * the facade returns at call time is used.
     */
    private final AuthFacade authenticationManagementInterface;

    public AbstractAuthProvider(AuthFacade authenticationManagementInterface){
        this.authenticationManagementInterface = authenticationManagementInterface;
    }

    public WebHost getExternalAppConfiguration(){
        return authenticationManagementInterface.getExternalAppConfiguration();
    }

    public AuthFacade getManagementInterface() {
        return authenticationManagementInterface;
    }

    public LinksConfiguration getMembersConfiguration(){
        return authenticationManagementInterface.getMembersConfiguration();
    }

    /**
     * Clears both the user session and its authentication data before reporting, so neither path
     * sees a half-logged-in user. Errors flagged as not handleable within the library go to the
     * host's external callbacks. All others send the loading-dialog dismiss request and then show
     * the standard login FAILED alert.
     */
    public void loginDidFail(AuthError2 error2){
        getUser().reset();
        getUserAuthenticationData().resetAuthenticationData();
        if (error2.cannotBeHandledWithinLibrary()){
            getExternalCallbacksManager().authenticationDidFail(error2);
        }else{
            alertForLoginFailedError();
        }
    }

    private void alertForLoginFailedError(){
        sendDismissLoadingDialog();
        getPresentationLayer().presentGeneralSetupError(getStandardLoginProvider().getAlertParameters(StandardLoginStatus.FAILED));
    }

    private StandardLoginDelegate getStandardLoginProvider() {
        return authenticationManagementInterface.getStandardLoginProvider();
    }

    /**
     * Static so it can be passed as a method reference to authenticationDidFinishLogin; it
     * resolves its target through Authentication.getDep() at call time, not through this
     * provider's facade.
     */
    private static void presentPostModals() {
        Authentication.getDep().presentPostModals();
    }

    // region Public Methods

    @Override
    public void handleIncomingEvents(UiEvent uiEvent) {
        // Only generic dialog dismissals are handled here, and the cast relies on every event of
        // that type being a DialogEventMessage. Every event, handled or not, is then passed on to
        // the base handler.
        switch (uiEvent.getUIEventType()){
            case AUTH_GENERIC_DIALOG_DISMISS:
                genericDismissRequest(((DialogEventMessage) uiEvent).getCallback());
                break;
        }
        super.handleIncomingEvents(uiEvent);
    }

    /**
     * Receives the callback carried by the dismiss event, so the subclass decides how the
     * dismissal is carried out and reported.
     */
    public abstract void genericDismissRequest(ConfirmResultReceiver callback);

    public void handleLoginFailed() {
        getLoginManager().handleLoginFailed();
    }

    // endregion
    
    
    // region Getters

    public AuthenticationManagerContract getExternalCallbacksManager()
    {
        return authenticationManagementInterface.getExternalCallbacksManager();
    }

    public LoginController getLoginManager() {
        return authenticationManagementInterface.getLoginManager();
    }

    public AuthenticationManager getMembersServiceManager(){
        return authenticationManagementInterface.getMembersServiceManager();
    }

    public AuthDialogView getPresentationLayer() {
        return authenticationManagementInterface.getPresentationLayer();
    }

    public UserSession getUser()
    {
        return authenticationManagementInterface.getUser();
    }

    /**
     * hasUserAuthenticationData reports false when the session's authentication data is null; the
     * session itself is taken as present.
     */
    public UserAuthenticationData getUserAuthenticationData(){
        return getUser().getUserAuthenticationData();
    }

    public boolean hasUserAuthenticationData() {
        return getUserAuthenticationData() != null;
    }

    // endregion

    public void loginDidAuthenticateUser() {
        // Posts the success UI event first, then gives the external callbacks the user together
        // with presentPostModals as a follow-up action for them to invoke.
        UiEventMessage.Companion.invoke(UIEventMessageType.CLIENT_DID_LOGIN_SUCCESSFULLY,null);
        getExternalCallbacksManager().authenticationDidFinishLogin(getUser(),AbstractAuthProvider::presentPostModals);
    }

    /**
     * Bus events are queued rather than handled on arrival; the base class's EventQueue delivers
     * them once its foreground check passes.
     */
    @Subscribe
    public void onEvent(DialogEventMessage dialogEventMessage) {
        addToUIEventQueue(dialogEventMessage);
    }

    // region UI
    public void sendDismissLoadingDialog(){
        // Sent as a status callback message rather than a UI event message, with no payload.
        StatusCallbackMessage.Companion.invoke(UIEventMessageType.AUTH_LOADING_DIALOG_DISMISS_REQUEST,null);
    }
    // endregion

}
