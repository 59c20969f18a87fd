/*
 * Lifecycle-managed gameplay contract. It decides whether a game may be preloaded, preloads a game
 * or stops preloading, reports status to a listener, and presents a game along with whether it was
 * preloaded. String keys for the loaded token, viewed token, preload flag and web view URL are
 * declared twice: once on the interface and once on the nested holder reached through Companion.
 * Launching is split into a factory, which creates a launch procedure, and the procedure itself,
 * which takes a game and an OperationCallback.
 */
package com.calbeza.component.interfaces;

import com.calbeza.component.components.gamepod.GameDictionary;

import org.jetbrains.annotations.NotNull;

public interface GamePlayInterface extends LifecycleManager {
    
    @NotNull
    String CURRENTLY_LOADED_GAME_TOKEN = "CURRENTLY_LOADED_GAME_TOKEN";
    @NotNull
    String CURRENTLY_VIEWING_GAME_TOKEN = "CURRENTLY_VIEWING_GAME_TOKEN";
    @NotNull
    String GAMEPLAY_IS_PRELOADED = "GAMEPLAY_IS_PRELOADED";
    @NotNull
    String WEBVIEW_URL = "WEBVIEW_URL";
    
    // region companion object constants
    /*
    // Required to allow access to constant values on companin objects
     */
    @NotNull
    GamePlayConstants Companion = GamePlayConstants.INSTANCE;
    
    /**
     * Each string here must equal the interface constant of the same name, so that lookups through
     * either path match; change both together.
     */
    final class GamePlayConstants {
        static final GamePlayConstants INSTANCE = new GamePlayConstants();
        
        private GamePlayConstants() {}
        
        @NotNull
        public static final String CURRENTLY_LOADED_GAME_TOKEN = "CURRENTLY_LOADED_GAME_TOKEN";
        
        @NotNull
        public static final String CURRENTLY_VIEWING_GAME_TOKEN = "CURRENTLY_VIEWING_GAME_TOKEN";
        
        @NotNull
        public static final String WEBVIEW_URL = "WEBVIEW_URL";
        
        @NotNull
        public static final String GAMEPLAY_IS_PRELOADED = "GAMEPLAY_IS_PRELOADED";
    }
    // endregion
    
    boolean isGamePreloadAllowed(GameDictionary gameModel);
    void preloadGame(GameDictionary gameModel);
    void stopPreloadingGame();
    void checkGamePlayStatus(GamePlayStatusListener listener);
    void presentGame(GameDictionary game, boolean isPreloaded);
    
    @Override
    boolean isShutdownRequired();
    
    @Override
    void reInitialise();
    
    @Override
    void shutdown();
    
    @Override
    void shutdownProcess();
    
    /**
     * checkGamePlayStatus answers through this listener with the open and loaded game tokens, the
     * preload flag and a URL.
     */
    interface GamePlayStatusListener {
        void onReceiveGamePlayStatus(String openGameToken, String loadedGameToken, boolean isPreloaded, String url);
    }
    
    interface GameLaunchManagerFactory {
        @NotNull
        GameLaunchProcedure createGameLaunchManager();
    }
    
    interface GameLaunchProcedure {
        void performGameLaunchProcedure(@NotNull final GameDictionary game, final OperationCallback callback);
    }
}
