package com.calbeza.orchestrator.services

import android.os.Bundle
import android.os.Message
import com.calbeza.component.interfaces.IntValueProvider

/**
 * Each entry's value is the integer carried in Message.what, so getInstance resolves a received
 * message to an entry by that number alone. Values must stay unique, because lookup returns the
 * first entry that matches and a later entry with the same number could never be returned. The
 * numbering has gaps, and any int with no entry here makes getInstance throw.
 */
enum class ServiceMessageType(private val value: Int) : IntValueProvider {
    // ----------------------------------------- Event Messages -------------------------------------------------------------
    SERVICE_EVENT_PLACEHOLDER(-1),
    SERVICE_EVENT_START_APPLICATION_INITIALISATION_SEQUENCE(0),
    SERVICE_EVENT_START_APPLICATION_RESTART_SEQUENCE(1),

    /**
     * Most groups take consecutive values in the order REQ, ACK, NAK (here 6, 7, 8), with CANCEL
     * after them where one exists. A new message needs a number no other entry uses, since lookup
     * is by value only.
     */
    SERVICE_EVENT_GET_CORE_CONTENT_REQ(6), // Service needs the core content configuration
    SERVICE_EVENT_GET_CORE_CONTENT_ACK(7), // Core content configuration has arrived
    SERVICE_EVENT_GET_CORE_CONTENT_NAK(8), // problem in receiving configuration for services
    SERVICE_EVENT_GET_CORE_CONTENT_CANCEL(9), // Abort fetching any core content

    SERVICE_EVENT_GET_FEATURES_ENABLED_REQ(10), // Service needs the GET_FEATURES_ENABLED configuration
    SERVICE_EVENT_GET_FEATURES_ENABLED_ACK(11), // GET_FEATURES_ENABLED configuration has arrived
    SERVICE_EVENT_GET_FEATURES_ENABLED_NAK(12), // problem in receiving GET_FEATURES_ENABLED service contents
    SERVICE_EVENT_GET_FEATURES_ENABLED_CANCEL(13), // Cancel GET_FEATURES_ENABLED request

    SERVICE_EVENT_GET_GAMES_HOME_PAGE_CONTENT_REQ(14), // Service needs the GET_GAMES_HOME_PAGE_CONTENT configuration
    SERVICE_EVENT_GET_GAMES_HOME_PAGE_CONTENT_ACK(15), // GET_GAMES_HOME_PAGE_CONTENT configuration has arrived
    SERVICE_EVENT_GET_GAMES_HOME_PAGE_CONTENT_NAK(16), // problem in receiving GET_GAMES_HOME_PAGE_CONTENT service contents
    SERVICE_EVENT_GET_GAMES_HOME_PAGE_CONTENT_CANCEL(17), // Cancel GET_GAMES_HOME_PAGE_CONTENT request

    // ----------------------------------------- Service Messages -----------------------------------------------------------

    SERVICE_EVENT_CANCEL_ALL_CURRENT_FEEDS(37), // Cancel all current feeds

    SERVICE_CYCLIC_REFRESH_START(43), // Message for starting cyclic refresh
    SERVICE_CYCLIC_REFRESH_STOP(44), // Message for stopping cyclic refresh
    SERVICE_CYCLIC_REFRESH(45), // Message for cyclic refresh updates


    SERVICE_STARTUP_REQ(46), // Message for starting services on App Startup.
    SERVICE_STARTED(47), // Message for service started.
    SERVICE_SHUTDOWN(48), // Message for shutting down services on App Shutdown.

    SERVICE_EVENT_GET_MARS_REQ(52), // Service needs mars
    SERVICE_EVENT_GET_MARS_ACK(53), // mars has arrived
    SERVICE_EVENT_GET_MARS_NAK(54), // problem in receiving mars

