/*
 * Maps one-letter position codes to entries; unrecognised codes resolve to LINK_POSITION_UNKNOWN.
 */
package com.calbeza.component.enums

enum class LinkPosition(val value: String?) {
    LINK_POSITION_UNKNOWN(null),
    LINK_POSITION_REGULATORY("R"),
    LINK_POSITION_GRID("G"),
    LINK_POSITION_LIST("L");

    companion object {
        private val map = values().associateBy(LinkPosition::value)
        /**
         * Lookup is case-sensitive, so "g" gives unknown.
         */
        fun fromString(type: String) = map[type] ?: LINK_POSITION_UNKNOWN
    }
}
