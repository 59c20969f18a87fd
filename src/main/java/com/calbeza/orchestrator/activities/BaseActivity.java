/*
 * Base activity that ties each screen's lifecycle to shared services obtained from AppDep, and
 * owns a PresentationLayer for fragments and back handling plus an EventQueue for UI events.
 * onCreate builds the queue, which is gated by the isResumed flag, registers on the event bus,
 * creates the presentation layer before super.onCreate, and restores saved events, the result
 * receiver and the system UI flags. onResume sets the flag, posts cached events and marks the
 * queue ready; onPause clears the flag. The comms service is started in every onStart and stopped
 * in onStop unless the configuration is changing; when the activity is finishing, onStop runs a
 * one-time cleanup instead. Activity results and permission results are forwarded to providers or
 * to a registered ResultReceiver.
 */
package com.calbeza.orchestrator.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.debuglog.FragmentDebugLogger;
import com.calbeza.component.AppDepComponent;
import com.calbeza.component.enums.ActivityRequestCodes;
import com.calbeza.component.interfaces.EventRekickHandler;
import com.calbeza.component.interfaces.Registrable;
import com.calbeza.component.interfaces.UiEvent;
import com.calbeza.component.providers.HardcodedFeaturesProvider;
import com.calbeza.component.uiEvents.SystemUIVisibilityMessage;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.component.utilities.ContextUtilsKt;
import com.calbeza.component.utilities.EventQueue;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.PresentationLayer;
import com.calbeza.orchestrator.interfaces.PresentationLayerProvider;
import com.calbeza.orchestrator.providers.LocationServicesSettingsProvider;
import com.calbeza.orchestrator.services.ServiceMessageType;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements Registrable, PresentationLayerProvider, EventRekickHandler {

    public static final String TAG = "com.calbeza.orchestrator.activities.d";

    /**
     * Bundle key that must match between onSaveInstanceState and the restore branch of onCreate.
     */
    private static final String RESULT_RECEIVER_KEY = "RESULT_RECEIVER_KEY";
    private static final String SYSTEM_UI_VISIBILITY_KEY = "SYSTEM_UI_VISIBILITY_KEY";

    /**
     * One per BaseActivity instance, created in onCreate and used by this instance's back
     * handling and state saving.
     */
    private PresentationLayer presentationLayer;
    /**
     * Created at the start of onCreate; methods that delegate to it, such as addToUIEventQueue or
     * hasUIEvents, dereference null if called before that.
     */
    private EventQueue eventQueueHandler;

    /**
     * Read by the EventQueue through the supplier passed in onCreate; it is true only between
     * onResume and onPause.
     */
    private boolean isResumed = false;
    /**
     * Makes cleanup run once, so the shutdown, unregistering and timer teardown are not repeated
     * if onStop sees a finishing activity more than once.
     */
    private boolean cleanedUp = false;
    /**
     * Receives both location-services results from onActivityResult and permission results; it
     * survives recreation through the saved-state Bundle, and while it is null both kinds of
     * result are dropped.
     */
    private ResultReceiver resultReceiver;
    /**
     * System UI flags this activity re-applies through the visibility listener; they are saved and
     * restored across recreation.
     */
    protected int systemUIVisibility;
    /**
     * While left at SOFT_INPUT_STATE_UNSPECIFIED, the visibility listener does not touch the soft
     * input mode; any other value set by a subclass is re-applied on every visibility change.
     */
    protected int softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;
    /**
     * Layout resource passed to setContentView, which runs after super.onCreate.
     */
    public abstract int injectLayout();

    /**
     * Handed to the EventQueue as its callback in onCreate; when it is invoked is decided by the
     * EventQueue.
     */
    public abstract void uiReadyToBeUpdated();

    /**
     * Called in onCreate before super.onCreate to label the EventQueue, so it must not depend on
     * views or restored state.
     */
    public abstract String getTag();

    public void sendServiceRequestMessage(ServiceMessageType serviceMessageType) {
        ServiceMessageType.send(serviceMessageType);
    }

    public void sendServiceRequestMessage(ServiceMessageType serviceMessageType, Bundle messageBundle) {
        ServiceMessageType.send(serviceMessageType, messageBundle);
    }

    private void cleanup() {
        if (!cleanedUp) {
            cleanedUp = true;

            sendServiceShutdown();
            unregister();

            // The timers started in the fresh-start branch of onCreate are torn down here, on
            // finishing, rather than in onDestroy.
            AppDep.getDep().getActivityLifeCycleSafeTimers().onDestroy();
        }
    }

    private boolean isFullScreenApp() {
        return AppDep.getDep().isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.FullScreenApp);
    }

    public void addToUIEventQueue(UiEvent uiEvent) {
        eventQueueHandler.addToEventQueue(uiEvent);
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // The enforced locale is written into the configuration before the framework applies it.
        AppDep.getDep().getUtility().applyEnforcedLocaleToOverrideConfiguration(overrideConfiguration);
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    /* Override to apply filters to context */
    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is locale-filtered before being attached, so resources resolved through
        // this activity use the enforced locale.
        super.attachBaseContext(ContextUtilsKt.filterLocale(newBase, AppDep.getDep().getClientConstantsProvider().getEnforcedLocale()));
    }

    @Override
    public List<Long> getHandledEventIds() {
        return eventQueueHandler.getHandledEventIds();
    }

    @Override
    public PresentationLayer getPresentationLayer() {
        return presentationLayer;
    }

    public UiEvent getUIEvent() {
        return eventQueueHandler.getEvent();
    }

    public boolean hasUIEvents() {
        return eventQueueHandler.hasEvents();
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only three request codes are handled here; every other code falls through to the default
        // case and is ignored.
        switch (ActivityRequestCodes.getByValue(requestCode)) {
            case LOCATION_SERVICES_ENABLE_REQUEST:
                if (resultReceiver != null) {
                    // The provider turns the result code into a Bundle, which is sent to the
                    // receiver under LOCATION_SERVICES_ENABLE_REQUEST; with no receiver, the
                    // result is lost.
                    resultReceiver.send(LocationServicesSettingsProvider.LOCATION_SERVICES_ENABLE_REQUEST, AppDep.getDep().getLocationServicesSettingsProvider().createLocationServicesEnabledBundle(resultCode));
                }
                break;
            case GOOGLEPAY_PAYMENT_DATA_REQUEST_CODE:
                AppDep.getDep().getGooglePayProvider().handlePaymentResult(resultCode, data);
                break;
            case OAUTH_URL:
                // The OAuth provider is optional; without one, the result is ignored.
                if(AppDepComponent.componentDep.getOauthProvider() != null) {
                    AppDepComponent.componentDep.getOauthProvider().onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Fragments get the first chance to consume the back press.
        boolean isBackPressInterceptedByFragment = presentationLayer.onBackKeyPressed();
        // Example: with zero back-stack entries and no interception, finishAffinity runs and then
        // super.onBackPressed still runs below. When a fragment intercepts the press, neither
        // runs.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 0 && !isBackPressInterceptedByFragment) {
            finishAffinity();
        }

        if (!isBackPressInterceptedByFragment) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Built first, because register and the restore step below both depend on the queue
        // existing; the lambda reads isResumed live, so later flag changes are seen without
        // re-creating the queue.
        eventQueueHandler = new EventQueue(() -> isResumed, this::uiReadyToBeUpdated, getTag());
        register();
        // Created and given the saved state before super.onCreate, so it is ready before the
        // framework restores fragments.
        presentationLayer = new PresentationLayer(getSupportFragmentManager());
        presentationLayer.onCreate(savedInstanceState);

        AppDep.getDep().getAuthenticationProvider().activityLifecycleOnCreate(getSupportFragmentManager(), savedInstanceState);
        AppDep.getDep().getActivityLifeCycleInfoProvider().onCreate(savedInstanceState);
        AppDepComponent.componentDep.getFingerprintProvider().initBiometric(this);
        super.onCreate(savedInstanceState);

        setContentView(injectLayout());

        // A non-null Bundle means the activity is being recreated: queued events, the result
        // receiver and the UI flags come from saved state instead of defaults.
        if (savedInstanceState != null) {
            eventQueueHandler.addSavedUIEvents(savedInstanceState);
            resultReceiver = savedInstanceState.getParcelable(RESULT_RECEIVER_KEY);

            // Restore the system UI visibility and force the Activity to use these settings.
            systemUIVisibility = savedInstanceState.getInt(SYSTEM_UI_VISIBILITY_KEY);
            getWindow().getDecorView().setSystemUiVisibility(systemUIVisibility);
        } else {
            // The timers are started only on a fresh creation, and cleanup ends them only when the
            // activity finishes, so a recreation does not restart them.
            AppDep.getDep().getActivityLifeCycleSafeTimers().onCreate();

            // Get the default system UI settings.
            systemUIVisibility = getWindow().getDecorView().getWindowSystemUiVisibility();
        }

        FragmentDebugLogger.addBackStackChangedListener(getSupportFragmentManager());

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            // The flags are re-applied only when none of the enforced bits remain. Example: with
            // systemUIVisibility = LAYOUT_STABLE | LAYOUT_FULLSCREEN, a reported visibility of 0
            // gives 0 and the flags are set again, while a visibility that keeps LAYOUT_STABLE
            // leaves them alone.
            if ((visibility & systemUIVisibility) == 0) {
                getWindow().getDecorView().setSystemUiVisibility(systemUIVisibility);
            }

            if (softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                getWindow().setSoftInputMode(softInputMode);
            }
        });

        // For the full-screen feature, translucent bars are cleared and bar backgrounds drawn; the
        // layout flags are not set on the view here but published as a
        // SYSTEM_UI_VISIBILITY_UPDATED message.
        if (isFullScreenApp()) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            SystemUIVisibilityMessage.Companion.invoke(UIEventMessageType.SYSTEM_UI_VISIBILITY_UPDATED, Integer.valueOf(flags));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppDep.getDep().getActivityLifeCycleInfoProvider().onDestroy();
        AppDep.getDep().getAuthenticationProvider().activityLifecycleOnDestroy();

        // unregister runs here even when cleanup has already run it from onStop.
        unregister();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(AppDepComponent.componentDep.getOauthProvider() != null) {
            AppDepComponent.componentDep.getOauthProvider().onNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        AppDep.getDep().getActivityLifeCycleSafeTimers().onPause();
        AppDep.getDep().getAuthenticationProvider().activityLifecycleOnPause();

        // Cleared before super.onPause, so the EventQueue sees the activity as paused from this
        // point.
        isResumed = false;
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // Both arrays are packed under fixed keys and sent with the request code as the receiver's
        // result code; receivers must read the same key names.
        final Bundle bundle = new Bundle();
        bundle.putStringArray("permissionsArray", permissions);
        bundle.putIntArray("grantResultsArray", grantResults);
        if (resultReceiver != null) {
            resultReceiver.send(requestCode, bundle);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        AppDep.getDep().getActivityLifeCycleInfoProvider().onResume( getBaseContext() );
        AppDep.getDep().getActivityLifeCycleSafeTimers().onResume();
        AppDep.getDep().getAuthenticationProvider().activityLifecycleOnResume( getBaseContext(), getSupportFragmentManager() );

        // The flag is set before cached events are posted and the queue is marked ready, so both
        // see the activity as resumed.
        isResumed = true;
        AppDep.getDep().getEventCache().postEvents(this);
        setUiReadyToBeUpdated();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The presentation layer, receiver, UI flags and queued events are written before
        // super.onSaveInstanceState, mirroring what onCreate reads back.
        getPresentationLayer().onSavedInstanceState(outState);
        if (resultReceiver != null) {
            outState.putParcelable(RESULT_RECEIVER_KEY, resultReceiver);
        }
        outState.putInt(SYSTEM_UI_VISIBILITY_KEY, systemUIVisibility);
        eventQueueHandler.onSaveInstanceState(outState);

        AppDep.getDep().getActivityLifeCycleInfoProvider().onSaveInstanceState(outState);
        AppDep.getDep().getAuthenticationProvider().activityLifecycleOnSaveInstanceState(outState);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        AppDep.getDep().getActivityLifeCycleInfoProvider().onStart(getBaseContext());
        AppDep.getDep().getAuthenticationProvider().activityLifecycleOnStart(getBaseContext());

        // Requested on every start; onStop stops it again unless the configuration is changing.
        sendServiceStartupReq();
        super.onStart();
    }

    @Override
    public void onStop() {
        AppDep.getDep().getActivityLifeCycleInfoProvider().onStop();
        AppDep.getDep().getAuthenticationProvider().activityLifecycleOnStop();
        super.onStop();

        // A finishing activity gets the full one-time cleanup; otherwise only the comms service is
        // stopped, and the activity stays registered on the event bus.
        if (isFinishing()) {
            cleanup();
        } else {
            sendServiceShutdown();
        }
    }

    @Override
    public boolean reKickEvent(long id) {
        return eventQueueHandler.reKickEvent(id);
    }

    @Override
    public void register() {
        AppDep.getDep().getEventBus().register(this);
    }

    public void sendServiceShutdown() {
        // Skipped during configuration changes, so the comms service keeps running while the
        // activity is recreated.
        if (!isChangingConfigurations()) {
            AppDep.getDep().getCommsServiceProvider().stopCommsService();
        }
    }

    public void sendServiceStartupReq() {
        AppDep.getDep().getCommsServiceProvider().startCommsService();
    }

    /**
     * Target for both permission and location-services results; it is persisted in
     * onSaveInstanceState.
     */
    public void setPermissionsRequestResultReceiver(ResultReceiver resultReceiver) {
        this.resultReceiver = resultReceiver;
    }

    public void setUiReadyToBeUpdated() {
        eventQueueHandler.setQueueReadyToBeUpdated();
    }

    public void startInitialisationSequence() {
        AppDep.getDep().getCommsServiceProvider().startInitialisationSequence();
    }

    public void startReInitialisationSequence() {
        AppDep.getDep().getCommsServiceProvider().startReInitialisationSequence();
    }

    @Override
    public void unregister() {
        AppDep.getDep().getEventBus().unregister(this);
    }
}
