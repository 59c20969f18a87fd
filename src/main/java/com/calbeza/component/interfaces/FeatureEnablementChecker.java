/*
 * Single check of whether an EnabledFeaturesProvider.Feature is enabled.
 */
package com.calbeza.component.interfaces;

import com.calbeza.component.providers.EnabledFeaturesProvider;

public interface FeatureEnablementChecker {
    boolean isFeatureEnabled(EnabledFeaturesProvider.Feature feature);
}
