/*
 * Requests the core content feed through the event cache, then blocks the calling thread for up to
 * 30 seconds on a one-count latch until an event bus subscriber reports success or a network
 * failure. Success and failure both go through cleanup, which releases the latch and unregisters
 * from the bus, and then complete or fail the operation. If the wait runs out, the operation fails
 * with the core content unavailable error. Registration comes before the request is posted so that
 * a reply arriving quickly is still received.
 */
package com.calbeza.orchestrator.pipeline.operations;

import com.calbeza.component.feeds.ErrorDictionary;
import com.calbeza.component.feeds.FeedConfiguration;
import com.calbeza.component.interfaces.Registrable;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.EventCacheManager;
import com.calbeza.orchestrator.error.StartupPipelineErrorCode;
import com.calbeza.orchestrator.feeds.CoreContentFeed;
import com.calbeza.orchestrator.uiEvents.CoreContentUiEventMessage;
import com.calbeza.orchestrator.uiEvents.UiEventMessage2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import app.error.ParcelableUIEvent;

public final class CoreContentOperation extends StartupOperation implements Registrable {
    private static final int DEFAULT_CORE_CONTENT_DOWNLOAD_WAIT_TIME = 30;

    /**
     * Counted down by cleanup so that execute stops waiting as soon as any result arrives.
     */
    private final CountDownLatch latch = new CountDownLatch(1);

    @Subscribe
    public void handleNetworkRequestFailure(ParcelableUIEvent coreContentUiEvent) {
        // Events of other types are ignored. A CoreContentFeed payload supplies its own error, and
        // any other payload falls back to the core content unavailable error.
        if (coreContentUiEvent.getUIEventType() == CoreContentFeed.CoreContentMessageTypes.INSTANCE.getNETWORK_REQUEST_FAILURE()) {
            final Object dataObject = coreContentUiEvent.getDataObject();
            if (dataObject instanceof CoreContentFeed) {
                final CoreContentFeed coreContentFeed = (CoreContentFeed) dataObject;
                onFailure(coreContentFeed.getError());
            } else {
                onFailure();
            }
        }
    }

    @Override
    public void onFailure() {
        cleanup();
        super.onFailure(StartupPipelineErrorCode.coreContentUnavailableError());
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
        register();

        final EventCacheManager eventCache = AppDep.getDep().getEventCache();
        // Only the core content feed API event type is posted here; the first argument is null.
        eventCache.postSpecificEvents(null, new UIEventMessageType[]{UIEventMessageType.CORE_CONTENT_FEED_API});

        boolean timedOut = false;

        try {
            // await returns false when 30 seconds pass without countDown, for example when no
            // reply arrives, which sets timedOut to true.
            timedOut = !latch.await(DEFAULT_CORE_CONTENT_DOWNLOAD_WAIT_TIME, TimeUnit.SECONDS);
        } catch (final InterruptedException ex) {
            // an interrupted wait is not treated as a timeout
        }

        if (timedOut) {
            onTimeout();
        }
    }

    /**
     *
     * @param event Successful processing of the core content provides success back on this
     * event.
     */
    @Subscribe
    public void handleCoreContentEvent(CoreContentUiEventMessage<FeedConfiguration> event) {
        cleanup();
        super.onComplete();
    }


    /**
     * Fails the operation when a core content network request failure is reported.
     */
    @Subscribe
    public void onEventMessage(UiEventMessage2 event){
        if (event.getUIEventType() == CoreContentFeed.CoreContentMessageTypes.INSTANCE.getNETWORK_REQUEST_FAILURE()) {
            cleanup();
            // StartupOperation.onFailure() forwards null to the onFailure(ErrorDictionary)
            // override in this class, so this path fails with a null error rather than the
            // unavailable error.
            super.onFailure();
        }
    }

    @Override
    public void onTimeout() {
        // A timeout fails with the core content unavailable error through onFailure().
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
}
