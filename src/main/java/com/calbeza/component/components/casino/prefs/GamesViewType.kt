/*
 * Game tile sizes chosen by the casino preferences switch.
 */
package com.calbeza.component.components.casino.prefs

enum class GamesViewType {
    Large,
    Small
}
