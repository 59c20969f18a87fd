/*
 * Callbacks for a queued dialog being shown and later destroyed. Destruction also reports whether
 * the dialog was confirmed.
 */
package com.calbeza.component.components.slots;

import org.jetbrains.annotations.NotNull;

import com.calbeza.component.providers.DialogQueueItem;

public interface DialogLifecycleListener {

  void onDisplay(@NotNull DialogQueueItem dialogQueueItem);

  void onDestroyed(@NotNull DialogQueueItem dialogQueueItem, boolean confirmed);
}
