/*
 * Reports the length of a cool-off period, signals its end, and starts an active session with a
 * game launch listener.
 */
package com.calbeza.component.components.germany;

import com.calbeza.component.interfaces.GameLaunchListener;

import org.jetbrains.annotations.NotNull;

public interface CoolOffCallback {
    int getCoolOffPeriod();

    void onCoolOffPeriodFinished();

    void startActiveSessionProcess(@NotNull GameLaunchListener listener);
}
