/*
 * Caches the games home page feed and notifies listeners when it is set or dropped. Feed messages
 * from the bus are queued and applied in handleIncomingEvents, and a cache refresh request naming
 * this feed clears the stored page. The getter asks the event cache to post the feed to this
 * provider when nothing is held. sendUpdateIfRequired sends a fresh feed request, together with a
 * free-spins update request, when the data is stale or absent.
 */
package com.calbeza.orchestrator.providers;

import com.calbeza.component.components.featured_page.UiEventMessageWrapper;
import com.calbeza.component.interfaces.UiEvent;
import com.calbeza.component.uiEvents.FilterableUIEventMessage;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.feeds.GamesHomePageContentFeed;
import com.calbeza.orchestrator.uiEvents.FlaggedUiEventMessage;

import app.content.ContentUpdateKt;

import org.greenrobot.eventbus.Subscribe;

public final class GamesHomePageProvider extends BaseEventProvider {

    private GamesHomePageContentFeed gamesHomePage;

    public GamesHomePageProvider() {
        register();
    }

    @Override
    public boolean isShutdownRequired() {
        return true;
    }

    public boolean hasGamesHomePageContent() {
        return gamesHomePage != null;
    }

    public GamesHomePageContentFeed getGamesHomePageContent() {
        // An empty cache triggers a post request aimed at this provider. The value returned below
        // can still be null, so callers should listen for the updated message.
        if (gamesHomePage == null) {
            AppDep.getDep().getEventCache().postSpecificEvents(this,
                    new UIEventMessageType[]{UIEventMessageType.GAMES_HOME_PAGE_CONTENT_API});
        }

        return gamesHomePage;
    }

    @Override
    public void handleIncomingEvents() {
        while (hasUIEvents()) {
            UiEvent uiEvent = getUiEvent();
            switch (uiEvent.getUIEventType()) {
                case EVENT_CACHE_REQUEST_DATA: {
                    FilterableUIEventMessage filter = (FilterableUIEventMessage) uiEvent;

                    // Only a stored page is dropped, so a refresh while empty sends no update.
                    if (filter.isForEventType(UIEventMessageType.GAMES_HOME_PAGE_CONTENT_API) && hasGamesHomePageContent()) {
                        gamesHomePage = null;
                        UiEventMessageWrapper.Companion.invoke(UIEventMessageType.GAMES_HOME_PAGE_UPDATED);
                    }
                } break;
                case GAMES_HOME_PAGE_CONTENT_API: {
                    // The feed comes from the event's data object and replaces any earlier page
                    // before listeners are notified.
                    gamesHomePage = (GamesHomePageContentFeed)uiEvent.getDataObject();
                    UiEventMessageWrapper.Companion.invoke(UIEventMessageType.GAMES_HOME_PAGE_UPDATED);
                } break;
            }
            super.handleIncomingEvents(uiEvent);
        }
    }

    @Subscribe
    public void handleGamesHomePageContentRequest(FlaggedUiEventMessage<GamesHomePageContentFeed> uiEventMessage) {
        addToUIEventQueue(uiEventMessage);
    }

    public <T> void sendUpdateIfRequired(FlaggedUiEventMessage<T> uiEventMessage, UIEventMessageType uiEventMessageType,
                                  boolean ignoreTimeoutCheck) {
        boolean updateRequired = ContentUpdateKt.contentNeedsUpdate(uiEventMessage, uiEventMessageType.toString(), ignoreTimeoutCheck);

        // If we don't have any games home page data yet we make the API call.
        if (!updateRequired && !hasGamesHomePageContent()) {
            // With no page yet, a request is always sent, whatever the timeout check returned.
            updateRequired = true;
        }

        // We have games home page data so refresh if required
        if (updateRequired) {
            GamesHomePageContentFeed.Companion.sendRequestMessage();
            // Fires together with every feed request, not when the feed arrives.
            UiEventMessageWrapper.Companion.invoke(UIEventMessageType.GAMES_HOME_PAGE_UPDATED_REQUEST_FREESPINS);
        }
    }
}
