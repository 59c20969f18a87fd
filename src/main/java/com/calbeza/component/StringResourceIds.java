/*
 * Holds 295 named int values in a final class that cannot be instantiated, so callers reach them
 * only as static fields through the class name. The values rise strictly in field order, from
 * 2131886080 on the first field to 2131886747 on the last. No two fields share a value, so each
 * name maps to one distinct int, and each int maps back to at most one name. The fields are static
 * but not final, so every read fetches the value currently stored in this class rather than a copy
 * fixed into the caller when it was compiled.
 */
package com.calbeza.component;

/**
 * The class is declared final and has only a private constructor, so nothing can subclass it or
 * create an instance. All access therefore goes through static field reads such as
 * StringResourceIds.ok.
 */
public final class StringResourceIds {
    /**
     * Each field is static but not final, so none is a compile-time constant. None can serve as a
     * case label in a switch or as an annotation argument. Any code that can see a field may
     * assign it a new value, and every later read anywhere then sees that value. From this line to
     * the end, each value is strictly larger than the one on the line above.
     */
    public static int Are_you_sure = 2131886080;
    public static int Cancelling_your_offer_cannot_be_undone = 2131886081;
    public static int CodiceFiscaleTelebeteDivider = 2131886082;
    public static int If_you_or_someone_you_know_has_a_gambling_problem = 2131886083;
    /**
     * The run breaks here. The step from If_you_or_someone_you_know_has_a_gambling_problem at
     * 2131886083 to No at 2131886088 is 5, so 2131886084 through 2131886087 have no field in this
     * class. Neighbouring fields therefore cannot be assumed to differ by one.
     */
    public static int No = 2131886088;
    /**
     * Every value is a plain int, so the compiler cannot tell one of these ids from any other int.
     * Passing a count or a wrong field where an id is expected compiles without complaint.
     */
    public static int RTP = 2131886089;
    public static int Yes = 2131886090;
    public static int You_are_about_to_be_logged_out = 2131886091;
    public static int You_have_been_logged_out_of_your_account = 2131886092;
    public static int Your_requested_session_limit_is_about_to_be_reached = 2131886093;
    /**
     * The step from Your_requested_session_limit_is_about_to_be_reached at 2131886093 to here at
     * 2131886121 is 28, leaving 27 values between them unnamed. Computing an id by adding an
     * offset to another field can land on one of these holes.
     */
    public static int activity_reminder_acknowledge = 2131886121;
    public static int activity_reminder_error = 2131886122;
    public static int activity_reminder_you_have_been_active = 2131886123;
    public static int all_stored_fingerprints_will_be_able_to_access_your_account = 2131886124;
    /**
     * app_name at 2131886126 skips 2131886125 after
     * all_stored_fingerprints_will_be_able_to_access_your_account. Single-value holes like this
     * recur, for example 2131886242 between clear_text and close.
     */
    public static int app_name = 2131886126;
    public static int app_scheme = 2131886127;
    /**
     * The jump from app_scheme at 2131886127 to auth_cancel at 2131886174 is 47, and auth_continue
     * at 2131886175 is followed by auth_failed at 2131886179. Names that sort next to each other
     * are therefore not adjacent in value.
     */
    public static int auth_cancel = 2131886174;
    public static int auth_continue = 2131886175;
    public static int auth_failed = 2131886179;
    /**
     * From auth_next at 2131886198 through bonus_dialog_title_redeemed at 2131886220, the values
     * run without a hole: 23 fields, each exactly one more than the line above.
     */
    public static int auth_next = 2131886198;
    public static int auth_no_thanks = 2131886199;
    public static int auth_not_now = 2131886200;
    public static int auth_ok = 2131886201;
    public static int auth_remind_me_later = 2131886202;
    public static int auth_try_again = 2131886203;
    public static int balance = 2131886204;
    /**
     * Field names mix styles, such as Are_you_sure, balanceExceedErrorMessage and balance_hint.
     * Each exact spelling, including case and underscores, is the identifier callers must use.
     */
    public static int balanceExceedErrorMessage = 2131886205;
    public static int balance_hint = 2131886206;
    public static int bet365 = 2131886207;
    public static int big_prize_dialog_close = 2131886208;
    public static int big_prize_dialog_title = 2131886209;
    public static int big_prize_dialog_withdraw = 2131886210;
    public static int bonus = 2131886211;
    public static int bonus_dialog_description_finished = 2131886212;
    public static int bonus_dialog_description_redeemed = 2131886213;
    public static int bonus_dialog_limitation = 2131886214;
    public static int bonus_dialog_positive_button = 2131886215;
    public static int bonus_dialog_terms_and_conditions = 2131886216;
    public static int bonus_dialog_terms_and_conditions_link = 2131886217;
    public static int bonus_dialog_title_finished = 2131886218;
    public static int bonus_dialog_title_playing = 2131886219;
    public static int bonus_dialog_title_redeemed = 2131886220;
    /**
     * The values resume at 2131886230 after 2131886220, leaving 2131886221 through 2131886229
     * unnamed.
     */
    public static int cat_drawer_change_button = 2131886230;
    public static int cat_drawer_choose_text = 2131886231;
    public static int cat_drawer_select_categories = 2131886232;
    public static int cat_drawer_show_all = 2131886233;
    public static int cat_drawer_show_selected = 2131886234;
    public static int clear_text = 2131886241;
    public static int close = 2131886243;
    public static int codice_fiscale_preview = 2131886246;
    /**
     * The trailing underscore is required because continue is a reserved word in Java and cannot
     * be a field name on its own.
     */
    public static int continue_ = 2131886277;
    public static int continue_playing = 2131886278;
    public static int copyright_preview = 2131886279;
    public static int create_passcode = 2131886280;
    public static int create_your_4_digit_passcode = 2131886281;
    public static int deposit = 2131886290;
    public static int elapsedTime_link_text = 2131886292;
    public static int elapsedTime_session = 2131886293;
    public static int enable_fingerprint = 2131886294;
    public static int enabling_fingerprint = 2131886295;
    public static int end_session = 2131886296;
    public static int example_searches = 2131886298;
    /**
     * expand_collapse_row at 2131886353 sits 55 above example_searches at 2131886298. This is the
     * widest step between neighbouring fields in the class, with 54 unnamed values between them.
     */
    public static int expand_collapse_row = 2131886353;
    public static int featured = 2131886358;
    public static int features = 2131886359;
    public static int fifteen_minutes = 2131886360;
    public static int fingerprint_log_in_is_not_currently_available = 2131886367;
    public static int fingerprint_log_in_is_now_enabled = 2131886368;
    public static int fingerprint_log_in_was_unsuccessful = 2131886369;
    public static int five_minutes = 2131886372;
    public static int footer_greece_text = 2131886373;
    public static int forgot_passcode = 2131886374;
    public static int forgotten = 2131886375;
    public static int four_hr = 2131886376;
    public static int four_weeks = 2131886377;
    public static int free_spins_count_info_message = 2131886378;
    public static int gambling_content_one = 2131886379;
    public static int gambling_content_two = 2131886380;
    public static int game = 2131886381;
    public static int game_image_preview = 2131886382;
    public static int games = 2131886383;
    public static int games_categories_navigation_bar = 2131886384;
    /**
     * germany_cool_off at 2131886394 follows games_categories_navigation_bar at 2131886384 with a
     * gap of 10. The eight fields from here through go_to_app_permissions and go_to_settings then
     * run consecutively to 2131886401.
     */
    public static int germany_cool_off = 2131886394;
    public static int germany_cool_off_period = 2131886395;
    public static int germany_session_our_licence = 2131886396;
    public static int germany_session_our_licensing = 2131886397;
    public static int germany_session_we_have_been_unableto_place_this_bet = 2131886398;
    public static int germany_session_we_have_been_unableto_place_your_bet = 2131886399;
    public static int go_to_app_permissions = 2131886400;
    public static int go_to_settings = 2131886401;
    public static int high = 2131886408;
    public static int i_am_18_or_over = 2131886409;
    public static int inactivity_change_inactivity_time = 2131886412;
    public static int inactivity_log_out = 2131886413;
    public static int inactivity_login_supplementary_link = 2131886414;
    public static int inactivity_login_supplementary_text = 2131886415;
    public static int inactivity_maximum_inactivity_time = 2131886416;
    public static int inactivity_remain_logged_in = 2131886417;
    public static int inactivity_you_will_be_logged_out_at = 2131886418;
    public static int incorrect_passcode = 2131886419;
    /**
     * The attempt counts appear only in these field names, not in their values.
     * incorrect_passcode, incorrect_passcode_1_attempt_left and incorrect_passcode_2_attempts_left
     * happen to be 2131886419, 2131886420 and 2131886421. Code that picks a message from a
     * remaining-attempts number must choose the field by name rather than rely on that adjacency.
     */
    public static int incorrect_passcode_1_attempt_left = 2131886420;
    public static int incorrect_passcode_2_attempts_left = 2131886421;
    public static int jackpot_title = 2131886424;
    public static int join = 2131886425;
    public static int last_login = 2131886427;
    public static int lines = 2131886428;
    public static int link_url_1_800_GAMBLER = 2131886429;
    public static int loading = 2131886430;
    /**
     * location_changed_dialog at 2131886446 comes 16 after loading at 2131886430. log_in then
     * follows at 2131886452, so 2131886447 through 2131886451 are unnamed.
     */
    public static int location_changed_dialog = 2131886446;
    public static int log_in = 2131886452;
    public static int log_in_faster_using_a_4_digit_passcode = 2131886453;
    public static int log_in_faster_using_your_fingerprint = 2131886454;
    public static int log_in_using_fingerprint = 2131886455;
    public static int log_in_using_passcode = 2131886456;
    public static int log_in_using_password = 2131886457;
    public static int log_in_using_your_4_digit_passcode = 2131886458;
    public static int log_in_with_password = 2131886459;
    public static int log_out = 2131886460;
    public static int logged_in = 2131886461;
    public static int login_to_play_in = 2131886462;
    public static int logout = 2131886463;
    public static int low = 2131886464;
    public static int make_a_deposit = 2131886480;
    /**
     * maxBalanceMinimumDepositError at 2131886501 follows make_a_deposit at 2131886480, a step of
     * 21. From here through more at 2131886510, the ten fields are consecutive.
     */
    public static int maxBalanceMinimumDepositError = 2131886501;
    public static int maximum_balance_reduction = 2131886502;
    public static int maximum_session_length = 2131886503;
    public static int medium = 2131886504;
    public static int membersTab_Account = 2131886505;
    public static int membersTab_MyOffers = 2131886506;
    public static int membersTab_Preferences = 2131886507;
    public static int members_tab_my_offers_no_content = 2131886508;
    public static int members_tab_my_offers_view_offers = 2131886509;
    public static int more = 2131886510;
    /**
     * new_game at 2131886548 follows more at 2131886510, a step of 38 and the second widest after
     * the one above expand_collapse_row.
     */
    public static int new_game = 2131886548;
    public static int new_jersey = 2131886549;
    public static int next = 2131886550;
    public static int no_results_found = 2131886551;
    public static int nonwithdrawable = 2131886552;
    public static int offers = 2131886555;
    public static int ok = 2131886556;
    public static int one_day = 2131886558;
    public static int one_hr = 2131886559;
    public static int opt_in_already_opted_in = 2131886560;
    public static int opt_in_failed = 2131886561;
    public static int opt_in_success = 2131886562;
    public static int passcode_login_is_currently_unavailable = 2131886563;
    public static int passcode_set_up_failed = 2131886564;
    public static int passcodes_did_not_match = 2131886565;
    /**
     * pennsylvania at 2131886571 opens a consecutive run through prize_drops_prizes at 2131886590,
     * which is 20 fields. The run ends one short of promotion at 2131886592.
     */
    public static int pennsylvania = 2131886571;
    public static int play = 2131886572;
    public static int play_demo = 2131886573;
    public static int please_choose_a_stronger_passcode = 2131886574;
    public static int please_enable_locating_methods = 2131886575;
    public static int please_enable_location_se = 2131886576;
    public static int please_enable_precise_location = 2131886577;
    public static int please_grant_location_permission = 2131886578;
    public static int please_login_using_your_username_and_password = 2131886579;
    public static int please_reenter_passcode = 2131886580;
    public static int please_select = 2131886581;
    public static int please_try_again = 2131886582;
    public static int pod_size_large = 2131886583;
    public static int pod_size_small = 2131886584;
    public static int pre_buy = 2131886585;
    public static int previous = 2131886586;
    public static int prize_drops_available = 2131886587;
    public static int prize_drops_free_spins = 2131886588;
    public static int prize_drops_golden_chips = 2131886589;
    public static int prize_drops_prizes = 2131886590;
    public static int promotion = 2131886592;
    public static int promotions = 2131886593;
    /**
     * From rc_close at 2131886596 through search_games at 2131886637, the values rise by exactly
     * one per line: 42 fields with no hole.
     */
    public static int rc_close = 2131886596;
    public static int rc_current_session_time = 2131886597;
    public static int rc_gaming = 2131886598;
    public static int rc_hour = 2131886599;
    public static int rc_hours = 2131886600;
    public static int rc_learn_about_responsible_gambling = 2131886601;
    public static int rc_learn_about_safer_gambling = 2131886602;
    public static int rc_log_out = 2131886603;
    public static int rc_minutes = 2131886604;
    public static int rc_more_about_responsible_gambling = 2131886605;
    public static int rc_review_your_account_history = 2131886606;
    public static int rc_sports = 2131886607;
    public static int rc_stay_logged_in = 2131886608;
    public static int rc_win_loss_since = 2131886609;
    public static int rc_you_are_now_logged_out_of_your_account = 2131886610;
    public static int rc_you_have_requested_reality_checks = 2131886611;
    public static int rc_your_session_has_now_exceeded = 2131886612;
    public static int real_money_gambling_18plus = 2131886613;
    public static int reality_check = 2131886614;
    public static int recent = 2131886615;
    public static int recent_no_results = 2131886616;
    public static int recently_played = 2131886617;
    public static int reels = 2131886618;
    public static int reels_content_description = 2131886619;
    public static int refresh_balance = 2131886620;
    public static int regulatory_icon_link = 2131886621;
    public static int regulatory_toast_closing_timer_message = 2131886622;
    public static int regulatory_toast_dialog_title = 2131886623;
    public static int responsible_link = 2131886624;
    public static int restrict_access_to_future_sessions = 2131886625;
    public static int restrict_access_to_future_sessions_content = 2131886626;
    public static int restrict_time_to_the_next_session_by = 2131886627;
    public static int roll_on = 2131886628;
    public static int rooms = 2131886629;
    public static int rooms_back_shortly = 2131886630;
    public static int rooms_currency_not_supported = 2131886631;
    public static int rooms_not_available = 2131886632;
    public static int rooms_restrictions_apply = 2131886633;
    public static int rtp_and_volatility_explained = 2131886634;
    public static int schedule_lobby_button = 2131886635;
    public static int search = 2131886636;
    public static int search_games = 2131886637;
    /**
     * From session_activity_reminders_at at 2131886640 through seven_days at 2131886670, the
     * values again run without a hole, covering 31 fields. show_balance then skips 2131886671.
     */
    public static int session_activity_reminders_at = 2131886640;
    public static int session_balance = 2131886641;
    public static int session_header_balance = 2131886642;
    public static int session_header_balance_in_game = 2131886643;
    public static int session_header_stakes = 2131886644;
    public static int session_header_stakes_in_game = 2131886645;
    public static int session_header_wins = 2131886646;
    public static int session_header_wins_in_game = 2131886647;
    public static int session_length_error = 2131886648;
    public static int session_limit_bottom_section_text = 2131886649;
    public static int session_limit_continue = 2131886650;
    public static int session_limit_current_maximum_balance = 2131886651;
    public static int session_limit_deposit_limits_amount = 2131886652;
    public static int session_limit_deposit_limits_duration = 2131886653;
    public static int session_limit_deposit_limits_hour = 2131886654;
    public static int session_limit_deposit_limits_seven_days = 2131886655;
    public static int session_limit_deposit_limits_thirty_days = 2131886656;
    public static int session_limit_notset = 2131886657;
    public static int session_limit_responsible_gambling_link = 2131886658;
    public static int session_limit_session_hours = 2131886659;
    public static int session_limit_session_limits_daily = 2131886660;
    public static int session_limit_session_limits_monthly = 2131886661;
    public static int session_limit_session_limits_weekly = 2131886662;
    public static int session_limit_session_title_limit = 2131886663;
    public static int session_limit_session_title_two = 2131886664;
    public static int session_limit_title = 2131886665;
    public static int session_limit_title_one = 2131886666;
    public static int session_over = 2131886667;
    public static int session_over_content_label = 2131886668;
    public static int set_up_your_session = 2131886669;
    public static int seven_days = 2131886670;
    public static int show_balance = 2131886672;
    public static int simple_dialog_close = 2131886673;
    public static int skip_intro = 2131886674;
    public static int slots_session_activity_warning = 2131886675;
    public static int slots_session_balance_limit_warning = 2131886676;
    public static int sorry_something_has_gone_wrong = 2131886677;
    public static int sort_by_az_option = 2131886678;
    public static int sort_by_default_option = 2131886679;
    public static int sort_by_label = 2131886680;
    public static int sort_by_recommended_option = 2131886681;
    /**
     * start_new_session at 2131886682 and start_session at 2131886683 are consecutive, but
     * telebet_preview follows at 2131886687. A field with a similar name is not guaranteed to sit
     * next to these in value.
     */
    public static int start_new_session = 2131886682;
    public static int start_session = 2131886683;
    public static int telebet_preview = 2131886687;
    public static int ten_minutes = 2131886689;
    public static int the_bet365_games_app_is_c = 2131886690;
    public static int there_has_been_a_problem_ = 2131886691;
    public static int there_has_been_a_problem_setting_up_your_passcode = 2131886692;
    public static int there_was_a_problem_setting_up_your_fingerprint = 2131886693;
    public static int thirty_minutes = 2131886694;
    public static int this_will_end_the_slots_session = 2131886695;
    /**
     * From total at 2131886697 through very_high at 2131886709, the values are consecutive. The
     * next hole is 2131886712, between volatility and we_believe_that_gambling_.
     */
    public static int total = 2131886697;
    public static int total_stakes = 2131886698;
    public static int total_wins = 2131886699;
    public static int try_again = 2131886700;
    public static int twelve_hr = 2131886701;
    public static int two_hr = 2131886702;
    public static int unable_to_get_location = 2131886703;
    public static int up_coming = 2131886704;
    public static int update_now = 2131886705;
    public static int update_to_the_latest_vers = 2131886706;
    public static int use_fingerprint = 2131886707;
    public static int use_your_fingerprint_to_log_in = 2131886708;
    public static int very_high = 2131886709;
    public static int view_label = 2131886710;
    public static int volatility = 2131886711;
    /**
     * we_believe_that_gambling_ at 2131886713 skips 2131886712. Together with the earlier holes,
     * this means only 295 of the 668 values between the first and last field carry a name here.
     */
    public static int we_believe_that_gambling_ = 2131886713;
    public static int we_need_to_check_your_loc = 2131886714;
    public static int withdrawable = 2131886715;
    public static int withholding_tax_description = 2131886716;
    public static int withholding_tax_log_out = 2131886717;
    public static int withholding_tax_stay_logged_in = 2131886718;
    public static int withholding_tax_title = 2131886719;
    public static int x_can_be_withdrawn_without_impacting_your_bonus = 2131886720;
    public static int x_to_go = 2131886721;
    /**
     * you_can_also_turn_this_on_from_the_account_menu at 2131886740 follows x_to_go at 2131886721,
     * a step of 19. The eight fields from here to the end are consecutive.
     */
    public static int you_can_also_turn_this_on_from_the_account_menu = 2131886740;
    public static int you_can_play_slots_again_at = 2131886741;
    public static int you_can_use_it_to_log_in_next_time = 2131886742;
    public static int you_must_set_a_loss_limit = 2131886743;
    public static int you_need_to_log_in_to_set_a_new_passcode = 2131886744;
    public static int you_set_a_restriction_of_1_hour_between_sessions = 2131886745;
    public static int your_4_digit_passcode_is_now_set = 2131886746;
    /**
     * This is the largest value in the class, 2131886747. Any field added later must keep the
     * strictly rising order if callers or tools depend on it.
     */
    public static int youre_not_connected_to_th = 2131886747;

    /**
     * This constructor is private and empty, so no code outside this class can create an instance.
     * Together with the final modifier, this keeps the class a pure holder of static fields.
     */
    private StringResourceIds() {}
}
