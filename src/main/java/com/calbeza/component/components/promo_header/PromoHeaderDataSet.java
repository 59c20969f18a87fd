/*
 * Narrows the adapter data source for the promo header so getDataSet is declared non-null and
 * returns AdapterItem lists.
 */
package com.calbeza.component.components.promo_header;

import java.util.List;

import com.calbeza.component.adapter_framework.AdapterDataSource;

import org.jetbrains.annotations.NotNull;

public interface PromoHeaderDataSet extends AdapterDataSource {
    @NotNull
    @Override
    <T> List<com.calbeza.component.adapter_framework.AdapterItem> getDataSet();
}
