/*
 * Holds the fixed strings used to name analytics events, attribute keys and attribute values, each
 * wrapped in an enum so callers pick from a closed set.
 */
package com.calbeza.orchestrator.analytics

object AnalyticsTags {

    enum class Events(val tag: String) {
        DEFAULT(""),
        GEOLOOKUP_TELEHONY("GeoLookupTelehony"),
        GEOLOOKUP_GEOCODER("GeoLookupGeoCoder"),

        DEPOSIT_ACTION_TAPPED("DepositActionTapped"),
        JOIN_ACTION_TAPPED("JoinActionTapped"),
        OPT_IN_ACTION_TAPPED("OptInActionTapped"),
        GAME_LAUNCH_ACTION_TAPPED("GameLaunchActionTapped"),
        LOBBY_ACTION_TAPPED("LobbyActionTapped");

        /**
         * Returning the tag lets a constant be placed directly in a string template or passed
         * where text is expected.
         */
        override fun toString(): String {
            return tag
        }
    }

    enum class AttributeValues(val value: String) {
        DEFAULT(""),
        SUCCESS("Success"),
        FAILURE("Failure"),
        BANNER_PRIMARY("BannerPrimary"),
        BANNER_SECONDARY("BannerSecondary"),
        BINGO_WIDGET("Bingo Widget");

        override fun toString(): String {
            return value
        }
    }

    /**
     * AnalyticsHandler.tagGame fills the FEATURED, NEW and GAME_TOKEN keys.
     */
    enum class AttributeKeys(val key: String) {
        DEFAULT(""),
        STATUS("Status"),
        SOURCE("Source"),
        DESTINATION("Destination"),
        GAME_TOKEN("GameToken"),
        FEATURED("IsFeatured"),
        NEW("IsNew"),
        SOURCE_ID("ID");


        override fun toString(): String {
            return key
        }
    }
}