    // Pregame Dialog
    SERVICE_EVENT_PREGAME_DIALOG_OFFERS_ACTION_NOT_INTERESTED_REQ(80), // Not interested in an offer from the Pre-game dialog
    SERVICE_EVENT_PREGAME_DIALOG_OFFERS_ACTION_NOT_INTERESTED_ACK(81), // The Not interested action has been executed against the backend
    SERVICE_EVENT_PREGAME_DIALOG_OFFERS_ACTION_NOT_INTERESTED_NAK(82), // The not interested action failed
    SERVICE_EVENT_PREGAME_DIALOG_OFFERS_ACTION_CLAIM_REQ(83), // Claim an offer
    SERVICE_EVENT_PREGAME_DIALOG_OFFERS_ACTION_CLAIM_ACK(84), // The claim on the offer was successful
    SERVICE_EVENT_PREGAME_DIALOG_OFFERS_ACTION_CLAIM_NAK(85), // The claim failed
    // Childsupport Settings
    SERVICE_EVENT_GET_CHILDSUPPORT_CHECK_REQ(86), // Get Childsupport status request
    SERVICE_EVENT_GET_CHILDSUPPORT_CHECK_ACK(87), // Get Childsupport status successful
    SERVICE_EVENT_GET_CHILDSUPPORT_CHECK_NAK(88), // Get Childsupport status failed
    SERVICE_EVENT_GET_CHILDSUPPORT_ACCEPT_REQ(89), // Accept Childsupport request
    SERVICE_EVENT_GET_CHILDSUPPORT_ACCEPT_ACK(90), // Accept Childsupport successful
    SERVICE_EVENT_GET_CHILDSUPPORT_ACCEPT_NAK(91), // Accept Childsupport failed

    // -----------------
    // Special filler
    // -----------------
    SERVICE_NO_MESSAGE_FILTER(95),
    FREESPINS_CONTENT_REQ(106),
    FREESPINS_CONTENT_ACK(107),
    FREESPINS_CONTENT_NAK(108),

    // Freespins eligibility
    SERVICE_EVENT_GET_FREESPINS_ELIGIBILITY_REQ(109), // Get Freespins Eligibility check
    SERVICE_EVENT_GET_FREESPINS_ELIGIBILITY_ACK(110), // Get Freespins request succeeded
    SERVICE_EVENT_GET_FREESPINS_ELIGIBILITY_NAK(111), // Get Freespins request failed

    // Freespins Claim Post
    SERVICE_EVENT_POST_FREESPINS_CLAIM_REQ(115), // Post Freespins claim
    SERVICE_EVENT_POST_FREESPINS_CLAIM_ACK(116), // Freespins claim received an ACK
    SERVICE_EVENT_POST_FREESPINS_CLAIM_NAK(117), // Freespins claim received a NAK

    // Net position
    SERVICE_EVENT_GET_NET_POSITION_REQ(142), // Get Net Position request
    SERVICE_EVENT_GET_NET_POSITION_ACK(143), // Get Net Position request received an ACK
    SERVICE_EVENT_GET_NET_POSITION_NAK(144), // Get Net Position request received a NAK

    SERVICE_EVENT_GET_NET_POSITION_POLL_START(145), // Start Get Net Position polling request
    SERVICE_EVENT_GET_NET_POSITION_POLL_STOP(146), // Stop Get Net Position polling request

    // Get Game Configuration Messages
    SERVICE_EVENT_GET_NET_POSITION_GAME_CONFIG_REQ(147), // Get game configuration request
    SERVICE_EVENT_GET_NET_POSITION_GAME_CONFIG_ACK(148), // Get game configuration request received an ACK
    SERVICE_EVENT_GET_NET_POSITION_GAME_CONFIG_NAK(149), // Get game configuration request received a NAK

    // User has zero limit set
    SERVICE_EVENT_GET_USER_HAS_ZERO_LIMIT_SET_REQ(153), // Does the user have a zero limit set
    SERVICE_EVENT_GET_USER_HAS_ZERO_LIMIT_SET_ACK(154), // Does the user have a zero limit set ACK received
    SERVICE_EVENT_GET_USER_HAS_ZERO_LIMIT_SET_NAK(155), // Does the user have a zero limit set NAK received

    // Get Account Limit Poller
    SERVICE_EVENT_GET_ACCOUNT_LIMIT_POLLER_REQ(156), // Get account limit poller request
    SERVICE_EVENT_GET_ACCOUNT_LIMIT_POLLER_ACK(157), // Get account limit poller success
    SERVICE_EVENT_GET_ACCOUNT_LIMIT_POLLER_NAK(158), // Get account limit poller failed
    SERVICE_EVENT_GET_ACCOUNT_LIMIT_POLLER_START(159), // Start Get account limit poller
    SERVICE_EVENT_GET_ACCOUNT_LIMIT_POLLER_STOP(160), // Stop Get account limit poller

