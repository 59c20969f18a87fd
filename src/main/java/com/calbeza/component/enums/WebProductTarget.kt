/*
 * Lists web product targets as lower-case constants with no behaviour.
 */
package com.calbeza.component.enums

enum class WebProductTarget {
    bingo,
    casino,
    games,
    slots
}
