package com.calbeza.component.adapter_framework

/**
 * The view types of the lobby's pages and sliders. Each value is a RecyclerView view type id, so
 * values stay unique.
 */
enum class ViewHolderType(private val viewType: Int) : ValueHolder {
    GAME_POD(0),
    FEATURED_ROW(1),
    HORIZONTAL_CATEGORY_SLIDER(2),
    JACKPOT_HORIZONTAL_CATEGORY_SLIDER(3),
    DUALDROP_JACKPOT_SLIDER(4),
    PROMO_HEADER(5),
    PROMO_HEADER_ROW(6),
    FREESPINS(7),
    NEW_PLAYER_OFFER(8),
    INCENTIVE_BANNER(9),
    PRIZE_DROPS_BANNER(10),
    RG_BANNER(11),
    FOOTER(12),
    SPACER(13),
    GAME_VIDEO_BANNER(14),
    LIVE_GAMES_CAROUSEL_BANNER(15),
    BINGO_ROOM(16),
    BINGO_ROOMS_HORIZONTAL_SLIDER(17),
    CASINO_CATEGORY_INDICATOR(18),
    CASINO_GAMES_VIEWPAGER(19),
    SEARCH_RESULT_GAME_POD(20),
    SEARCH_RESULT_IMAGE_FULL(21),
    SEARCH_RESULT_GAME_NOT_FOUND(22),
    SEARCH_RESULT_EXAMPLE_HEADER(23),
    SEARCH_RESULT_EXAMPLE_GAME(24),
    RECENT_RESULT_IMAGE_FULL(25),
    RECENT_RESULT_GAME_NOT_FOUND(26);

    override fun getValue(): Int = viewType
}
