package com.calbeza.component.components.casino.homepage

import app.ui.binding.CasinoHomePageBinding

import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.components.casino.prefs.GamesViewType
import com.calbeza.component.components.casino.prefs.SortOption
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.interfaces.LifecycleManager

/**
 * Home page view contract; the shutdown and reinitialise methods come from LifecycleManager.
 */
interface CasinoHomepageView : LifecycleManager
{


    fun updateTopNavBarHeight(binding: CasinoHomePageBinding)

    fun onBottomSheetStateChanged()

    var topNavBarHeight: Int

    /**
     * Non-null; return an empty list when there are no games.
     */
    val gamesList: List<GameDictionary>

    val getGamesIndexRange: IntRange

    val analyticsTag: String

    var selectedGamesViewType: GamesViewType

    var selectedSortListItem: SortOption

    /**
     * Pager and grid data sets are both non-null, so return an empty list rather than null.
     */
    val viewPagerGamesDataSet: List<AdapterItem>

    val gridDataSet: List<AdapterItem>

    override fun isShutdownRequired(): Boolean

    override fun reInitialise()

    override fun shutdown()

    override fun shutdownProcess()
}
