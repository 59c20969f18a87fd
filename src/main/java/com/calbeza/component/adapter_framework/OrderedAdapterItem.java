package com.calbeza.component.adapter_framework;

/**
 * Defines that {@link AdapterItem} models can be ordered.
 */

public interface OrderedAdapterItem extends AdapterItem, DisplayOrderable {
    /**
     * Redeclared so the order value is part of the adapter item contract.
     */
    @Override
    int getDisplayOrder();
}
