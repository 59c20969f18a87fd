/*
 * Routes analytics calls through one process-wide instance to an optional AnalyticsTracker.
 * Callers get the shared object with get(), install a tracker with setAnalyticsManager, and then
 * call setCustomerID, tagEvent or tagScreen. Each of those forwards its arguments unchanged and
 * does nothing while no tracker is set, so calls made before setup, or after the tracker is set to
 * null, are silently dropped.
 */
package com.calbeza.orchestrator.auth.managers;

import app.callbacks.AnalyticsTracker;

import java.util.Map;

public final class AnalyticsFacade {
    /**
     * Created eagerly when the class loads, so get() never returns null, and the private
     * constructor keeps it the only instance.
     */
    private static AnalyticsFacade instance = new AnalyticsFacade();
    private AnalyticsTracker analyticsManager;

    public final AnalyticsTracker getAnalyticsManager() {
        return this.analyticsManager;
    }

    /**
     * Returns this so setup can chain, e.g. AnalyticsFacade.get().setAnalyticsManager(tracker).
     */
    public final AnalyticsFacade setAnalyticsManager(AnalyticsTracker tracker) {
        this.analyticsManager = tracker;
        return this;
    }

    private AnalyticsFacade() {
    }

    public final void setCustomerID(String customerID) {
        // The field is read once into a local, so the null check and the call use the same
        // tracker; every forwarding method here follows this pattern.
        AnalyticsTracker analyticsTracker = this.analyticsManager;
        if (analyticsTracker != null) {
            analyticsTracker.setCustomerID(customerID);
        }
    }

    public final void tagEvent(String eventName) {
        AnalyticsTracker analyticsTracker = this.analyticsManager;
        if (analyticsTracker != null) {
            analyticsTracker.tagEvent(eventName);
        }
    }

    public final void tagEvent(String eventName, Map<String, String> params) {
        AnalyticsTracker analyticsTracker = this.analyticsManager;
        if (analyticsTracker != null) {
            analyticsTracker.tagEvent(eventName, params);
        }
    }

    public final void tagEvent(String eventName, Map<String, String> params, int message) {
        AnalyticsTracker analyticsTracker = this.analyticsManager;
        if (analyticsTracker != null) {
            analyticsTracker.tagEvent(eventName, params, message);
        }
    }

    public static AnalyticsFacade get() {
        return instance;
    }

    public final void tagScreen(String screenName, Map<String, String> params) {
        AnalyticsTracker analyticsTracker = this.analyticsManager;
        if (analyticsTracker != null) {
            analyticsTracker.tagScreen(screenName, params);
        }
    }
}