    // Account limit notification request
    SERVICE_EVENT_GET_ACCOUNT_LIMIT_NOTIFICATION_SEEN_REQ(161), // Set notfication status to seen
    SERVICE_EVENT_GET_ACCOUNT_LIMIT_NOTIFICATION_SEEN_ACK(162), // Set notfication status to seen response
    SERVICE_EVENT_GET_ACCOUNT_LIMIT_NOTIFICATION_SEEN_NAK(163), // Set notfication status to seen failure
    SERVICE_EVENT_GET_ACCOUNT_LIMIT_NOTIFICATION_COMPLETE_REQ(164), // Set notfication status to complete
    SERVICE_EVENT_GET_ACCOUNT_LIMIT_NOTIFICATION_COMPLETE_ACK(165), // Set notfication status to complete response
    SERVICE_EVENT_GET_ACCOUNT_LIMIT_NOTIFICATION_COMPLETE_NAK(166), // Set notfication status to complete failure

    // Withholding tax request
    SERVICE_EVENT_GET_WITHHOLDING_TAX_REQ(167), // Get withholding tax request
    SERVICE_EVENT_GET_WITHHOLDING_TAX_ACK(168), // Get withholding tax request ACK
    SERVICE_EVENT_GET_WITHHOLDING_TAX_NAK(169), // Get withholding tax request NAK

    // User limits
    SERVICE_EVENT_GET_USER_LIMITS_REQ(170), // Get user limits
    SERVICE_EVENT_GET_USER_LIMITS_ACK(171), // Get user limits ACK
    SERVICE_EVENT_GET_USER_LIMITS_NAK(172), // Get user limits NAK

    // Geo Location checks
    SERVICE_EVENT_POST_BET365_LOCATION_CHECK_REQ(173), // POST Check for location
    SERVICE_EVENT_POST_BET365_LOCATION_CHECK_ACK(174), // POST Check for location ACK
    SERVICE_EVENT_POST_BET365_LOCATION_CHECK_NAK(175), // POST check for location NAK

    // Rooms poller
    SERVICE_EVENT_GET_ROOMS_POLL_REQ(179), // Rooms poll request
    SERVICE_EVENT_GET_ROOMS_POLL_ACK(180), // ROOM POLL AQUIRED
    SERVICE_EVENT_GET_ROOMS_POLL_NAK(181), // ROOM POLL FAILED
    SERVICE_EVENT_GET_ROOMS_POLL_START(182), // Start the rooms poller

    // Websocket service
    SERVICE_EVENT_WEBSOCKET_CONNECT_REQ(184), // Service needs to connect to a websocket
    SERVICE_EVENT_WEBSOCKET_CONNECT_ACK(185), // Server connection has been successfully established
    SERVICE_EVENT_WEBSOCKET_CONNECT_NAK(186), // Server connection has failed to be established
    SERVICE_EVENT_WEBSOCKET_CLOSE_REQ(187), // Request to close the connection
    SERVICE_EVENT_WEBSOCKET_SEND_DATA_REQ(188), // Requesting to send some data to the server
    /**
     * From here the websocket and shoveler codes go up in steps of two, so 189, 191, 193, 195 to
     * 199 and the odd numbers 201 to 217 have no entry and cannot be resolved.
     */
    SERVICE_EVENT_WEBSOCKET_SEND_DATA_ACK(190), // Response message to request (Sending was fine)
    SERVICE_EVENT_WEBSOCKET_SEND_DATA_NAK(192), // Response message to request (sending could had failed)
    SERVICE_EVENT_WEBSOCKET_RECEIVE_DATA_ACK(194), // Response message from the server

    // Shoveler service
    SERVICE_EVENT_SHOVELER_CONNECT_REQ(200), // Service needs to connect to the shoveler server
    SERVICE_EVENT_SHOVELER_CONNECT_ACK(202), // Shoveler connection has been successfully established
    SERVICE_EVENT_SHOVELER_CONNECT_NAK(204), // Shoveler connection has failed to be established
    SERVICE_EVENT_SHOVELER_SUBSCRIBE_REQ(206), // Subscribe to shoveler topic
    SERVICE_EVENT_SHOVELER_SUBSCRIBE_ACK(208), // Response message to subscribe request (Sending was fine)
    SERVICE_EVENT_SHOVELER_SUBSCRIBE_NAK(210), // Response message to subscribe request (sending could had failed)
    SERVICE_EVENT_SHOVELER_UNSUBSCRIBE_REQ(212), // Unsubscribe from shoveler topic
    SERVICE_EVENT_SHOVELER_UNSUBSCRIBE_ACK(214), // Response message to unsubscribe request (Sending was fine)
    SERVICE_EVENT_SHOVELER_UNSUBSCRIBE_NAK(216), // Response message to unsubscribe request (sending could had failed)
    SERVICE_EVENT_SHOVELER_CLOSE(218), // Request to close the connection

