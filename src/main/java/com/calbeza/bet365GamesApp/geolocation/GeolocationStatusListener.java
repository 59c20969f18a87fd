/*
 * Reacts to geo-services status reports: an invalid status posts a
 * GEOLOCATION_STATE_UPDATED_TO_NOT_VALID web view result message, and a valid status does nothing.
 */
package com.calbeza.bet365GamesApp.geolocation;

import app.messages.WebViewResultMessage;
import com.calbeza.component.components.webviews.base.WebViewResult;
import com.calbeza.location.geoServices.GeoServicesProvider;

public final class GeolocationStatusListener implements GeoServicesProvider.CheckStatusDelegate {
    @Override
    public void geoServicesCheckStatusChanged(boolean valid) {
        if (!valid) {
            WebViewResultMessage.Companion.invoke(WebViewResult.GEOLOCATION_STATE_UPDATED_TO_NOT_VALID);
        }
    }
}
