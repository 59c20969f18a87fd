/*
 * Fills the post message plugin list inherited from PostMessageDispatcher with the ten default
 * handlers as soon as an instance is constructed.
 */
package app.bridge;

import app.bridge2.S2pHandshakeHandler;
import app.bridge2.S2pGameChangedHandler;
import app.bridge2.S2pGameRoundEndedHandler;
import app.bridge2.S2pGameStartedHandler;
import app.bridge2.S2pMiniGameEndedHandler;
import app.bridge2.S2pMiniGameStartedHandler;
import app.bridge2.S2pDisconnectHandler;
import app.bridge2.StickyHeaderHideHandler;
import app.bridge2.SwitchGameHandler;
import app.bridge2.BrowserLobbyHandler;

/**
 * Registers the default post message plugins.
 */
public final class DefaultPostMessagePlugins extends PostMessageDispatcher {
    /**
     * Each construction creates new handler objects and appends them one by one through
     * getPostMessagePluginList, so the list holds them in the order written here, starting with
     * the handshake handler and ending with the browser lobby handler.
     */
    public DefaultPostMessagePlugins() {
        getPostMessagePluginList().add(new S2pHandshakeHandler());
        getPostMessagePluginList().add(new S2pGameRoundEndedHandler());
        getPostMessagePluginList().add(new S2pMiniGameStartedHandler());
        getPostMessagePluginList().add(new S2pMiniGameEndedHandler());
        getPostMessagePluginList().add(new StickyHeaderHideHandler());
        getPostMessagePluginList().add(new SwitchGameHandler());
        getPostMessagePluginList().add(new S2pGameChangedHandler());
        getPostMessagePluginList().add(new S2pDisconnectHandler());
        getPostMessagePluginList().add(new S2pGameStartedHandler());
        getPostMessagePluginList().add(new BrowserLobbyHandler());
    }
}
