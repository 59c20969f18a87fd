/*
 * Callback told whether incentive status data is present after an update.
 */
package com.calbeza.component.components.incentive_banner;

public interface IncentiveStatusListener {
    void onIncentiveStatusUpdated(boolean hasData);
}
