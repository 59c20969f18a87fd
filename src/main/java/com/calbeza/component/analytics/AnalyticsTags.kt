/*
 * Holds the fixed strings sent with analytics reports, grouped into four enums: event names,
 * screen names, attribute keys and attribute values. Each constant carries its string in a
 * property and overrides toString to return it. A constant can therefore be dropped straight into
 * string templates, concatenation or any API that calls toString. The enums share no state and
 * need no call order, and Screens also exposes three of its tags through companion getters.
 */
package com.calbeza.component.analytics

import org.jetbrains.annotations.NotNull

class AnalyticsTags {
    //This is a central point of all analytics tags, any new tag types should be added here
    enum class Events(@NotNull val tag: String) {
        CATEGORY_DRAWER_COLLAPSED_TAPPED("CategoryDrawerCollapsedTapped"),
        RTP_LINK_TAPPED("RTPLinkTapped"),
        CATEGORY_CHANGED("CategoryChanged"),
        BOTTOM_TAB_BAR_TAPPED("BottomTabBarTapped"),
        GAME_POD_TAPPED("GamePodTapped"),
        JACKPOT_BANNER_GAME_TAPPED("JackpotBannerGameTapped"),
        SEARCH_GAME_TAPPED("SearchGameTapped"),
        REGISTRATION_COMPLETED("RegistrationCompleted"),
        PROMO_DETAIL_VIEWED("PromoDetailViewed"),
        FOOTER_LINK_TAPPED("FooterLinkTapped"),
        MY_OFFERS_TC_TAPPED("MyOffersTCTapped"),
        MY_OFFERS_TAPPED("MyOffersTapped"),
        MY_OFFERS_CLAIMED("MyOffersClaimed"),
        MY_OFFERS_CANCEL_TAPPED("MyOffersCancelTapped"),
        MY_OFFERS_GAME_LAUNCHED("MyOffersGameLaunched"),
        PROMOTION_CANCELLED("PromotionCancelled"),
        PROMOTION_DIALOG_CLOSED("PromotionDialogClosed"),
        PROMOTION_POPUP_CLAIMED("PromotionPopUpClaimed"),
        PROMOTION_POPUP_TC_TAPPED("PromotionPopUpTCTapped"),
        PROMOTION_POPUP_NOT_INTERESTED("PromotionPopUpNotInterested"),
        PROMOTION_POPUP_GAME_LAUNCHED("PromotionPopUpGameLaunched"),
        PROMOTION_POPUP_CLOSE_TAPPED("PromotionPopUpCloseTapped"),
        PLAY_BUTTON_TAPPED("PlayButtonTapped"),
        DEMO_BUTTON_TAPPED("DemoButtonTapped"),
        GAME_INFO_SWIPED("GameInfoSwiped"),
        DUALDROP_JACKPOT_BANNER_GAME_TAPPED("DualDropJackpotBannerGameTapped"),
        DUALDROP_JACKPOT_DETAILS_TAPPED("DualDropJackpotDetailsTapped"),
        /**
         * The constant name and its tag differ here, so toString yields FooterShown.
         */
        FOOTER("FooterShown"),
        FREESPINS_CLAIM_BANNER_TAPPED("FreeSpinsClaimBannerTapped"),
        SORT_BY_DEFAULT_TAPPED_EVENT("SortByDefaultTapped"),
        SORT_BY_AZ_TAPPED_EVENT("SortByAZTapped"),
        CATEGORY_SHOW_ALL_TAPPED("CategoryShowAllTapped"),
        CATEGORY_SHOW_SELECTED_TAPPED("CategoryShowSelectedTapped"),
        CATEGORY_FILTER_CLOSED("CategoryFilterClosed"),
        CATEGORY_FILTER_VIEWED("CategoryFilterViewed"),
        GAMES_GRID_TAPPED("GamesGridTapped"),
        SMALL_GAMES_GRID_VIEWED("SmallGamesGridViewed"),
        LARGE_GAMES_GRID_VIEWED("LargeGamesGridViewed"),
        GAME_SWIPED("GameSwiped"),
        GAME_INFO_DETAILS_VIEWED("GameInfoDetailsViewed"),
        SEARCH_EXAMPLE_TAPPED("SearchExampleTapped"),
        INACTIVITY_REMAIN_LOGGED_IN("InactivityRemainLoggedIn"),
        INACTIVITY_LOGGED_OUT("InactivityLoggedOut"),
        LOGIN("Login");


