/*
 * Supplies the PluginWebViewClient base with two lists of URL processors for the gameplay WebView.
 * One list handles URL overriding and a shorter one handles intercepted web requests. Each call
 * builds new processor instances, so no processor object is shared between the two lists or
 * between calls.
 */
package com.calbeza.component.components.webviews.gameplay;

import com.calbeza.component.components.webviews.base.PluginWebViewClient;
import com.calbeza.component.components.webviews.base.WebViewResult;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.webview.plugins.ExternalLinkUrlHandler;
import app.webview.plugins.GameCloseUrlHandler;
import app.webview.plugins.GamingErrorUrlHandler;
import app.webview.plugins.HelpNavWebPlugin;
import app.webview.plugins.HomeNavigationHandler;
import app.webview.plugins.LoginUrlHandler;
import app.webview.plugins.RedirectingToHomeWebPlugin;
import app.webview.plugins.SagalaErrorUrlHandler;
import app.webview.plugins.UrlProcessor;

public final class GameplayWebViewPlugins extends PluginWebViewClient {
    public static final int $stable = 0;

    @Override // com.calbeza.component.components.webviews.base.PluginWebViewClient
    @NotNull
    public List<UrlProcessor> getOverrideUrlPluginList() {
        // Insertion order below is the order the returned list holds; it contains all eight
        // processors.
        List<UrlProcessor> arrayList = new ArrayList<>();
        arrayList.add(new SagalaErrorUrlHandler());
        arrayList.add(new GameCloseUrlHandler());
        arrayList.add(new GamingErrorUrlHandler());
        arrayList.add(new LoginUrlHandler());
        arrayList.add(new HelpNavWebPlugin());
        // This redirecting plugin is the only one here built with an argument, the
        // WebViewResult.URL_GAMECLOSE constant.
        arrayList.add(new RedirectingToHomeWebPlugin(WebViewResult.URL_GAMECLOSE));
        arrayList.add(new HomeNavigationHandler());
        arrayList.add(new ExternalLinkUrlHandler());
        return arrayList;
    }

    @Override // com.calbeza.component.components.webviews.base.PluginWebViewClient
    @NotNull
    public List<UrlProcessor> getWebInterceptUrlRequestPluginList() {
        // Only the game-close and home-navigation handlers are applied to intercepted requests.
        // The other six processors appear only in the override list.
        List<UrlProcessor> arrayList = new ArrayList<>();
        arrayList.add(new GameCloseUrlHandler());
        arrayList.add(new HomeNavigationHandler());
        return arrayList;
    }
}
