/*
 * Tags where a game info request came from, flagging the sources that come from offers.
 */
package com.calbeza.component.enums

enum class GameInfoRequestSource(val isFromOffer: Boolean) {
    SEARCH(false),
    OFFER_DIALOG(true),
    OFFER_IN_MENU(true)
}
