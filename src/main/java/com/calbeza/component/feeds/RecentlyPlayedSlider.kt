package com.calbeza.component.feeds

import com.calbeza.component.AppDepComponent

/**
 * The games of the home page's recently played slider: the tokens of the games the player opened
 * last, read from the recently played store each time, so games played after the slider was made
 * show too.
 */
class RecentlyPlayedSlider {
    val gameTokensList: List<String>
        get() = AppDepComponent.componentDep.contentProviderInterface.recentlyPlayedGamesList?.toList() ?: emptyList()
}
