/*
 * Two-way outcome for a pending game launch: continue it or cancel it.
 */
package com.calbeza.component.interfaces;

public interface GameLaunchListener {

  void continueGameLaunch();

  void cancelGameLaunch();
}
