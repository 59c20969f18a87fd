/*
 * Layout variants that pick the session header's slot and style; GERMANY_HEADER and SWEDEN_HEADER
 * use the top bar.
 */
package com.calbeza.component.components.session_header

enum class SessionHeaderType {

    NAV_BAR_SLOTS,
    GAME_PLAY_INLINE_SLOTS,
    GAME_PLAY_NET_POSITION,
    NAV_BAR_NL,
    GAME_PLAY_INLINE_NL,
    ONTARIO,
    SWEDEN_HEADER,
    USA_HEADER,

    NAV_BAR_ROW,
    NAV_BAR_DEFAULT,
    GAME_PLAY_INLINE_DEFAULT,

    GERMANY_HEADER
}
