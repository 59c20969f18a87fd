/*
 * Answers feature checks by delegating to the dynamic constants, and defines the Feature keys used
 * in those checks. It handles no UI events and reports that shutdown is required.
 */
package com.calbeza.component.providers

import com.calbeza.component.AppDepComponent
import com.calbeza.component.interfaces.FeatureEnablementChecker

/**
 * Provider that checks whether features are enabled in the dynamic constants
 */
class EnabledFeaturesProvider: BaseProvider(), FeatureEnablementChecker {

    companion object {
        val TAG = EnabledFeaturesProvider::class.java.canonicalName ?: ""
    }

    override val moduleTag: String
        get() = TAG

    override fun handleIncomingEvents() {
    }

    override fun isFeatureEnabled(feature: Feature?): Boolean =
        AppDepComponent.componentDep.dynamicConstantsInterface.isFeatureEnabled(feature)

    enum class Feature(val key: String, val featureName: String, val featureDescription: String) {
        TOGGLE_BALANCE("TB", "Toggle Balance", ""),
        WIN_LOSS("WL","Win Loss", ""),
        BET365GEO_ENABLED("BE","Sampleco Location","Use Sampleco location sdk"),
        FREE_SPINS_COUNT_ENABLED("SFS","Free Spins Count Check","Checks if client has free spins for specific game and calculates the number of them"),
        BRAZE_ENABLED("BR","Braze","Braze push notification")
        ;

        companion object {
            /**
             * Indexes the entries by their short key. Keys must stay unique, because associateBy
             * keeps only the last entry for a repeated key.
             */
            private val map = entries.associateBy { it.key }
            /**
             * Returns null for an unknown key.
             */
            fun fromKey(key: String) = map[key]
            @JvmStatic
            fun hasFeature(features: List<String>, feature: Feature): Boolean = features.contains(feature.key)
        }
    }

    override fun isShutdownRequired(): Boolean =
        true
}
