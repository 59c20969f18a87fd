/*
 * Holds three non-null, readable and writable text values for a win/loss section, a header plus
 * sports and gaming amounts, and a no-argument setUpWinLoss method.
 */
package com.calbeza.component.components.reality_check_dialog;

import org.jetbrains.annotations.NotNull;

public interface WinLossDisplay {
    @NotNull
    String getWinLossHeader();

    void setWinLossHeader(@NotNull String value);

    @NotNull
    String getSportsAmount();

    void setSportsAmount(@NotNull String value);

    @NotNull
    String getGamingAmount();

    void setGamingAmount(@NotNull String value);

    void setUpWinLoss();
}
