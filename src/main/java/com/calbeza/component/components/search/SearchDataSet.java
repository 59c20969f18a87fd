/*
 * Narrows the adapter data source for search so getDataSet is declared non-null and returns
 * AdapterItem lists.
 */
package com.calbeza.component.components.search;

import java.util.List;

import com.calbeza.component.adapter_framework.AdapterDataSource;

import org.jetbrains.annotations.NotNull;

public interface SearchDataSet extends AdapterDataSource {
    @NotNull
    @Override
    <T> List<com.calbeza.component.adapter_framework.AdapterItem> getDataSet();
}
