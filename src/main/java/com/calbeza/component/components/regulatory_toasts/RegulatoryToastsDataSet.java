/*
 * Declares the regulatory toasts data source, whose getDataSet returns a non-null raw List, so
 * element types go unchecked at compile time.
 */
package com.calbeza.component.components.regulatory_toasts;

import java.util.List;

import com.calbeza.component.adapter_framework.AdapterDataSource;

import org.jetbrains.annotations.NotNull;

public interface RegulatoryToastsDataSet extends AdapterDataSource {
    @NotNull
    @Override
    List getDataSet();
}
