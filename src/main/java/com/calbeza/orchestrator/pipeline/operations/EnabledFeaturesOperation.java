/*
 * Waits for the enabled features content, completing at once when the content provider already
 * holds it. Otherwise it blocks for up to 30 seconds on a latch. The operation completes when the
 * event bus delivers ENABLED_FEATURES_UPDATED and fails when it delivers a features network
 * failure. Running out of time fails it with the features enabled unavailable error. Completion
 * and failure both pass through cleanup, which releases the latch and unregisters from the bus.
 */
package com.calbeza.orchestrator.pipeline.operations;

import com.calbeza.component.feeds.ErrorDictionary;
import com.calbeza.component.interfaces.Registrable;
import com.calbeza.component.uiEvents.TypedUIEventMessage2;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.error.StartupPipelineErrorCode;
import com.calbeza.orchestrator.feeds.FeaturesEnabledFeed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import app.error.ParcelableUIEvent;

public final class EnabledFeaturesOperation extends StartupOperation implements Registrable {
    private static final int DEFAULT_ENABLED_FEATURES_DOWNLOAD_WAIT_TIME = 30;

    private final CountDownLatch latch = new CountDownLatch(1);

    @Subscribe
    public void handleNetworkRequestFailure(final ParcelableUIEvent coreContentUiEvent) {
        // Only the features feed failure type is handled. A FeaturesEnabledFeed payload supplies
        // its own error, and any other payload uses the default error.
        if (coreContentUiEvent.getUIEventType() == FeaturesEnabledFeed.FeaturesEnabledMessageTypes.INSTANCE.getNETWORK_REQUEST_FAILURE()) {
            final Object dataObject = coreContentUiEvent.getDataObject();
            if (dataObject instanceof FeaturesEnabledFeed) {
                final FeaturesEnabledFeed coreContentFeed = (FeaturesEnabledFeed) dataObject;
                onFailure(coreContentFeed.getError());
            } else {
                onFailure();
            }
        }
    }

    @Override
    public void onFailure() {
        // The no-argument failure and the timeout both end here with the features enabled
        // unavailable error.
        onFailure(StartupPipelineErrorCode.featuresEnabledUnavailableError());
    }

    @Override
    public void onFailure(ErrorDictionary errorDictionary) {
        cleanup();
        super.onFailure(errorDictionary);
    }

    private void cleanup() {
        latch.countDown();
        unregister();
    }

    @Override
    public void execute() {
        // Registration happens before the content check so that an update arriving during the wait
        // is received. The early-complete path unregisters again through cleanup.
        register();

        // no need to wait when the enabled features content is already available
        final boolean hasFeaturesContent = AppDep.getDep().getContentProvider().hasEnabledFeaturesContent();

        if (hasFeaturesContent) {
            onComplete();
        } else {
            final boolean timedOut = waitForTimeOut();
            if (timedOut) {
                onTimeout();
            }
        }
    }

    @Subscribe
    public void handleFeaturesUpdated(TypedUIEventMessage2 featuresUpdatedEvent) {
        if (featuresUpdatedEvent.getUIEventType() == UIEventMessageType.ENABLED_FEATURES_UPDATED) {
            onComplete();
        }
    }

    @Override
    public void onComplete() {
        cleanup();
        super.onComplete();
    }

    @Override
    public void onTimeout() {
        onFailure();
    }

    @Override
    public void register() {
        AppDep.getDep().getEventBus().register(this);
    }

    @Override
    public void unregister() {
        AppDep.getDep().getEventBus().unregister(this);
    }

    public boolean waitForTimeOut() {

        boolean timedOut = false;

        try {
            // A false result from await means 30 seconds passed with the latch still at one.
            timedOut = !latch.await(DEFAULT_ENABLED_FEATURES_DOWNLOAD_WAIT_TIME, TimeUnit.SECONDS);
        } catch (final InterruptedException ex) {
            // an interrupted wait is not treated as a timeout
        }

        return timedOut;
    }
}
