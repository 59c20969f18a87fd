/*
 * Keeps the recently played games and the data derived from them. A game-token event stores the
 * token, rebuilds the slider, refreshes the app shortcuts, broadcasts RECENTLY_PLAYED_UPDATE, and
 * then requests because-you-played data with the tokens joined by commas. The API response is
 * stored and triggers a home page content request. The list itself is read from the component
 * content provider. init registers and primes the slider and request, reInitialise repeats it, and
 * shutdown clears the stored list.
 */
package com.calbeza.orchestrator.providers;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.components.because_you_played.BecauseYouPlayed;
import com.calbeza.component.feeds.RecentlyPlayedSlider;
import com.calbeza.component.interfaces.IRecentlyPlayedProvider;
import com.calbeza.component.interfaces.UiEvent;
import com.calbeza.component.uiEvents.TypedUIEventMessage;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.feeds.BecauseYouPlayedFeed;
import com.calbeza.orchestrator.feeds.GamesHomePageContentFeed;
import com.calbeza.orchestrator.uiEvents.GameTokenUiEventMessage;

import app.gamemessages.UiEventMessage;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public final class RecentlyPlayedProvider extends BaseEventProvider implements IRecentlyPlayedProvider {

    /**
     * Null until a BECAUSE_YOU_PLAYED_API event is handled.
     */
    private BecauseYouPlayed becauseYouPlayedData;

    /**
     * Created by generateRecentlyPlayedCategory, which getRecentlyPlayedCategorySlider calls when
     * this is null.
     */
    private RecentlyPlayedSlider recentlyPlayedCategoriesSlider = null;

    @Override
    public Deque<String> getRecentlyPlayedGamesList() {
        return AppDepComponent.componentDep.getContentProviderInterface().getRecentlyPlayedGamesList();
    }

    @Subscribe
    public void onEventMessage(GameTokenUiEventMessage message) {
        addToUIEventQueue(message);
    }

    /**
     * Returns the first recently played game tokens, at most the given number.
     *
     * @param numberUseRequired the maximum number of game tokens to return
     * @return the recently played game tokens, empty if there are none
     */
    public List<String> getRecentlyPlayedGamesList(int numberUseRequired) {
        // The argument is used as capacity, so a negative count makes the ArrayList constructor
        // throw IllegalArgumentException.
        List<String> myRecentlyPlayedDegassed = new ArrayList<>(numberUseRequired);

        Iterator<String> iterator = getRecentlyPlayedGamesList().iterator();
        // Takes tokens from the head of the deque; for example, [a, b, c] with 2 gives [a, b], and
        // 0 gives an empty list.
        while (numberUseRequired > 0 && iterator.hasNext()) {
            myRecentlyPlayedDegassed.add(iterator.next());
            numberUseRequired--;
        }

        return myRecentlyPlayedDegassed;
    }

    @Subscribe
    public void onEventMessage(UiEventMessage message) {
        addToUIEventQueue(message);
    }

    private void recentlyPlayedUpdate(String gameToken) {
        // The token is stored first, so the slider and shortcuts rebuilt below already see it.
        AppDep.getDep().getRecentlyPlayedPrefs().addGameToRecentlyPlayed(gameToken);
        generateRecentlyPlayedCategory();
        AppDep.getDep().getShortcutProvider().setDynamicShortcuts();
        AppDep.getDep().getShortcutProvider().reportGameShortcutUsed(gameToken);

        TypedUIEventMessage.Companion.invoke(UIEventMessageType.RECENTLY_PLAYED_UPDATE);
    }

    private void requestBecauseYouPlayedData() {
        Collection<String> localRecentlyPlayedList = getRecentlyPlayedGamesList();
        // A null or empty list sends no request.
        if (localRecentlyPlayedList != null && !localRecentlyPlayedList.isEmpty()) {

            // The cast is needed because the raw Function makes collect return Object; for
            // example, [a, b] becomes "a,b".
            String gameTokenList = (String) localRecentlyPlayedList.stream()
                    .map(new ConverterFunction(0))
                    .collect(Collectors.joining(","));

            BecauseYouPlayedFeed.INSTANCE.sendRequestMessage(gameTokenList);
        }
    }

    public void generateRecentlyPlayedCategory() {
        // With no games, the existing slider, or null, is kept.
        if (getRecentlyPlayedGamesList().size() > 0) {
            recentlyPlayedCategoriesSlider = new RecentlyPlayedSlider();
        }
    }

    public BecauseYouPlayed getBecauseYouPlayedData() {
        return becauseYouPlayedData;
    }

    public RecentlyPlayedSlider getRecentlyPlayedCategorySlider() {
        // Can still return null when there are no recently played games.
        if (recentlyPlayedCategoriesSlider == null) {
            generateRecentlyPlayedCategory();
        }

        return recentlyPlayedCategoriesSlider;
    }

    @Override
    public void handleIncomingEvents() {
        while (hasUIEvents()) {
            UiEvent uiEventMessage = getUiEvent();

            switch (uiEventMessage.getUIEventType()) {
                case RECENTLY_PLAYED_ADD_GAME_TOKEN:
                    // Assumes an event of this type is a GameTokenUiEventMessage; any other class
                    // throws ClassCastException.
                    recentlyPlayedUpdate(((GameTokenUiEventMessage) uiEventMessage).getGameToken());
                    requestBecauseYouPlayedData();
                    break;
                case BECAUSE_YOU_PLAYED_API:
                    becauseYouPlayedData = ((BecauseYouPlayed) uiEventMessage.getDataObject());
                    // Home page content is requested only after the new data is stored, so it can
                    // read it.
                    GamesHomePageContentFeed.Companion.sendRequestMessage();
                    break;
            }

            // Every event also goes through the shared base handling after the cases above.
            super.handleIncomingEvents(uiEventMessage);
        }
    }

    public void init() {
        // Registers before requesting data, so the provider is on the bus before the request it
        // sends.
        register();
        generateRecentlyPlayedCategory();
        requestBecauseYouPlayedData();
    }

    @Override
    public boolean isShutdownRequired() {
        return true;
    }

    @Override
    public void reInitialise() {
        super.reInitialise();
        // Repeats init, so the provider registers with the bus again and rebuilds its data.
        init();
    }

    @Override
    public void shutdown() {
        super.shutdown();
        // Clears the stored list after the base shutdown has run.
        AppDep.getDep().getRecentlyPlayedPrefs().clearRecentlyPlayedList();
    }

}
