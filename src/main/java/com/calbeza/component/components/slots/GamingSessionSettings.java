/*
 * Mutable set of gaming-session parameters held as getter/setter pairs. These are the five values
 * that GameServicesFacade.requestStartGamingSession takes, except that here the transfer amount is
 * a non-null String.
 */
package com.calbeza.component.components.slots;

import org.jetbrains.annotations.NotNull;

public interface GamingSessionSettings {

  int getProductId();

  void setProductId(int productId);

  int getSessionLength();

  void setSessionLength(int sessionLength);

  @NotNull
  String getTransferAmount();

  void setTransferAmount(@NotNull String transferAmount);

  int getTimeRestriction();

  void setTimeRestriction(int timeRestriction);

  int getSessionActivity();

  void setSessionActivity(int sessionActivity);
}
