package com.calbeza.component.components.casino.homepage;

import app.ui.binding.CasinoHomePageBinding;

import com.calbeza.component.adapter_framework.AdapterItem;
import com.calbeza.component.components.casino.prefs.GamesViewType;
import com.calbeza.component.components.casino.prefs.SortOption;
import com.calbeza.component.components.gamepod.GameDictionary;
import com.calbeza.component.interfaces.LifecycleManager;

import java.util.List;

import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;

/**
 * Home page view contract; the shutdown and reinitialise methods come from LifecycleManager.
 */
public interface CasinoHomepageView extends LifecycleManager
{


    void updateTopNavBarHeight(@NotNull CasinoHomePageBinding binding) ;

    void onBottomSheetStateChanged() ;

    int getTopNavBarHeight();
    void setTopNavBarHeight(int value);

    /**
     * Non-null; return an empty list when there are no games.
     */
    @NotNull List<GameDictionary> getGamesList();

    @NotNull IntRange getGetGamesIndexRange();

    @NotNull String getAnalyticsTag();

    @NotNull GamesViewType getSelectedGamesViewType();

    @NotNull SortOption getSelectedSortListItem();

    void setSelectedGamesViewType(@NotNull GamesViewType gamesViewType);

    void setSelectedSortListItem(@NotNull SortOption sortOption);

    /**
     * Pager and grid data sets are both non-null, so return an empty list rather than null.
     */
    @NotNull
    List<AdapterItem> getViewPagerGamesDataSet() ;

    @NotNull List<AdapterItem> getGridDataSet() ;

    @Override
    boolean isShutdownRequired();

    @Override
    void reInitialise();

    @Override
    void shutdown();

    @Override
    void shutdownProcess();
}
