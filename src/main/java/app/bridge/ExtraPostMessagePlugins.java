/*
 * Fills the plugin list inherited from PostMessageDispatcher with eight further handlers when an
 * instance is constructed.
 */
package app.bridge;

import app.bridge2.CustomSchemesSupportedHandler2;
import app.bridge2.IframeLoadedHandler;
import app.bridge2.NavBrowserHandler;
import app.bridge2.NavBrowserReturnHandler;
import app.bridge2.NavDomainHandler;
import app.bridge2.GooglePayRequestSupportedHandler;
import app.bridge2.GooglePayRequestPaymentHandler;
import app.bridge2.ClipboardWriteHandler;

/**
 * Registers the extra post message plugins.
 */
public final class ExtraPostMessagePlugins extends PostMessageDispatcher {
    /**
     * Creates fresh handler objects on each construction and appends them in the order written,
     * from the iframe-loaded handler to the clipboard-write handler, through the list that
     * getPostMessagePluginList returns.
     */
    public ExtraPostMessagePlugins() {
        getPostMessagePluginList().add(new IframeLoadedHandler());
        getPostMessagePluginList().add(new NavBrowserReturnHandler());
        getPostMessagePluginList().add(new NavDomainHandler());
        getPostMessagePluginList().add(new GooglePayRequestSupportedHandler());
        getPostMessagePluginList().add(new GooglePayRequestPaymentHandler());
        getPostMessagePluginList().add(new CustomSchemesSupportedHandler2());
        getPostMessagePluginList().add(new NavBrowserHandler());
        getPostMessagePluginList().add(new ClipboardWriteHandler());
    }
}
