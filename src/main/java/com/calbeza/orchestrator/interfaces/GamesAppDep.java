/*
 * Lifecycle manager for games data that exposes the full game list as a non-null
 * List<GameDictionary>, takes typed event messages, and sends updates per message type and active
 * flag. The lifecycle methods are redeclared from the parent.
 */
package com.calbeza.orchestrator.interfaces;

import static com.calbeza.orchestrator.interfaces.GamesAppDep.Companion.INSTANCE;

import com.calbeza.component.components.gamepod.GameDictionary;
import com.calbeza.component.uiEvents.UIEventMessageType;

import events2.TypedUIEventMessage;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface GamesAppDep extends com.calbeza.component.interfaces.LifecycleManager {

    /**
     * Same text as Companion.GAMES_DATA_PATH below; the two are separate literals and must be kept
     * equal by hand.
     */
    @NotNull
    String GAMES_DATA_PATH = "games/all";

    @NotNull
    List<GameDictionary> getGamesAllData();

    void onEventMessage(@NotNull TypedUIEventMessage<?> eventMessage);

    void sendUpdateIfRequired(TypedUIEventMessage<Object> msg, @NotNull UIEventMessageType msgType, boolean active);

    @NotNull
    Companion Companion = INSTANCE;

    final class Companion {

        static final Companion INSTANCE = new Companion();

        @NotNull
        public final static String GAMES_DATA_PATH = "games/all";

        private Companion() {}
    }

    @Override
    void shutdown();

    @Override
    void shutdownProcess();

    @Override
    boolean isShutdownRequired();

    @Override
    void reInitialise();
}
