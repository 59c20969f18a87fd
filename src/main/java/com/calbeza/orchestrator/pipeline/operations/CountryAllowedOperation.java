/*
 * Asks whether the device's country is allowed, then waits up to 30 seconds on a latch for an
 * event bus reply. A valid COUNTRY_ALLOWED_API reply records the checked flag, the allowed flag
 * and the performant domain in the location state. It then either completes, raising the splash
 * screen location-allowed flag, or fails with a not-allowed error and also clears user validation
 * and the event cache. Replies of the wrong type, empty replies and timeouts fail with the country
 * allowed error. Completion and failure both pass through cleanup, which releases the latch and
 * unregisters from the bus.
 */
package com.calbeza.orchestrator.pipeline.operations;

import com.calbeza.component.enums.Store;
import com.calbeza.component.feeds.ErrorDictionary;
import com.calbeza.component.interfaces.Registrable;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.error.StartupPipelineErrorCode;
import com.calbeza.orchestrator.feeds.CountryAllowedResponse;
import com.calbeza.orchestrator.interfaces.CountryCodeCallback;
import com.calbeza.orchestrator.interfaces.LocationState;
import com.calbeza.orchestrator.pipeline.PipelineLaunchContext;
import com.calbeza.orchestrator.providers.AppConfigProvider;
import com.calbeza.orchestrator.uiEvents.PerformantUiEventMessage;
import com.calbeza.orchestrator.utilities.logcat.PipelineLogcat;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import app.uievent.message.FlaggedUiEventMessage;

public final class CountryAllowedOperation extends RestartAwareOperation implements CountryCodeCallback, Registrable {

    private final LocationState locationConfigProvider;
    private final CountDownLatch latch;

    public CountryAllowedOperation() {
        // The client constants provider serves as the LocationState that receives the results of
        // the check.
        this.locationConfigProvider = AppDep.getDep().getClientConstantsProvider();
        this.latch = new CountDownLatch(1);
    }

    @Override
    public void onCountryCodeFailure() {
        onCountryCodeFailure(null);
    }

    /**
     * Fails the operation with the given error, or with the country allowed error when none is given.
     * @param errorDictionary - error to fail with, may be null.
     */
    public void onCountryCodeFailure(ErrorDictionary errorDictionary) {
        // Null is replaced by the generic country allowed error so that a concrete error is passed
        // on.
        final ErrorDictionary safeError = errorDictionary == null ? StartupPipelineErrorCode.countryAllowedError() : errorDictionary;
        onFailure(safeError);
    }

    private void cleanup() {
        latch.countDown();
        unregister();
    }

    public void doCountryAllowedCheck() {
        // Posts the cached events with this operation as the argument; the reply is handled in
        // handleCountryAllowed.
        AppDep.getDep().getEventCache().postEvents(this);
    }

    @Override
    public void execute() {

        register();

        doCountryAllowedCheck();

        boolean timedOut = false;

        try {
            // await returns false after 30 seconds without a reply, and that result triggers
            // onTimeout.
            timedOut = !latch.await(30, TimeUnit.SECONDS);
        } catch (final InterruptedException ex) {
        }

        if (timedOut) {
            onTimeout();
        }
    }

    @Subscribe
    public void handleCountryAllowed(final PerformantUiEventMessage<CountryAllowedResponse> countryAllowedEvent) {
        // Any other event type, or a reply with no payload, is treated as a country code failure.
        if (countryAllowedEvent.getUIEventType() != UIEventMessageType.COUNTRY_ALLOWED_API || countryAllowedEvent.getDataObject() == null) {
            onCountryCodeFailure();
            return;
        }

        locationConfigProvider.setCountryChecked(true);
        locationConfigProvider.setCountryAllowed(countryAllowedEvent.isCountryAllowed());
        locationConfigProvider.setPerformantDomain(countryAllowedEvent.getPerformantDomain());
        onCountryCodeValidated(countryAllowedEvent.isCountryAllowed());
    }

    @Override
    public void onComplete() {
        cleanup();
        FlaggedUiEventMessage.Companion.invoke(UIEventMessageType.SPLASH_SCREEN_ON_LOCATION_ALLOWED, true);
        super.onComplete();
    }

    @Override
    public void onCountryCodeValidated(boolean countryAllowed) {
        final AppConfigProvider configProvider = AppDep.getDep().getClientConstantsProvider();
        if (countryAllowed) {
            PipelineLogcat.logcatInfo("Country " + configProvider.getCountryCode() + " is allowed");
            onComplete();
        } else {
            PipelineLogcat.logcatInfo("Country " + configProvider.getCountryCode() + " is not allowed");
            ErrorDictionary error;
            final PipelineLaunchContext launchContext = (PipelineLaunchContext) getContext();
            // For example, a Google Play build on a restart pipeline gets the restart variant of
            // the not-allowed error, and every other combination gets the plain one.
            if (configProvider.isAPKSource(Store.GooglePlay) && launchContext.isRestartPipeline()) {
                error = StartupPipelineErrorCode.countryNotAllowedErrorRestart();
            } else {
                error = StartupPipelineErrorCode.countryNotAllowedError();
            }
            onFailure(error);
            // This runs after onFailure has already finished the operation; it marks the user
            // unvalidated and clears the event cache.
            AppDep.getDep().getUserProfileProvider().setValidated(false);
            AppDep.getDep().getEventCache().clearAllEvents(true);
        }
    }

    @Override
    public void onFailure(ErrorDictionary errorDictionary) {
        cleanup();
        super.onFailure(errorDictionary);
    }

    @Override
    public void onTimeout() {
        // Pending country allowed requests are cancelled before the operation fails with the
        // country allowed error.
        CountryAllowedResponse.Companion.cancelAllCurrentRequests();
        onCountryCodeFailure();
    }

    @Override
    public void register() {
        AppDep.getDep().getEventBus().register(this);
    }

    @Override
    public void unregister() {
        AppDep.getDep().getEventBus().unregister(this);
    }
}
