/*
 * Adds a non-null Kotlin IntRange from getGamesIndexRange to the game pod data set contract and
 * redeclares getDataSet as non-null.
 */
package com.calbeza.component.components.casino.gamespage;

import java.util.List;

import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;

import com.calbeza.component.components.gamepod.GamePodDataSet;

public interface GamesPageModel extends GamePodDataSet {

    @Override
    @NotNull
    <T> List<com.calbeza.component.adapter_framework.AdapterItem> getDataSet();

    @NotNull
    public IntRange getGamesIndexRange();
}
