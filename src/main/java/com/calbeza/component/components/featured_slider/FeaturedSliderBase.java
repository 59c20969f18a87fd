/*
 * Abstract base for featured slider data sets. Subclasses must provide the adapter item list,
 * while getParameters returns null so a slider carries no Bundle parameters unless a subclass
 * overrides it.
 */
package com.calbeza.component.components.featured_slider;

import android.os.Bundle;

import com.calbeza.component.components.gamepod.GamePodDataSet;

import java.util.List;

import org.jetbrains.annotations.NotNull;

abstract public class FeaturedSliderBase implements GamePodDataSet {

    public static final int $stable = 0;

    @Override
    @NotNull
    abstract public <T> List<com.calbeza.component.adapter_framework.AdapterItem> getDataSet();

    @Override
    public Bundle getParameters() {
        return null;
    }
}