    // Session services
    SERVICE_EVENT_GET_SESSION_CHECK_REQ(220), // GET check to see if we have a valid session
    SERVICE_EVENT_GET_SESSION_CHECK_ACK(221), // GET check to see if we have a valid session
    SERVICE_EVENT_GET_SESSION_CHECK_NAK(222), // GET check to see if we have a valid session

    SERVICE_EVENT_POST_SESSION_START_REQ(223), // POST to ask the backend to start the session
    SERVICE_EVENT_POST_SESSION_START_ACK(224), // POST response from the session start
    SERVICE_EVENT_POST_SESSION_START_NAK(225), // POST response from the session start

    SERVICE_EVENT_POST_SESSION_END_REQ(226), // POST to ask the backend to end the session
    SERVICE_EVENT_POST_SESSION_END_ACK(227), // POST response from the session end
    SERVICE_EVENT_POST_SESSION_END_NAK(228), // POST response from the session end

    SERVICE_EVENT_POST_SESSION_UPDATE_REQ(229), // POST to ask the backend to update the session (game launched, session started,etc...)
    SERVICE_EVENT_POST_SESSION_UPDATE_ACK(230), // POST response from the session update
    SERVICE_EVENT_POST_SESSION_UPDATE_NAK(231), // POST response from the session update

    SERVICE_EVENT_GET_SESSION_POLL_REQ(232), // GET Session polling request
    SERVICE_EVENT_GET_SESSION_POLL_ACK(233), // GET response from session polling success
    SERVICE_EVENT_GET_SESSION_POLL_NAK(234), // GET response from session polling fail
    SERVICE_EVENT_GET_SESSION_POLL_START(235), // START POLL request
    SERVICE_EVENT_GET_SESSION_POLL_STOP(236), // STOP POLL REQUEST

    SERVICE_EVENT_POST_INACTIVITY_CONTINUE_REQ(237), // POST to ask the backend to continue the session after inactivity
    SERVICE_EVENT_POST_INACTIVITY_CONTINUE_ACK(238), // POST response from the session update
    SERVICE_EVENT_POST_INACTIVITY_CONTINUE_NAK(239), // POST response from the session update

    // Reality Checks Services
    SERVICE_EVENT_GET_CHECK_SESSION_IS_VALID_REQ(240), // GET Check to see if the session is still active
    SERVICE_EVENT_GET_CHECK_SESSION_IS_VALID_ACK(241), // GET response check for session active (true/false)
    SERVICE_EVENT_GET_CHECK_SESSION_IS_VALID_NAK(242), // GET response check for session active (true/false)

    SERVICE_EVENT_GET_REALITY_CHECK_DETAILS_REQ(243), // GET the details of the reality check
    SERVICE_EVENT_GET_REALITY_CHECK_DETAILS_ACK(244), // GET response containing the details of the reality check
    SERVICE_EVENT_GET_REALITY_CHECK_DETAILS_NAK(245), // GET response containing the details of the reality check

    SERVICE_EVENT_POST_REALITY_CHECK_CONTINUE_REQ(246), // Continue the session (reality checks)
    SERVICE_EVENT_POST_REALITY_CHECK_CONTINUE_ACK(247), // Continue the session (reality checks)
    SERVICE_EVENT_POST_REALITY_CHECK_CONTINUE_NAK(248), // Continue the session (reality checks)

    SERVICE_EVENT_POST_REALITY_CHECK_LOGOUT_REQ(249), // Logout of the system (reality checks)
    SERVICE_EVENT_POST_REALITY_CHECK_LOGOUT_ACK(250), // Logout of the system (reality checks)
    SERVICE_EVENT_POST_REALITY_CHECK_LOGOUT_NAK(251), // Logout of the system (reality checks)

