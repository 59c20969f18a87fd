/*
 * Queue of DialogModel entries. addDialog reports acceptance as a boolean, and clearing exists
 * both in general and specifically after logout.
 */
package com.calbeza.component.interfaces;

import org.jetbrains.annotations.NotNull;

public interface DialogQueue {

  boolean addDialog(@NotNull DialogModel dialog);

  boolean hasDialogsInQueue();

  void clearDialogQueue();

  void clearDialogsAfterLogout();
}
