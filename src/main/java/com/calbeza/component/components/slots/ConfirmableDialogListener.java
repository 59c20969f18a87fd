/*
 * Adds a confirmation callback to the dialog lifecycle contract. The display and destruction
 * callbacks are redeclared unchanged, so implementers see all three hooks in one place.
 */
package com.calbeza.component.components.slots;

import org.jetbrains.annotations.NotNull;

import com.calbeza.component.providers.DialogQueueItem;

public interface ConfirmableDialogListener extends DialogLifecycleListener {

  void onConfirmed(@NotNull DialogQueueItem dialogQueueItem);

  @Override
  void onDisplay(@NotNull DialogQueueItem dialogQueueItem);

  @Override
  void onDestroyed(@NotNull DialogQueueItem dialogQueueItem, boolean confirmed);
}