    SERVICE_EVENT_GET_REALITY_CHECK_WIN_LOSS_REQ(252), // Get reality check win / loss
    SERVICE_EVENT_GET_REALITY_CHECK_WIN_LOSS_ACK(253), // Get reality check win / loss
    SERVICE_EVENT_GET_REALITY_CHECK_WIN_LOSS_NAK(254), // Get reality check win / loss

    // Alt Auth Services
    SERVICE_EVENT_GET_AUTHENTICATION_METHODS_REQ(255), // Get AuthenticationMethods from service
    SERVICE_EVENT_GET_AUTHENTICATION_METHODS_ACK(256), // Get AutheticationMethods succeeded
    SERVICE_EVENT_GET_AUTHENTICATION_METHODS_NAK(257), // Get AuthenticationMethods Failed

    SERVICE_EVENT_GET_ALT_AUTH_VALIDATION_RULES_REQ(258), // Get Alt Auth validation rules REQ
    SERVICE_EVENT_GET_ALT_AUTH_VALIDATION_RULES_ACK(259), // Get Alt Auth validation rules ACK
    SERVICE_EVENT_GET_ALT_AUTH_VALIDATION_RULES_NAK(260), // Get Alt Auth validation rules NAK

    SERVICE_EVENT_GET_AUTHENTICATION_STATE_REQ(261), // Get AuthenticationState from service
    SERVICE_EVENT_GET_AUTHENTICATION_STATE_ACK(262), // Get AutheticationState succeeded
    SERVICE_EVENT_GET_AUTHENTICATION_STATE_NAK(263), // Get AutheticationState Failed

    SERVICE_EVENT_POST_REMOVE_ALT_AUTH_REQ(264), // POST remove alt auth method
    SERVICE_EVENT_POST_REMOVE_ALT_AUTH_ACK(265), // POST remove alt auth succeeded
    SERVICE_EVENT_POST_REMOVE_ALT_AUTH_NAK(266), // POST remove alt auth failed

    SERVICE_EVENT_POST_SET_ALT_AUTH_REQ(267), // POST set as default alternative authentication method
    SERVICE_EVENT_POST_SET_ALT_AUTH_ACK(268), // POST set as default alternative authentication method
    SERVICE_EVENT_POST_SET_ALT_AUTH_NAK(269), // POST set as default alternative authentication method


    // Incentive polling
    SERVICE_EVENT_GET_INCENTIVE_STATUS_REQ(270), // Get the incentive status
    SERVICE_EVENT_GET_INCENTIVE_STATUS_ACK(271), // Get the incentive status
    SERVICE_EVENT_GET_INCENTIVE_STATUS_NAK(272), // Get the incentive status

    // Country Allowed
    SERVICE_EVENT_GET_COUNTRY_ALLOWED_REQ(273), // Get whether the country is allowed
    SERVICE_EVENT_GET_COUNTRY_ALLOWED_ACK(274), // Get whether the country is allowed
    SERVICE_EVENT_GET_COUNTRY_ALLOWED_NAK(275), // Get whether the country is allowed

    // Holding page
    SERVICE_EVENT_GET_HOLDING_PAGE_REQ(276), // Get Holding page
    SERVICE_EVENT_GET_HOLDING_PAGE_ACK(277), // Get Holding page
    SERVICE_EVENT_GET_HOLDING_PAGE_NAK(278), // Get Holding page

    // Redirection
    SERVICE_EVENT_GET_REDIRECTION_REQ(279), // Get Redirection url
    SERVICE_EVENT_GET_REDIRECTION_ACK(280), // Get Redirection url
    SERVICE_EVENT_GET_REDIRECTION_NAK(281), // Get Redirection url

    // Post game launch url
    SERVICE_EVENT_POST_GAME_LAUNCH_URL_REQ(282), // Post Game launch url
    SERVICE_EVENT_POST_GAME_LAUNCH_URL_ACK(283), // Post Game launch url
    SERVICE_EVENT_POST_GAME_LAUNCH_URL_NAK(284), // Post game launch url

    //Offer service api
    SERVICE_EVENT_GET_OFFERS_REQ(285), // getOffers request
    SERVICE_EVENT_GET_OFFERS_ACK(286), // getOffers request
    SERVICE_EVENT_GET_OFFERS_NAK(287), // getOffers request

