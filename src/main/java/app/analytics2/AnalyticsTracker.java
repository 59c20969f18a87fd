/*
 * Declares the calls an analytics backend provides: set a customer ID, set itself up against the
 * Application, and tag events (optionally with a string map and an int value) and screens.
 */
package app.analytics2;

import android.app.Activity;
import android.app.Application;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface AnalyticsTracker {
    void setCustomerID(String netID);
    void setupAnalytics(@NotNull Application application);
    void tagEvent(@NotNull String trackingType);
    void tagEvent(@NotNull String trackingType, @NotNull Map<String,String> teamName, int valueId);
    void tagEvent(@NotNull String trackingType, @NotNull Map<String,String> teamName);
    void tagScreen(@NotNull Activity activity, @NotNull String userID);
    void tagScreen(@NotNull String screenId);
}
