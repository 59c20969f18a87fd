/*
 * An adapter item that clones into a non-null FreeSpinsItem and reports whether it is a start
 * item.
 */
package com.calbeza.component.components.free_spins;

import com.calbeza.component.adapter_framework.AdapterItem;

import org.jetbrains.annotations.NotNull;

public interface FreeSpinsItem extends AdapterItem, Cloneable {
    @NotNull
    FreeSpinsItem clone();

    boolean isStartItem();

}