    SERVICE_EVENT_POST_OFFER_CLAIM_REQ(288), // postOfferClaim request
    SERVICE_EVENT_POST_OFFER_CLAIM_ACK(289), // postOfferClaim request
    SERVICE_EVENT_POST_OFFER_CLAIM_NAK(290), // postOfferClaim request

    SERVICE_EVENT_POST_OFFER_CANCEL_REQ(291), // postOfferCancel request
    SERVICE_EVENT_POST_OFFER_CANCEL_ACK(292), // postOfferCancel request
    SERVICE_EVENT_POST_OFFER_CANCEL_NAK(293), // postOfferCancel request

    SERVICE_EVENT_POST_OPT_IN_SUCCESS_REQ(294), // POST opt in success request
    SERVICE_EVENT_POST_OPT_IN_SUCCESS_ACK(295), // POST opt in success ACK
    SERVICE_EVENT_POST_OPT_IN_SUCCESS_NAK(296), // POST opt in success NAK

    SERVICE_EVENT_POST_OPT_IN_DECLINE_REQ(297), // POST opt in decline request
    SERVICE_EVENT_POST_OPT_IN_DECLINE_ACK(298), // POST opt in decline ACK
    SERVICE_EVENT_POST_OPT_IN_DECLINE_NAK(299), // POST opt in decline NAK

    SERVICE_EVENT_GET_UNCLAIMED_OFFERS_REQ(300), // GET UNCLAIMED OFFERS REQUEST
    SERVICE_EVENT_GET_UNCLAIMED_OFFERS_ACK(301), // GET UNCLAIMED OFFERS ACK
    SERVICE_EVENT_GET_UNCLAIMED_OFFERS_NAK(302), // GET UNCLAIMED OFFERS NAK

    SERVICE_EVENT_GET_PRICE_DROP_REQ(303), // GET PRICE DROP REQUEST
    SERVICE_EVENT_GET_PRICE_DROP_ACK(304), // GET PRICE DROP ACK
    SERVICE_EVENT_GET_PRICE_DROP_NAK(305), // GET PRICE DROP NAK

    SERVICE_EVENT_POST_OFFER_NOT_INTERESTED_REQ(306), // POST OFFER NOT INTERSTED REQ
    SERVICE_EVENT_POST_OFFER_NOT_INTERESTED_ACK(307), // POST OFFER NOT INTERSTED ACK
    SERVICE_EVENT_POST_OFFER_NOT_INTERESTED_NAK(308), // POST OFFER NOT INTERSTED NAK

    SERVICE_EVENT_GET_GAME_OFFERS_REQ(309), // GET GAME OFFERS REQ
    SERVICE_EVENT_GET_GAME_OFFERS_ACK(310), // GET GAME OFFERS ACK
    SERVICE_EVENT_GET_GAME_OFFERS_NAK(311), // GET GAME OFFERS NAK

    SERVICE_EVENT_GET_SUBSEQUENT_OFFERS_REQ(312), // GET SUBSEQUENT OFFERS REQ
    SERVICE_EVENT_GET_SUBSEQUENT_OFFERS_ACK(313), // GET SUBSEQUENT OFFERS ACK
    SERVICE_EVENT_GET_SUBSEQUENT_OFFERS_NAK(314), // GET SUBSEQUENT OFFERS NAK

    SERVICE_EVENT_GET_USER_DETAILS_REQ(315), // GET USER DETAILS REQ
    SERVICE_EVENT_GET_USER_DETAILS_ACK(316), // GET USER DETAILS ACK
    SERVICE_EVENT_GET_USER_DETAILS_NAK(317), // GET USER DETAILS NAK

    SERVICE_EVENT_GET_USER_UNREAD_MESSAGE_COUNT_REQ(318), // GET USER UNREAD MESSAGE COUNT REQ
    SERVICE_EVENT_GET_USER_UNREAD_MESSAGE_COUNT_ACK(319), // GET USER UNREAD MESSAGE COUNT ACK
    SERVICE_EVENT_GET_USER_UNREAD_MESSAGE_COUNT_NAK(320), // GET USER UNREAD MESSAGE COUNT NAK

    SERVICE_EVENT_GET_USER_BALANCES_REQ(321), // GET USER BALANCES REQ
    SERVICE_EVENT_GET_USER_BALANCES_ACK(322), // GET USER BALANCES ACK
    SERVICE_EVENT_GET_USER_BALANCES_NAK(323), // GET USER BALANCES NAK

