/*
 * Receives UI-related messages from an EventBus, puts each one on an inherited UI event queue, and
 * later drains that queue in uiReadyToBeUpdated. The drain switches on each event's type and hands
 * it to the presentation layer, to providers from AppDep or AppDepComponent, or to the activity
 * window. The lifecycle methods decide through pipeline and validation state, plus the
 * didConfigChange and alreadyStarted flags, whether a start shows the splash screen, runs the
 * initialisation sequence, re-initialises, or does nothing. Members screens that need
 * authentication go through the authentication provider first and are re-dispatched as messages
 * instead of being shown directly.
 */
package com.calbeza.orchestrator.activities;

import org.greenrobot.eventbus.Subscribe;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.ResultReceiver;

import app.analytics2.AnalyticsTracker;
import app.autherror.AuthError2;
import app.listeners.BackKeyListener;
import app.timer.ParcelableListener;
import app.uievent.message.DelegatingUiEventMessage;
import app.uievent.message.FlaggedUiEventMessage;
import app.messages.UrlEventMessage;
import app.messages.UrlMessage;
import loggedin.ParcelableUIEvent;
import push.notifications.NotificationsProvider;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.R;
import com.calbeza.component.components.gameinfo.UIEventMessage;
import com.calbeza.component.components.gamepod.GameDictionary;
import com.calbeza.component.components.members_menu.MembersData;
import com.calbeza.component.components.members_menu.MembersData.MembersScreenType;
import com.calbeza.component.components.members_menu.TypedEventMessage;
import com.calbeza.component.components.permissions.PermissionsMessage;
import com.calbeza.component.components.splash_screen.SplashScreenFragment;
import com.calbeza.component.components.webviews.members.MembersWebViewMessage;
import com.calbeza.component.feeds.ErrorDictionary;
import com.calbeza.component.feeds.GameDetailData;
import com.calbeza.component.interfaces.CompletionListener;
import com.calbeza.component.interfaces.PresentationLayerProvider;
import com.calbeza.component.interfaces.UiEvent;
import com.calbeza.component.uiEvents.ComponentUIEventMessage;
import com.calbeza.component.uiEvents.DialogUIEventMessage;
import com.calbeza.component.uiEvents.SimpleUIEventMessage;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.component.uiEvents.UIEventMessage_InAppBrowserUrl;
import com.calbeza.component.uiEvents.SystemUIVisibilityMessage;
import com.calbeza.component.uiEvents.SaveGameDetailUIEventMessage;
import com.calbeza.component.uiEvents.GameplayStatusUIEventMessage;
import com.calbeza.component.uiEvents.ParcelUIEventMessage;
import com.calbeza.component.uiEvents.PresentationUIEventMessage;
import com.calbeza.logging.LogLevel;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.PresentationLayer;
import com.calbeza.orchestrator.analytics.AnalyticsHandler;
import com.calbeza.orchestrator.auth.user.UserSession;
import com.calbeza.orchestrator.error.ErrorHandler;
import com.calbeza.orchestrator.feeds.Mars;
import com.calbeza.orchestrator.interfaces.AuthenticationListener;
import com.calbeza.orchestrator.providers.AuthSessionProvider;
import com.calbeza.orchestrator.uiEvents.StringUIEventMessage;
import com.calbeza.orchestrator.uiEvents.AutoDispatchUIEventMessage;
import com.calbeza.orchestrator.uiEvents.DataUIEventMessage;
import com.calbeza.orchestrator.uiEvents.EmptyUIEventMessage;
import com.calbeza.orchestrator.uiEvents.FragmentsInBackStackUiEvent;
import com.calbeza.orchestrator.uiEvents.PersistentUiEventMessage;
import com.calbeza.orchestrator.uiEvents.ResultUIEventMessage;
import com.calbeza.orchestrator.uiEvents.ScreenUiEventMessage;
import com.calbeza.orchestrator.uiEvents.UiEventMessage;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements PresentationLayerProvider {

    /**
     * Fully qualified class name, returned by getTag.
     */
    private static final String TAG = "com.calbeza.orchestrator.activities.MainActivity";
    /**
     * Static so that it outlives the instance that sets it. onStop sets it when the activity is
     * stopping for a configuration change, and the recreated instance's onStart reads it to skip
     * startReInitialisationSequence and then clears it. For example, on rotation the old
     * instance's onStop sets it to true, and the new onStart shows the main screen only if needed,
     * skips re-initialisation, and resets it to false.
     */
    private static boolean didConfigChange = false;
    /**
     * Set in onCreate when the activity is recreated from saved state with a validated profile, so
     * that onStart neither shows the splash screen nor starts initialisation again. Cleared in
     * every onStop.
     */
    private boolean alreadyStarted = false;

    /**
     * Each subscriber overload is chosen by the EventBus from the posted message's type. None of
     * them acts on delivery; the message waits on the queue until uiReadyToBeUpdated takes it and
     * switches on its event type.
     */
    @Subscribe
    public void onEventMessage(final UrlMessage urlMessage) {
        addToUIEventQueue(urlMessage);
    }

    /**
     * The NAV_OAUTH_OPEN_URL case casts the queued event to UrlEventMessage before passing it to
     * the OAuth provider.
     */
    @Subscribe
    public void onEventMessage(final UrlEventMessage oauthOpenUrlMessage) {
        addToUIEventQueue(oauthOpenUrlMessage);
    }

    @Subscribe
    public void onEventMessage(final UIEventMessage gameInfoMessage) {
        addToUIEventQueue(gameInfoMessage);
    }

    @Subscribe
    public void onEventMessage(final TypedEventMessage<?> membersLinkMessage) {
        addToUIEventQueue(membersLinkMessage);
    }

    /**
     * The MEMBERS_SESSION_EXPIRED case casts the queued event to this type to read the members URL
     * to restore after re-authentication.
     */
    @Subscribe
    public void onEventMessage(final MembersWebViewMessage membersWebViewMessage) {
        addToUIEventQueue(membersWebViewMessage);
    }

    @Subscribe
    public void onEventMessage(final ComponentUIEventMessage resultUIEventMessage) {
        addToUIEventQueue(resultUIEventMessage);
    }

    @Subscribe
    public void onEventMessage(final DialogUIEventMessage<?> simpleDialog) {
        // A dialog with a stacking model is shown once, by DialogQueueManager's presentation message.
        if (simpleDialog.getStackingDialogModel() == null) addToUIEventQueue(simpleDialog);
    }

    @Subscribe
    public void onEventMessage(final SaveGameDetailUIEventMessage saveGameDetailUIEventMessage) {
        addToUIEventQueue(saveGameDetailUIEventMessage);
    }

    /**
     * The GAMEPLAY_STATUS_CHECK case casts the queued event to this type to get the receiver that
     * checkGameplayStatus answers.
     */
    @Subscribe
    public void onEventMessage(final GameplayStatusUIEventMessage gameplayStatusUIEventMessage) {
        addToUIEventQueue(gameplayStatusUIEventMessage);
    }

    @Subscribe
    public void onEventMessage(final ParcelUIEventMessage removeGamePlay) {
        addToUIEventQueue(removeGamePlay);
    }

    /**
     * The IN_APP_BROWSER_URL case casts the queued event to this type to read the browser type and
     * the URL.
     */
    @Subscribe
    public void onEventMessage(final UIEventMessage_InAppBrowserUrl gameInfoLoadingMessage) {
        addToUIEventQueue(gameInfoLoadingMessage);
    }

    @Subscribe
    public void onEventMessage(final PresentationUIEventMessage presentationUIEventMessage) {
        addToUIEventQueue(presentationUIEventMessage);
    }

    /**
     * The orientation, UI visibility and keyboard cases all cast the queued event to this type and
     * read or write its single visibility value.
     */
    @Subscribe
    public void onEventMessage(final SystemUIVisibilityMessage systemUIVisibilityMessage) {
        addToUIEventQueue(systemUIVisibilityMessage);
    }

    @Subscribe
    public void onEventMessage(final UiEventMessage uiEventMessage) {
        addToUIEventQueue(uiEventMessage);
    }

    @Subscribe
    public void onEventMessage(final DataUIEventMessage dataUiEventMessage) {
        addToUIEventQueue(dataUiEventMessage);
    }

    @Subscribe
    public void onEventMessage(final EmptyUIEventMessage emptyUiEventMessage) {
        addToUIEventQueue(emptyUiEventMessage);
    }

    @Subscribe
    public void onEventMessage(final PersistentUiEventMessage persistentUiEventMessage) {
        addToUIEventQueue(persistentUiEventMessage);
    }

    /**
     * The ARE_FRAGMENTS_IN_BACKSTACK_REQUEST case answers this message by calling back on it
     * instead of showing anything.
     */
    @Subscribe
    public void onEventMessage(final FragmentsInBackStackUiEvent fragmentsInBackStackUiEvent) {
        addToUIEventQueue(fragmentsInBackStackUiEvent);
    }

    /**
     * The POSTLOGIN_MODAL_DISMISSED case casts the queued event to this type to read whether
     * redirection to members is needed.
     */
    @Subscribe
    public void onEventMessage(final ParcelableUIEvent parcelableUIEvent) {
        addToUIEventQueue(parcelableUIEvent);
    }

    @Subscribe
    public void onEventMessage(final DelegatingUiEventMessage modalsDismissEvent) {
        addToUIEventQueue(modalsDismissEvent);
    }

    @Subscribe
    public void onEventMessage(final FlaggedUiEventMessage flaggedUiEventMessage) {
        addToUIEventQueue(flaggedUiEventMessage);
    }

    @Subscribe
    public void onEventMessage(final SimpleUIEventMessage<?> applicationErrorMessage) {
        addToUIEventQueue(applicationErrorMessage);
    }

    /**
     * The FIREBASE_SET_CURRENT_SCREEN case casts the queued event to this type to read the screen
     * name for analytics.
     */
    @Subscribe
    public void onEventMessage(final ScreenUiEventMessage<?> screenUiEventMessage) {
        addToUIEventQueue(screenUiEventMessage);
    }

    /**
     * Answers a gameplay status query with a Bundle built from the presentation layer.
     * GAMEPLAY_IS_PRELOADED is always written, but WEBVIEW_URL is only written when a preloaded
     * gameplay web view fragment exists, so a receiver must check the flag before reading the URL.
     * Both game tokens are written in every case.
     */
    private void checkGameplayStatus(final ResultReceiver gameplayStatusResultReceiver) {
        Bundle gameplayData = new Bundle();
        if (getPresentationLayer().hasPreloadedGamePlayWebViewFragment()) {
            gameplayData.putBoolean("GAMEPLAY_IS_PRELOADED", true);
            gameplayData.putString("WEBVIEW_URL", getPresentationLayer().getCurrentGamePlayUrl());
        } else {
            gameplayData.putBoolean("GAMEPLAY_IS_PRELOADED", false);
        }
        gameplayData.putString("CURRENTLY_VIEWING_GAME_TOKEN", getPresentationLayer().getCurrentGameInfoToken());
        gameplayData.putString("CURRENTLY_LOADED_GAME_TOKEN", getPresentationLayer().getCurrentGamePlayToken());
        // The result code is always 0; all information travels in the bundle.
        gameplayStatusResultReceiver.send(0, gameplayData);
    }

    /**
     * The push notifications provider may be absent from AppDep. When it is null nothing is
     * registered and the feature stays off for this activity. Called from onCreate after
     * super.onCreate.
     */
    private void initPushNotificationsFeature() {
        final NotificationsProvider notificationsProvider = AppDep.getDep().getPushNotificationsProvider();

        if (notificationsProvider == null) return;

        notificationsProvider.registerForNotificationsPermissionResult(this);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Subscribe
    public void handleLoadMembersUrl(final StringUIEventMessage stringUIEventMessage) {
        addToUIEventQueue(stringUIEventMessage);
    }

    @Subscribe
    public void handleLocationServicesUpdate(final ResultUIEventMessage resultUIEventMessage) {
        addToUIEventQueue(resultUIEventMessage);
    }

    /**
     * A screen that needs authentication, opened while signed out, runs authentication first. On
     * success the screen is re-sent as a TypedEventMessage and goes through the event queue again
     * instead of being shown from the callback.
     */
    public void handleMembersLink(final MembersScreenType screenType) {
        // Authentication is only started when the screen type asks for it and the user is not yet
        // authenticated. For example, a type whose getShouldAuthenticate is false is shown
        // directly even when the user is signed out.
        if (screenType.getShouldAuthenticate()
                && !AppDep.getDep().getAuthenticationProvider().isAuthenticated()) {
            // The second argument is always true here, because this branch is only entered when
            // getShouldAuthenticate returned true.
            AppDep.getDep().getAuthenticationProvider().handleAuthentication(() ->
                            handleMembersLinkAction(screenType),
                    screenType.getShouldAuthenticate());

        } else {
            // Reached when the user is already authenticated or the screen type needs no
            // authentication.
            getPresentationLayer().showMembersScreen(screenType);
        }
    }

    /**
     * Re-authenticates after a members session expires. A failure turns the AuthError2 domain,
     * code and description into an ErrorDictionary for the ErrorHandler. A finished authentication
     * either re-dispatches the restore URL or forces a logout.
     */
    public void handleMembersSessionExpiry(final AuthSessionProvider authProvider, final String restoreUrl) {
        authProvider.authenticate(new AuthenticationListener() {
            @Override
            public void authenticationProviderDidFail(final AuthError2 errorDomain) {
                ErrorHandler.Companion.handleError(new ErrorDictionary(errorDomain.getErrorDomain(), errorDomain.getErrorCode(), errorDomain.getErrorDescription()));
            }

            @Override
            public void authenticationProviderDidFinish(UserSession userSession) {
                //resume to the restored page on loading
                if (AppDep.getDep().getAuthenticationProvider().isAuthenticated() && restoreUrl != null) {
                    // Re-dispatches the page to restore through TypedEventMessage, the same way
                    // handleMembersLinkAction re-dispatches a screen type, instead of showing it
                    // from this callback.
                    TypedEventMessage.Companion.invoke(restoreUrl);
                } else {
                    // Taken when restoreUrl is null or when the provider still reports not
                    // authenticated after finishing. Either way the expired session ends in a
                    // logout.
                    authProvider.logout(); /*Session expiry, force logout*/
                }
            }

            @Override
            public void authenticationProviderDidFinishLogin(UserSession session, CompletionListener listener) {
                // Login completion needs no extra work here, so the listener is completed at once.
                listener.onComplete();
            }
        }, Boolean.FALSE);
    }

    @Subscribe
    public void handlePermissionsRequest(final PermissionsMessage permissionsMessage) {
        addToUIEventQueue(permissionsMessage);
    }

    /**
     * Static because it only re-dispatches through TypedEventMessage and needs no activity state.
     */
    private static void handleMembersLinkAction(final MembersScreenType screenType) {
        TypedEventMessage.Companion.invoke(screenType);
    }

    /**
     * Logs one debug line when the client constants report that the app was restarted after being
     * killed. The flag is then cleared whether or not it was set, so a later onCreate in the same
     * process does not log again unless something sets it once more.
     */
    private void logOnAppRestart() {
        if (AppDep.getDep().getClientConstantsProvider().isAppRestart())
            AppDep.getDep().logger.log(LogLevel.DEBUG, "Restart App: The application was killed by the system.", null, null);

        AppDep.getDep().getClientConstantsProvider().setAppRestart(false);
    }

    /**
     * Lets the user rotate freely only when the splash screen fragment is not in the back stack.
     * If the splash screen is already present, the requested orientation is left as it is.
     * SPLASH_SCREEN_PRESENT calls this before clearing the back stack, so the check still sees the
     * old stack.
     */
    private void setScreenOrientationIfNeeded() {
        ArrayList<String> fragmentTagList = new ArrayList<>();

        fragmentTagList.add(SplashScreenFragment.TAG);

        boolean noFragmentsFound = !getPresentationLayer().isFragmentInBackStack(fragmentTagList);

        if (noFragmentsFound)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    @Override
    public int injectLayout() {
        return R.layout.activity_main;
    }

    /**
     * Before super.onCreate, the state of a fresh launch is separated from that of a recreation,
     * and alreadyStarted is prepared for onStart.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppDep appDep = AppDep.getDep();

        // No saved state means a fresh launch. The uncaught exception handler state is reset and
        // automatic enabling of location services is switched on, neither of which happens on
        // recreation.
        if (savedInstanceState == null) {
            appDep.getUncaughtExceptionHandler().resetState();
            AppDep.getDep().getLocationServicesSettingsProvider().setAutoEnableLocationServices(true);
        } else {
            /* MainActivity has been recreated after validation, so the initialisation sequence is not started again. */
            if (appDep.getUserProfileProvider().isValidated()) {
                // A recreation with an unvalidated profile leaves alreadyStarted false, so onStart
                // may still show the splash screen.
                alreadyStarted = true;
            }
        }

        super.onCreate(savedInstanceState);
        // Uses the root view of the window's decor view, and runs after super.onCreate.
        getPresentationLayer().showAssociationButton(getWindow().getDecorView().getRootView());

        // Orientation is unlocked on every create. The splash path may later call
        // setScreenOrientationIfNeeded.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

        // Logging and push registration come last, after the window and orientation are set up.
        logOnAppRestart();

        initPushNotificationsFeature();
    }

    @Override
    public void onStart() {
        super.onStart();

        /**
         * If post pipeline checks are completed, treat this as an activity resume and re-initialise.
         * If fragments already exist in back stack, don't start main screen.
         * If activity configuration changed, then don't start re-initialisation sequence.
         */
        if (AppDep.getDep().getUserProfileProvider().pipelinePostChecksCompleted()) {
            // Shows the main screen only into an empty stack, so a recreated activity whose
            // fragments were restored does not get a second main screen.
            if (!getPresentationLayer().hasExistingFragments()) {
                getPresentationLayer().showMainScreen();
            }

            // didConfigChange here comes from the previous instance's onStop. It is true only when
            // that stop was a configuration change, so a return from the background does
            // re-initialise.
            if (!didConfigChange) {
                startReInitialisationSequence();
            }
        } else if (!alreadyStarted) {
            if (!AppDep.getDep().getUserProfileProvider().isValidated()) {
                addToUIEventQueue(AutoDispatchUIEventMessage.Companion.invoke(UIEventMessageType.SPLASH_SCREEN_PRESENT));
            } else {
                startInitialisationSequence();
            }
        }

        // Cleared after every start, so only the first onStart after a configuration change skips
        // re-initialisation.
        didConfigChange = false;

        // The switch state permission request runs on every start, but only for the single-account
        // US configuration.
        if (AppDep.getDep().getClientConstantsProvider().supportsSingleAccountUS()) {
            AppDep.getDep().getSwitchStateProvider().requestPermissions();
        }
    }

    @Override
    public void onStop() {
        // Clearing alreadyStarted means a later onStart of this same instance re-runs the splash
        // or initialisation decision while the pipeline is still incomplete.
        super.onStop();
        alreadyStarted = false;

        // A configuration change only records the flag for the next instance. The geolocation
        // provider is told about the stop only for a real stop, not for a rotation.
        if (isChangingConfigurations()) {
            didConfigChange = true;
        } else {
            AppDep.getDep().getGeoLocationConfigurationProvider().onActivityStop();
        }
    }

    /**
     * Takes events from the inherited queue until hasUIEvents reports it empty, and handles each
     * by its event type. A type with no case below does nothing. Most cases cast the event or its
     * data object to the type that the matching producer is expected to have sent, so a mismatched
     * payload fails with a ClassCastException at this point.
     */
    @Override
    public void uiReadyToBeUpdated() {
        while (hasUIEvents()) {
            final UiEvent event = getUIEvent();

            // Declared before the switch because the whole switch body is one scope. Each is
            // assigned at most once for any one event.
            final MembersScreenType membersScreenType;
            final Bundle data;
            final ResultReceiver resultReceiver;

            switch (event.getUIEventType()) {

                case SYSTEM_INIT_BIOMETRIC:
                    // Biometric setup is given this activity.
                    AppDepComponent.componentDep.getFingerprintProvider().initBiometric(this);
                    break;

                case SYSTEM_ORIENTATION_REQUEST:
                    ((SystemUIVisibilityMessage) event).setSystemOrientation(getRequestedOrientation());
                    break;

                case SYSTEM_ORIENTATION_UPDATED:
                    // The visibility field of the message carries the orientation value for this
                    // event type.
                    setRequestedOrientation(((SystemUIVisibilityMessage) event).getSystemUIVisibility());
                    break;

                case SYSTEM_UI_VISIBILITY_UPDATED:
                    // Stored in the inherited systemUIVisibility field so that the keyboard case
                    // can later compare it with the window's actual visibility.
                    systemUIVisibility = ((SystemUIVisibilityMessage) event).getSystemUIVisibility();
                    getWindow().getDecorView().setSystemUiVisibility(systemUIVisibility);
                    break;

                case SYSTEM_KEYBOARD_VISIBILITY_UPDATED:
                    final SystemUIVisibilityMessage visibilityMessage = ((SystemUIVisibilityMessage) event);
                    // The soft input mode is always remembered. It is only applied to the window
                    // when the recorded visibility matches the window's current system UI
                    // visibility. For example, if the last requested flags differ from what the
                    // window now reports, the mode is stored but the window is left unchanged.
                    softInputMode = visibilityMessage.getSystemUIVisibility();
                    if (systemUIVisibility == getWindow().getDecorView().getWindowSystemUiVisibility()) {
                        getWindow().setSoftInputMode(visibilityMessage.getSystemUIVisibility());
                    }
                    break;

                // Five failure types share one fail-to-load screen, and each must arrive as a
                // PresentationUIEventMessage.
                case CONNECTIVITY_FAIL_DISPLAY:
                case NETWORK_REQUEST_FAILURE_CORE_CONTENT:
                case NETWORK_REQUEST_FAILURE_FEATURES_ENABLED:
                case NETWORK_REQUEST_FAILURE_APP_LOCALIZATION_CONTENT:
                case PRIZE_DROP_MODAL_CONTENT_FAILURE:
                    getPresentationLayer().showFailToLoad((PresentationUIEventMessage)event);
                    break;

                // Both a splash screen that finished initialising and an explicit request start
                // the same initialisation sequence.
                case SPLASH_SCREEN_INITIALISED:
                case START_INITIALISATION_SEQUENCE:
                    startInitialisationSequence();
                    break;
                case SPLASH_SCREEN_PRESENT:
                    // The orientation check runs first, then the back stack is cleared with a null
                    // argument, and then the splash screen is shown with the event's bundle.
                    setScreenOrientationIfNeeded();
                    getPresentationLayer().clearBackStackOnFragmentManager(null);
                    getPresentationLayer().showSplashScreen((Bundle) event.getDataObject());
                    break;

                case SHOW_HOLDING_PAGE:
                    getPresentationLayer().showHoldingPage((Bundle) event.getDataObject());
                    break;

                case HIDE_HOLDING_PAGE:
                    getPresentationLayer().hideHoldingPage();
                    break;

                case SHOW_VERSION_UPDATE_PAGE:
                    getPresentationLayer().showVersionUpdatePage();
                    break;

                case SHOW_APPLICATION_ERROR:
                    getPresentationLayer().showApplicationErrorDialog();
                    break;

                case SHOW_LOGGEDIN_POSTMODAL:
                    getPresentationLayer().showLoggedInDialog((Bundle) event.getDataObject());
                    break;

                case SHOW_LOGOUT_POSTMODAL:
                    getPresentationLayer().showPostLogoutDialog((Bundle) event.getDataObject());
                    break;

                case SHOW_STATE_CHANGED_DIALOG:
                    getPresentationLayer().showStateChangedDialog((Bundle) event.getDataObject());
                    break;

                case SHOW_LIMIT_REACHED_POSTMODAL:
                    getPresentationLayer().showLimitReachedDialog((Bundle) event.getDataObject());
                    break;

                case MEMBERS_SESSION_EXPIRED:
                    final String restoreUrl = ((MembersWebViewMessage) event).getMembersURL();
                    // The restore URL may be null, and handleMembersSessionExpiry then logs out
                    // instead of restoring.
                    handleMembersSessionExpiry(AppDep.getDep().getAuthenticationProvider(), restoreUrl);
                    break;

                case MEMBERS_SHOW_JOIN:
                    // Join, transfer, lost login, withdrawal and custom URL screens go through
                    // handleMembersLink and its authentication check. The preferences, history and
                    // deposit cases below call the presentation layer directly without that check.
                    handleMembersLink(MembersScreenType.OPEN_ACCOUNT);
                    break;

                case MEMBERS_LOAD_PREFERENCES_PAGE:
                    getPresentationLayer().showMembersPreferencesPage(((TypedEventMessage<?>) event).getPriority());
                    break;

                case MEMBERS_SHOW_DEPOSIT:
                    // The deposit bundle is optional; without one the plain DEPOSIT screen type is
                    // shown.
                    data = (Bundle) event.getDataObject();
                    if(data != null){
                        getPresentationLayer().showMembersScreen(data);
                    } else {
                        getPresentationLayer().showMembersScreen(MembersScreenType.DEPOSIT);
                    }
                    break;

                case MEMBERS_SHOW_PREFERENCES:
                case MEMBERS_SHOW_ACCOUNT_HISTORY:
                    getPresentationLayer().showMembersScreen((Bundle) event.getDataObject());
                    break;

                case MEMBERS_SHOW_TRANSFER:
                    handleMembersLink(MembersScreenType.TRANSFER);
                    break;

                case MEMBERS_LOAD_ACCOUNT_HISTORY_PAGE:
                    getPresentationLayer().showMembersAccountHistoryPage(((TypedEventMessage<?>) event).getPriority());
                    break;

                case MEMBERS_SHOW_LOST_LOGIN:
                    handleMembersLink(MembersScreenType.LOST_LOGIN);
                    break;

                case MEMBERS_SHOW_WITHDRAWAL:
                    handleMembersLink(MembersScreenType.WITHDRAWAL);
                    break;

                case MEMBERS_SHOW_CUSTOM_URL:
                    // The data object must itself be a MembersScreenType for this case.
                    handleMembersLink((MembersScreenType) event.getDataObject());
                    break;

                case IN_APP_BROWSER_URL:
                    final UIEventMessage_InAppBrowserUrl screenType = ((UIEventMessage_InAppBrowserUrl) event);

                    // Only CASINO_OFFERS and DEFAULT are handled; any other in-app browser type
                    // passes through without showing anything.
                    switch (screenType.getInAppBrowserType()) {
                        case CASINO_OFFERS:
                            getPresentationLayer().showCasinoInAppBrowserScreen(screenType.getUrl());
                            break;

                        case DEFAULT:
                            getPresentationLayer().showInAppBrowserScreen(screenType.getUrl());
                            break;
                    }
                    break;

                case MEMBERS_SHOW_WAGERING_SUMMARY:
                    // The wagering summary is opened through the notifications screen, not the
                    // members screen.
                    getPresentationLayer().showNotificationsScreen(MembersScreenType.WAGERING_SUMMARY);
                    break;

                case GAME_INFO_SHOW:
                    getPresentationLayer().showGameInfoPage((Bundle) event.getDataObject());
                    break;

                case SHOW_SIMPLE_DIALOG:
                    getPresentationLayer().showStackingDialog((Bundle) event.getDataObject());
                    break;

                case LOAD_NOTIFICATIONS_URL:
                    // Version one carries a content id string that MembersData maps to a screen
                    // type, while LOAD_NOTIFICATIONS_URL_V2 passes its bundle straight to the
                    // presentation layer.
                    final String contentId = (String) event.getDataObject();
                    membersScreenType = MembersData.getScreenTypeForNotifications(contentId);
                    getPresentationLayer().showNotificationsScreen(membersScreenType);
                    break;

                case LOAD_NOTIFICATIONS_URL_V2:
                    getPresentationLayer().showNotificationsScreen((Bundle) event.getDataObject());
                    break;

                case SHOW_LOADING_DIALOG:
                    getPresentationLayer().showLoadingDialog((Bundle) event.getDataObject());
                    break;

                case SHOW_ZERO_LOSS_LIMIT_DIALOG:
                    getPresentationLayer().showZeroLossLimitDialog((Bundle) event.getDataObject());
                    break;

                case SHOW_WITHHOLDING_TAX_DIALOG:
                    getPresentationLayer().showWithholdingTaxDialog((Bundle) event.getDataObject());
                    break;

                case POSTLOGIN_MODAL_DISMISSED:
                    // The event's own flag tells the presentation layer whether to redirect to
                    // members after the post-login modals close.
                    boolean isRedirectionNeeded = ((ParcelableUIEvent) event).isRedirectingToMembers();
                    getPresentationLayer().onPostLoginModalsDismissed(isRedirectionNeeded);
                    break;

                case MY_OFFERS_PROVIDER_CANCEL_DIALOG_SHOW:
                    getPresentationLayer().showMyOffersCancelDialog((Bundle) event.getDataObject());
                    break;
                case SHOW_OFFER_DIALOG:
                    getPresentationLayer().showOfferDialog((Bundle) event.getDataObject());
                    break;
                case PRIZE_DROP_SHOW_DIALOG:
                    getPresentationLayer().showPrizeDropsInGameDialog((Bundle) event.getDataObject());
                    break;
                case SHOW_GAME_DETAIL:
                    // Reaches the same game info page as GAME_INFO_SHOW, but from a GameDetailData
                    // wrapper instead of a Bundle.
                    getPresentationLayer().showGameInfoPage(((GameDetailData) event.getDataObject()).getGameDictionary());
                    break;

                case ARE_FRAGMENTS_IN_BACKSTACK_REQUEST:
                    final FragmentsInBackStackUiEvent fragmentsInBackStackMessage = (FragmentsInBackStackUiEvent)event;
                    // Answers the query by calling back on the message: one method when any of the
                    // listed tags is in the back stack and another when none is.
                    final boolean isFragmentsInBackStack = getPresentationLayer().isFragmentInBackStack(fragmentsInBackStackMessage.getFragmentTagList());
                    if (isFragmentsInBackStack) {
                        fragmentsInBackStackMessage.sendRequestCodeFragmentsInBackStack();
                    } else {
                        fragmentsInBackStackMessage.setRequestCodeNoFragmentsInBackStack();
                    }
                    break;

                case ON_LOGIN_FROM_NAVBAR_FINISHED:
                    AppDepComponent.componentDep.getOfferDialogProvider().onLoginFromNavBarFinished();
                    break;

                case GAMEPLAY_STATUS_CHECK:
                    final GameplayStatusUIEventMessage gameplayStatusUIEventMessage = (GameplayStatusUIEventMessage) event;
                    // Replies synchronously through the receiver carried by the message.
                    checkGameplayStatus(gameplayStatusUIEventMessage.getGameplayStatusResultReceiver());
                    break;

                case GAMEPLAY_PRESENT_SCREEN:
                    final Bundle gamePlayInfo = (Bundle) event.getDataObject();
                    getPresentationLayer().showGamePlayScreen(gamePlayInfo);
                    break;

                case GAMEPLAY_PRELOAD_GAME:
                    getPresentationLayer().preloadGamePlayScreen((Bundle) event.getDataObject());
                    break;

                case GAMEPLAY_PRELOAD_STOP:
                    getPresentationLayer().stopPreloadingGame();
                    break;

                case RATE_MY_APP_SHOW:
                    // Shown with this activity and a null second argument.
                    getPresentationLayer().showRateAppDialog(this, null);
                    break;

                case HANDLE_DEEPLINK:
                    // The deep link handler is given the presentation layer and the home page's
                    // child fragment manager. MARS_API below passes the same two plus the event's
                    // Mars payload.
                    AppDep.getDep().getDeepLinkHandler().handleDeepLink(getPresentationLayer(), getPresentationLayer().getHomePageChildFragmentManager());
                    break;

                case MARS_API:
                    AppDep.getDep().getDeepLinkHandler().handleMars((Mars) event.getDataObject(), getPresentationLayer(), getPresentationLayer().getHomePageChildFragmentManager());
                    break;

                case SHOW_MAIN_SCREEN:
                    getPresentationLayer().showMainScreen();
                    break;

                case BONUS_DIALOG_SHOW:
                    getPresentationLayer().showBonusDialog((Bundle) event.getDataObject());
                    break;
                case FIREBASE_SET_CURRENT_SCREEN:
                    // The Firebase tracker may be missing from the analytics handler, in which
                    // case no screen is tagged.
                    AnalyticsTracker analyticsProvider = AppDep.getDep().getAnalyticsHandler().getAnalyticsProvider(AnalyticsHandler.AnalyticsProvidersType.FIREBASE);

                    if (analyticsProvider != null) {
                        analyticsProvider.tagScreen(this, ((ScreenUiEventMessage) event).getScreenName());
                    }
                    break;

                case GAME_SESSION_START_DIALOG_SHOW:
                    getPresentationLayer().showGameSessionStart((Bundle) event.getDataObject());
                    break;
                case GAME_SESSION_REMINDER_DIALOG_SHOW:
                    getPresentationLayer().showSessionReminder((Bundle) event.getDataObject());
                    break;
                case GAME_SESSION_RESTRICT_DIALOG_SHOW:
                    getPresentationLayer().showSessionRestricted((Bundle) event.getDataObject());
                    break;

                case GAME_SESSION_END_DIALOG_SHOW:
                    getPresentationLayer().showSessionEnd((Bundle) event.getDataObject());
                    break;

                case GAME_SESSION_OVER_DIALOG_SHOW:
                    getPresentationLayer().showSessionOver((Bundle) event.getDataObject());
                    break;

                case BACKKEY_OBSERVER_REGISTER:
                    // Register and unregister both recover the listener from the event's bundle
                    // through ParcelableListener before passing it to the presentation layer's
                    // back key observer.
                    BackKeyListener registerListener = ParcelableListener.Companion.getListener((Bundle) event.getDataObject());
                    getPresentationLayer().getBackKeyObserver().registerListener(registerListener);
                    break;

                case BACKKEY_OBSERVER_UNREGISTER:
                    BackKeyListener unregisterListener = ParcelableListener.Companion.getListener((Bundle) event.getDataObject());
                    getPresentationLayer().getBackKeyObserver().unregisterListener(unregisterListener);
                    break;

                case SHOW_AUTH_DIALOG:
                    getPresentationLayer().showAuthDialog((Bundle) event.getDataObject());
                    break;
                case NEW_REGULATORY_TOAST:
                    getPresentationLayer().showRegulatoryToastDialog((Bundle) event.getDataObject());
                    break;
                case SESSION_LIMIT_DIALOG_SHOW:
                    getPresentationLayer().showSessionLimitDialog((Bundle) event.getDataObject());
                    break;
                case SHOW_MEMBERS_NOTIFICATIONS_SESSION_LIMIT:
                    getPresentationLayer().showMembersNotificationsSessionLimit((Bundle) event.getDataObject());
                    break;

                case GEOLOCATION_SHOW_DIALOG:
                    getPresentationLayer().showGeoLocationDialog((Bundle) event.getDataObject());
                    break;
                case CHILDSUPPORT_DIALOG:
                    getPresentationLayer().showChildSupportDialog((Bundle) event.getDataObject());
                    break;

                case PRESENTATION_LAYER_CHECK_FRAGMENT_IS_RESUMED:
                    // Another query: the message is told whether the fragment with its tag is
                    // currently resumed.
                    final PresentationLayer presentationLayer = getPresentationLayer();
                    final PresentationUIEventMessage isScreenPresentedUIEventMessage = (PresentationUIEventMessage) event;
                    isScreenPresentedUIEventMessage.isPresented(presentationLayer.isFragmentResumed(isScreenPresentedUIEventMessage.getFragmentTag()));
                    break;

                case SESSION_HEADER_SHOW:
                    getPresentationLayer().showSessionHeader((Bundle) event.getDataObject());
                    break;
                case SESSION_HEADER_HIDE:
                    getPresentationLayer().removeSessionHeader();
                    break;
                case CASINO_PLAY_GAME:
                    // The bundle must hold a GameDictionary under GAME_DICTIONARY_KEY. It is
                    // presented with false as the second argument.
                    GameDictionary game = (GameDictionary) ((Bundle) event.getDataObject()).getParcelable("GAME_DICTIONARY_KEY");
                    getPresentationLayer().presentGame(game, false);
                    break;
                case APP_CONFIGURATION_SWITCH_COMPLETED:
                    // Runs the same re-initialisation as onStart after a completed pipeline.
                    startReInitialisationSequence();
                    break;
                case INACTIVITY_DIALOG_SHOW:
                    getPresentationLayer().showInactivityDialog((Bundle) event.getDataObject());
                    break;
                case SHOW_BIG_PRIZE_DIALOG:
                    getPresentationLayer().showValviRenDialog((Bundle) event.getDataObject());
                    break;
                case SHOW_RECENT_PAGE:
                    getPresentationLayer().showRecentFragment((Bundle) event.getDataObject());
                    break;
                case REALITY_CHECK_DIALOG_SHOW:
                    getPresentationLayer().showRealityCheckDialog((Bundle) event.getDataObject());
                    break;
                case NAV_OAUTH_OPEN_URL:
                    // The OAuth provider is optional; without it the URL event is dropped.
                    if (AppDepComponent.componentDep.getOauthProvider() != null) {
                        AppDepComponent.componentDep.getOauthProvider().openUrl((UrlEventMessage) event, this);
                    }
                    break;

                case PERMISSIONS_REQUEST:
                    final PermissionsMessage permissionsMessage = (PermissionsMessage) event;
                    // The permissions provider returns a ResultReceiver, which is stored on the
                    // activity through the inherited setter.
                    resultReceiver = AppDep.getDep().getPermissionsProvider().requestPermissions(this, permissionsMessage.getPermissionsArray(), permissionsMessage.getRequestCode(), permissionsMessage.getResultReceiver());
                    setPermissionsRequestResultReceiver(resultReceiver);
                    break;

                case LOCATION_SERVICES_ENABLE_REQUEST_RESOLUTION_REQUIRED:
                case LOCATION_SERVICES_PRESENT_USER_RECOVERABLE_ERROR_DIALOG:
                    // Both location services outcomes pass the whole message to the location
                    // settings provider and store its returned receiver, as the permissions case
                    // does.
                    resultReceiver = AppDep.getDep().getLocationServicesSettingsProvider().requestPermissions(this, (ResultUIEventMessage) event);
                    setPermissionsRequestResultReceiver(resultReceiver);
                    break;
                case ALERT_DIALOG_SHOW:
                    getPresentationLayer().showAlertDialog((Bundle) event.getDataObject());
                    break;
                case ALERT_IMAGE_DIALOG_SHOW:
                    getPresentationLayer().showAlertImageDialog((Bundle) event.getDataObject());
                    break;
                case CONFIRMATION_DIALOG_SHOW:
                    getPresentationLayer().showConfirmationDialog((Bundle) event.getDataObject());
                    break;

                case PASSCODE_DIALOG_SHOW:
                    getPresentationLayer().showPasscodeDialog((Bundle) event.getDataObject());
                    break;

                case PASSCODE_SETUP_DIALOG_SHOW:
                    getPresentationLayer().showPasscodeSetupDialog((Bundle) event.getDataObject());
                    break;

                case PRIZE_DROP_CONFIRMATION_OPT_OUT_SHOW:
                    getPresentationLayer().showPrizeDripsOptOutConfirmationDialog((Bundle) event.getDataObject());
                    break;

                case LOAD_CURRENT_URL_EXTERNAL:
                    // The current URL of the UrlMessage is handed to the utility interface to open
                    // outside the app.
                    final String newPopOutUrl = ((UrlMessage) event).getCurrentUrl();
                    AppDepComponent.componentDep.getUtilityInterface().openExternalUrl(newPopOutUrl);
                    break;

                case CROSS_PRODUCT_DIALOG_SHOW:
                    getPresentationLayer().showCrossProductDialog((Bundle) event.getDataObject());
                    break;
            }
        }
    }
}
