/*
 * Decides when scheduled location updates run, driven by activity lifecycle, game launch, validity
 * and logout events. Three flags carry state between calls: onActivityStop ends updates and marks
 * the activity paused, and the next onActivityStartedAndAuthChecked restarts them only if a game
 * launched since logout, the user is authenticated and the last update was valid.
 */
package com.calbeza.orchestrator.geolocation;

import com.calbeza.orchestrator.AppDep;

public final class GeoLocationBackgroundCheckTrigger {

    private boolean isActivityPaused;
    private boolean isGameLaunchedAtLeastOnce;
    private boolean isLastGeolocationStateValid;

    public void onActivityStartedAndAuthChecked()
            {
                // A start with no prior stop does nothing; the paused flag is cleared even when
                // updates are not restarted.
                if (isActivityPaused) {
                    if (isGameLaunchedAtLeastOnce && AppDep.getDep().getAuthenticationProvider().isAuthenticated() && isLastGeolocationStateValid) {
                        AppDep.getDep().getGeoLocationApi().beginScheduledLocationUpdates();
                    }

                    isActivityPaused = false;
                }
            }

    public void onActivityStop()
            {
                isActivityPaused = true;
                AppDep.getDep().getGeoLocationApi().endScheduledLocationUpdates();
            }

    public void onGameLaunched()
            {
                isGameLaunchedAtLeastOnce = true;
                AppDep.getDep().getGeoLocationApi().beginScheduledLocationUpdates();
            }

    public void onGeoLocationDidUpdate(final boolean isValid)
            {
                isLastGeolocationStateValid = isValid;
            }

    public void onLogout()
            {
                // After logout, a resumed activity won't restart updates until onGameLaunched runs
                // again.
                isGameLaunchedAtLeastOnce = false;
                AppDep.getDep().getGeoLocationApi().resetGeolocationChecks();
            }
}