    SERVICE_EVENT_GET_GAMES_ALL_REQ(324), // GET GAMES ALL REQ
    SERVICE_EVENT_GET_GAMES_ALL_ACK(325), // GET GAMES ALL ACK
    SERVICE_EVENT_GET_GAMES_ALL_NAK(326), // GET GAMES ALL NAK

    SERVICE_EVENT_GET_CATEGORIES_ALL_REQ(327), // GET CATEGORIES ALL REQ
    SERVICE_EVENT_GET_CATEGORIES_ALL_ACK(328), // GET CATEGORIES ALL ACK
    SERVICE_EVENT_GET_CATEGORIES_ALL_NAK(329), // GET CATEGORIES ALL NAK

    SERVICE_EVENT_GET_CURRENCY_FORMATTING_CONFIG_REG(330), // GET CURRENCY FORMATTING CONFIG REQ
    SERVICE_EVENT_GET_CURRENCY_FORMATTING_CONFIG_ACK(331), // GET CURRENCY FORMATTING CONFIG ACK
    SERVICE_EVENT_GET_CURRENCY_FORMATTING_CONFIG_NAK(332), // GET CURRENCY FORMATTING CONFIG NAK

    SERVICE_EVENT_POST_OFFER_ACKNOWLEDGE_REQ(333), // POST OFFER ACKNOWLEDGE REQ
    SERVICE_EVENT_POST_OFFER_ACKNOWLEDGE_ACK(334), // POST OFFER ACKNOWLEDGE ACK
    SERVICE_EVENT_POST_OFFER_ACKNOWLEDGE_NAK(335), // POST OFFER ACKNOWLEDGE NAK

    SERVICE_EVENT_GET_LOGOUT_REQ(336), // GET LOGOUT REQ
    SERVICE_EVENT_GET_LOGOUT_ACK(337), // GET LOGOUT ACK
    SERVICE_EVENT_GET_LOGOUT_NAK(338), // GET LOGOUT NAK

    SERVICE_EVENT_POST_OFFER_OPTIN_REQ(339), // POST OFFER OPTIN REQ
    SERVICE_EVENT_POST_OFFER_OPTIN_ACK(340), // POST OFFER OPTIN ACK
    SERVICE_EVENT_POST_OFFER_OPTIN_NAK(341), // POST OFFER OPTIN NAK

    // --- | Wagering Summary Details | ---
    SERVICE_EVENT_GET_WAGERING_SUMMARY_DETAILS_REQ(345), // get wagering summary details req
    SERVICE_EVENT_GET_WAGERING_SUMMARY_DETAILS_ACK(346), // get wagering summary details ack
    SERVICE_EVENT_GET_WAGERING_SUMMARY_DETAILS_NAK(347), // get wagering summary details nak

    //--- | Post Push Token | ---
    SERVICE_EVENT_POST_PUSH_TOKEN_REQ(348), // post push token req
    SERVICE_EVENT_POST_PUSH_TOKEN_ACK(349), // post push token ack
    SERVICE_EVENT_POST_PUSH_TOKEN_NAK(350), // post push token nak

    //--- | GetDateTime | ---
    SERVICE_EVENT_GET_DATE_TIME_REQ(351), // // get date time req
    SERVICE_EVENT_GET_DATE_TIME_ACK(352), // // get date time ack
    SERVICE_EVENT_GET_DATE_TIME_NAK(353), // // get date time nak

    //--- | GetPriceDropModalContent | ---
    SERVICE_EVENT_GET_PRICE_DROP_MODAL_CONTENT_REQ(354), // // get price drop modal content req
    SERVICE_EVENT_GET_PRICE_DROP_MODAL_CONTENT_ACK(355), // // get price drop modal content ack
    SERVICE_EVENT_GET_PRICE_DROP_MODAL_CONTENT_NAK(356), // // get price drop modal content nak

    //--- | LocalizedText | ---
    SERVICE_EVENT_GET_LOCALIZED_STRINGS_REQ(357), // // get localized strings req
    SERVICE_EVENT_GET_LOCALIZED_STRINGS_ACK(358), // // get localized strings ack
    SERVICE_EVENT_GET_LOCALIZED_STRINGS_NAK(359), // // get localized strings nak
    SERVICE_EVENT_GET_LOCALIZED_STRINGS_CANCEL(360), // // get localized strings cancel

