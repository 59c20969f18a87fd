package com.calbeza.component.interfaces;

/**
 * Allows setup of a component
 */
public interface ComponentSetup {
    /**
     * isAutoComponent tells setup whether the component was created automatically.
     */
    void setup(boolean isAutoComponent);
}
