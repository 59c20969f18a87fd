/*
 * Declares a single contract that joins the component's analytics handler with the analytics
 * callback interface. One object can then set up analytics, hold the customer ID, and tag screens,
 * events and games. On top of the inherited methods it adds logger setup from a debug flag and a
 * lookup of a tracker by provider type.
 */
package com.calbeza.orchestrator.analytics;

import android.app.Application;

import app.callbacks.AnalyticsTracker;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.components.gamepod.GameDictionary;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface AnalyticsHub extends AppDepComponent.AnalyticsHandler2, AnalyticsTracker {

    @Override
    void setupAnalytics(@NotNull Application app);

    @Override
    void setCustomerID(String cusId);

    void initLogger(boolean isProDebugConfig);

    /**
     * The returned type is a different AnalyticsTracker from the imported callback interface, so
     * it is written fully qualified.
     */
    app.analytics2.AnalyticsTracker getAnalyticsProvider(@NotNull AnalyticsHandler.AnalyticsProvidersType type);

    @Override
    void tagScreen(@NotNull String screenName, Map<String, String> parameters);

    @Override
    void tagEvent(@NotNull String category);

    @Override
    void tagEvent(@NotNull String category, @NotNull Map<String, String> parameters);

    /**
     * The extra int passes a numeric value along with the tagged event.
     */
    @Override
    void tagEvent(@NotNull String category, @NotNull Map<String, String> parameters, int value);

    @Override
    void tagGame(@NotNull String category, @NotNull GameDictionary game);
}