    //--- | Because You Played | ---
    SERVICE_EVENT_GET_BECAUSE_YOU_PLAYED_REQ(361), // // get because you played req
    SERVICE_EVENT_GET_BECAUSE_YOU_PLAYED_ACK(362), // // get because you played ack
    SERVICE_EVENT_GET_BECAUSE_YOU_PLAYED_NAK(363), // // get because you played nak

    //--- | GET Activity Details | ---
    SERVICE_EVENT_GET_ACTIVITY_DETAILS_REQ(364), // // get activity details req
    SERVICE_EVENT_GET_ACTIVITY_DETAILS_ACK(365), // // get activity details ack
    SERVICE_EVENT_GET_ACTIVITY_DETAILS_NAK(366), // // get activity details nak

    //--- | POST Acknowledge activity | ---
    SERVICE_EVENT_POST_ACKNOWLEDGE_ACTIVITY_REQ(367), // // post acknowledge activity req
    SERVICE_EVENT_POST_ACKNOWLEDGE_ACTIVITY_ACK(368), // // post acknowledge activity ack
    SERVICE_EVENT_POST_ACKNOWLEDGE_ACTIVITY_NAK(369), // // post acknowledge activity nak

    //--- | POST Acknowledge switch | ---
    SERVICE_EVENT_POST_ACKNOWLEDGE_SWITCH_REQ(370), // // post acknowledge switch req
    SERVICE_EVENT_POST_ACKNOWLEDGE_SWITCH_ACK(371), // // post acknowledge switch ack
    SERVICE_EVENT_POST_ACKNOWLEDGE_SWITCH_NAK(372), // // post acknowledge switch nak

    //--- | POST Germany session start | ---
    SERVICE_EVENT_POST_GERMANY_SESSION_START_REQ(373), // // post Germany start session
    /**
     * The values 373 to 375 run straight into the self exclusion group at 376, so the last entry
     * holds 378. Any value appended after it must start above 378 to stay unique.
     */
    SERVICE_EVENT_POST_GERMANY_SESSION_START_ACK(374), // // post Germany start session
    SERVICE_EVENT_POST_GERMANY_SESSION_START_NAK(375), // // post Germany start session

    //--- | POST self exclusion | ---
    SERVICE_EVENT_POST_SELF_EXCLUSION_REQ(376), // // post self exclusion
    SERVICE_EVENT_POST_SELF_EXCLUSION_ACK(377), // // post self exclusion
    SERVICE_EVENT_POST_SELF_EXCLUSION_NAK(378); // // post self exclusion

    override fun getValue(): Int = value

    companion object {
        /**
         * Scans the entries in declaration order on every call, so its cost grows with the size of
         * the enum. first throws NoSuchElementException when no entry has the given value. For
         * example, getInstance(2) and getInstance(189) both throw, because neither number is
         * assigned.
         */
        @JvmStatic
        fun getInstance(value: Int): ServiceMessageType = ServiceMessageType.entries.first { it.value == value }

        /**
         * Only message.what is read. arg1, arg2, obj and the data bundle play no part in the
         * lookup. A Message whose what was never set holds 0, so it resolves to
         * SERVICE_EVENT_START_APPLICATION_INITIALISATION_SEQUENCE instead of failing. An
         * unassigned what throws, just as the Int overload does.
         */
        @JvmStatic
        fun getInstance(message: Message): ServiceMessageType = ServiceMessageType.getInstance(message.what)

        @JvmStatic
        fun send(serviceMessageType: ServiceMessageType) {
            // The ServiceMessage is constructed and then dropped, and nothing else happens in this
            // method. Whatever this call achieves rests entirely on that construction.
            ServiceMessage(serviceMessageType, Bundle())
        }

        @JvmStatic
        fun send(serviceMessageType: ServiceMessageType, bundle: Bundle?) {
            // The bundle may be null and is passed on unchanged, without being copied or checked
            // here.
            ServiceMessage(serviceMessageType, bundle)
        }

        @JvmStatic
        fun send(serviceMessageType: ServiceMessageType, bundle: Bundle?, receiverType: Long) {
            // receiverType is handed straight to the ServiceMessage constructor. This overload
            // adds nothing beyond passing it through alongside the bundle.
            ServiceMessage(serviceMessageType, bundle, receiverType)
        }
    }
}
