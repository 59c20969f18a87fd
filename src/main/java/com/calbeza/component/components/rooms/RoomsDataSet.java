/*
 * Narrows the adapter data source for rooms so getDataSet is declared non-null and returns
 * AdapterItem lists.
 */
package com.calbeza.component.components.rooms;

import java.util.List;

import com.calbeza.component.adapter_framework.AdapterDataSource;

import org.jetbrains.annotations.NotNull;

public interface RoomsDataSet extends AdapterDataSource {
    @NotNull
    @Override
    <T> List<com.calbeza.component.adapter_framework.AdapterItem> getDataSet();
}
