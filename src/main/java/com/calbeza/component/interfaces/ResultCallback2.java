/*
 * Completion callback carrying an adapter position, its non-null AdapterItem and an int result
 * code.
 */
package com.calbeza.component.interfaces;

import org.jetbrains.annotations.NotNull;

import com.calbeza.component.adapter_framework.AdapterItem;

public interface ResultCallback2 {

  void onComplete(int position, @NotNull AdapterItem adapterItem, int resultCode);
}
