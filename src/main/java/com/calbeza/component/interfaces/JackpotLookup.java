/*
 * For a jackpot slider id and a triple of external game data, which must not be null, answers
 * whether a jackpot is enabled and gives its value as a string.
 */
package com.calbeza.component.interfaces;

import kotlin.Triple;

import org.jetbrains.annotations.NotNull;

public interface JackpotLookup {
    
    boolean isJackpotEnabled(int jackpotSliderId, @NotNull Triple<String, Integer, Integer> externalGameData);
    String getJackpot(int jackpotSliderId, @NotNull Triple<String, Integer, Integer> externalGameData);
}
