/*
 * Holds the most recent core content feed and tells listeners whenever it is set or cleared. The
 * subscriber methods only queue bus messages; handleIncomingEvents later drains that queue. While
 * draining, it stores a delivered feed, drops the stored feed when a cache refresh request names
 * the core content feed, and asks the event cache to post events when the featured tab is
 * selected. sendUpdateIfRequired decides whether to send a new feed request, and shutdown clears
 * the content.
 */
package com.calbeza.orchestrator.providers;

import com.calbeza.component.feeds.FeedConfiguration;
import com.calbeza.component.feeds.Search;
import com.calbeza.component.interfaces.UiEvent;
import com.calbeza.component.uiEvents.FilterableUIEventMessage;
import com.calbeza.component.uiEvents.SecondaryTypedUIEventMessage;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.component.uiEvents.UIEventMessageWithPayload;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.feeds.CoreContentFeed;
import com.calbeza.orchestrator.uiEvents.CoreContentUiEventMessage;

import app.content.ContentUpdateKt;

import org.greenrobot.eventbus.Subscribe;

public final class CoreContentProvider extends BaseEventProvider {

    /**
     * Null means no content yet, and every accessor checks for that before reading search data.
     */
    private FeedConfiguration coreContent;

    public CoreContentProvider() {
        register();
    }

    @Override
    public boolean isShutdownRequired() {
        return true;
    }

    @Override
    public void shutdownProcess() {
        // Clearing the content and sending the update message lets views drop stale content on
        // shutdown.
        coreContent = null;
        UIEventMessageWithPayload.Companion.invoke(UIEventMessageType.CORE_CONTENT_UPDATED);
    }

    public boolean hasCoreContent() {
        return coreContent != null;
    }

    public boolean hasSearchData() {
        return hasCoreContent() && coreContent.getSearch() != null;
    }

    /**
     * The cast requires the stored configuration to be a CoreContentFeed; it returns null when
     * nothing is stored.
     */
    public CoreContentFeed getCoreContent() {
        return (CoreContentFeed) coreContent;
    }

    public Search getSearchData() {
        return hasCoreContent() ? coreContent.getSearch() : null;
    }

    @Override
    public void handleIncomingEvents() {
        while (hasUIEvents()) {
            UiEvent uiEvent = getUiEvent();
            switch (uiEvent.getUIEventType()) {
                case EVENT_CACHE_REQUEST_DATA: {
                    FilterableUIEventMessage filter = (FilterableUIEventMessage) uiEvent;

                    // The content is cleared, and the update sent, only when the refresh targets
                    // this feed and something is stored. A provider that holds nothing sends no
                    // message.
                    if (filter.isForEventType(UIEventMessageType.CORE_CONTENT_FEED_API) && hasCoreContent()) {
                        coreContent = null;
                        UIEventMessageWithPayload.Companion.invoke(UIEventMessageType.CORE_CONTENT_UPDATED);
                    }
                } break;
                case BOTTOM_NAVBAR_SELECT_FEATURED_TAB: {
                    AppDep.getDep().getEventCache().postEvents(this);
                } break;
                case CORE_CONTENT_FEED_API: {
                    // A delivered feed replaces any earlier one, and the update message is sent
                    // after storing it so listeners read the new value.
                    coreContent = ((CoreContentUiEventMessage<FeedConfiguration>) uiEvent).getCoreContent();
                    UIEventMessageWithPayload.Companion.invoke(UIEventMessageType.CORE_CONTENT_UPDATED);
                } break;
            }
            super.handleIncomingEvents(uiEvent);
        }
    }

    @Subscribe
    public void onEventMessage(SecondaryTypedUIEventMessage uiEventMessage) {
        this.addToUIEventQueue(uiEventMessage);
    }

    public <T> void sendUpdateIfRequired(CoreContentUiEventMessage<T> uiEventMessage, UIEventMessageType uiEventMessageType, boolean ignoreTimeoutCheck) {
        // First we check for a core content update
        boolean updateRequired = ContentUpdateKt.contentNeedsUpdate(uiEventMessage, uiEventMessageType.toString(), ignoreTimeoutCheck);

        // If we don't have any core content data yet we make the API call.
        if (!updateRequired && !hasCoreContent()) {
            // Missing content forces a request even when the timeout check reports fresh data. For
            // example, once shutdown clears the feed, the next call always sends a request.
            updateRequired = true;
        }

        // We have content data so refresh if required
        if (updateRequired) {
            CoreContentFeed.Companion.sendRequestMessage();
        }
    }

    @Subscribe
    public void handleCoreContentRequest(CoreContentUiEventMessage<FeedConfiguration> uiEventMessage) {
        addToUIEventQueue(uiEventMessage);
    }
}
