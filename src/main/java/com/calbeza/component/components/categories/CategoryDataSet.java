/*
 * Extends the game pod data set with the index at which game entries begin within its adapter item
 * list.
 */
package com.calbeza.component.components.categories;

import com.calbeza.component.components.gamepod.GamePodDataSet;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface CategoryDataSet extends GamePodDataSet{

    @Override
    @NotNull
    public <T> List<com.calbeza.component.adapter_framework.AdapterItem> getDataSet();

    int getStartOfGamesIndex();
}
