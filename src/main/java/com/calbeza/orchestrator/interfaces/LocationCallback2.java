/*
 * Receives either a resolved Android Location or a bare error signal with no details.
 */
package com.calbeza.orchestrator.interfaces;

import android.location.Location;

public interface LocationCallback2 {
    void location(Location location);
    void error();
}
