/*
 * Resolves link types from numeric codes or from display-style names, both defaulting to
 * LINK_TYPE_UNKNOWN.
 */
package com.calbeza.component.enums

enum class LinkType(val value: Int) {
    LINK_TYPE_UNKNOWN(0),
    LINK_TYPE_HELP(1),
    LINK_TYPE_MEMBERS(2),
    LINK_TYPE_RESPONSIBLE_GAMBLING(3),
    LINK_TYPE_EXTERNAL(4),
    LINK_TYPE_LOGOUT(10),
    LINK_TYPE_USER_DATA(11),
    LINK_TYPE_ALT_LOGIN(13),
    LINK_TYPE_MENU_TABS(15),
    LINK_TYPE_SHOW_BALANCE(16);

    companion object {
        private val map = entries.associateBy(LinkType::value)
        /**
         * Codes are not contiguous, so 5 or 12 map to unknown.
         */
        fun fromInt(type: Int) = map[type] ?: LINK_TYPE_UNKNOWN
        /**
         * Only four names are recognised; others such as "Logout", and null, give unknown.
         */
        fun fromString(type: String?) = when (type) {
            "External" -> LINK_TYPE_EXTERNAL
            "Members" -> LINK_TYPE_MEMBERS
            "ResponsibleGambling" -> LINK_TYPE_RESPONSIBLE_GAMBLING
            "Help" -> LINK_TYPE_HELP
            else -> LINK_TYPE_UNKNOWN
        }
    }
}
