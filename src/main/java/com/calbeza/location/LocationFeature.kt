/*
 * Lets each feature flag ask the LocationServiceImpl singleton whether it is enabled.
 */
package com.calbeza.location

enum class LocationFeature {
    XPOINT_ENABLED,

    BET365GEO_ENABLED;

    fun isEnabled(): Boolean = LocationServiceImpl.get().isFeatureEnabled(this)
}
