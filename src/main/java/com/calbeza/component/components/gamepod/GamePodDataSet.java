/*
 * Joins the adapter data source contract with a dictionary provider and narrows getDataSet to a
 * non-null list of adapter items.
 */
package com.calbeza.component.components.gamepod;

import com.calbeza.component.adapter_framework.AdapterDataSource;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface GamePodDataSet extends AdapterDataSource, GamePodDictionaryProvider {
    @Override // com.calbeza.component.adapter_framework.AdapterDataSource
    @NotNull
    <T> List<com.calbeza.component.adapter_framework.AdapterItem> getDataSet();
}
