/*
 * Converts link source strings to entries by exact value match, defaulting to LINK_SOURCE_UNKNOWN.
 */
package com.calbeza.component.enums

enum class LinkSource(val value: String?) {
    LINK_SOURCE_UNKNOWN(null),
    LINK_SOURCE_MEMBERS_LINKS("LINK_SOURCE_MEMBERS_LINKS"),
    LINK_SOURCE_MEMBERS_REGULATORY_LINKS("LINK_SOURCE_MEMBERS_REGULATORY_LINKS");

    companion object {
        private val map = values().associateBy(LinkSource::value)
        /**
         * Input must match the stored text exactly, case included.
         */
        fun fromString(type: String) = map[type] ?: LINK_SOURCE_UNKNOWN
    }
}
