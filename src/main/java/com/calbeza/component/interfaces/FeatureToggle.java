/*
 * Boolean toggle lookup keyed by an int id.
 */
package com.calbeza.component.interfaces;

public interface FeatureToggle {
    boolean isEnabled(int id);
}