        /**
         * Returning the tag instead of the enum name means that "$event" gives, for example,
         * GamePodTapped rather than GAME_POD_TAPPED.
         */
        override fun toString(): String {
            return tag
        }
    }

    /**
     * Unlike Events, the tag has a default value, and some tags contain spaces, such as Inactivity
     * Dialog.
     */
    enum class Screens (@NotNull val tag: String = "") {
        /**
         * DEFAULT passes no argument, so its tag and toString fall back to the constructor's
         * default.
         */
        DEFAULT,
        FEATURED ("Featured"),
        CATEGORY ("GamesCategory"),
        GAMES ("Games"),
        ROOMS ("Rooms"),
        OFFERS ("Offers"),
        MY_OFFERS_TAB("MembersMyOffers"),
        GAME_PLAY ("GamePlay"),
        OPEN_ACCOUNT ("Registration"),
        SEARCH ("Search"),
        GAME_INFO ("GameInfo"),
        PROMOTION_POPUP ("PromotionPopUp"),
        MEMBERS ("Members"),
        DEPOSIT ("Deposit"),
        INACTIVITY_DIALOG ("Inactivity Dialog"),
        FINGERPRINT_LOGIN_DIALOG ("Fingerprint Login Dialog"),
        FINGERPRINT_OFFER_DIALOG ("Offer Fingerprint Dialog"),
        PASSCODE_LOGIN_DIALOG ("Passcode Login Dialog"),
        OFFER_PASSCODE_DIALOG ("Offer Passcode Dialog"),
        RECENT ("Recent"),
        REALITY_CHECK_DIALOG ("Reality Check Dialog"),
        RESPONSIBLE_GAMBLING ("Responsible Gambling");


        override fun toString(): String {
            return tag
        }

        /**
         * These getters are computed on each access and read the tag of the matching constant.
         */
        companion object {
            val featuredTag get() = FEATURED.tag
            @JvmStatic
            val gamePlayTag get() = GAME_PLAY.tag
            val gameInfoTag get() = GAME_INFO.tag
        }
    }

    /**
     * These keys name the attributes attached to an event, and AUTH_TYPE's key contains a space,
     * unlike the rest.
     */
    enum class AttributeKeys(@NotNull val key: String = "") {
        DEFAULT(),
        SOURCE ("Source"),
        CATEGORY_KEY ("Category"),
        FOOTER_LINK ("FooterLink"),
        DESTINATION ("Destination"),
        GAME_TOKEN ("GameToken"),
        PROMOTION_PAGE ("PromotionPage"),
        USER_ACTION ("UserAction"),
        PROMOTION_TOKEN ("PromotionToken"),
        SHOW ("Show"),
        HIDE ("Hide"),
        CLAIM_SOURCE ("ClaimSource"),
        AUTH_TYPE ("Auth Type"),
        ICON ("Icon"),
        ICON_TEXT ("Text");

        override fun toString(): String {
            return key
        }
    }

    /**
     * value is a var, and each enum constant is a single shared instance, so assigning it changes
     * what that constant's toString returns everywhere in the process.
     */
    enum class AttributeValues(@NotNull var value: String = "") {
        DEFAULT(),
        TAP ("Tap"),
        SWIPE ("Swipe");

        override fun toString(): String {
            return value
        }
    }
}
