/*
 * Holds a table of named int identifiers as public static fields of a class that cannot be
 * instantiated, so callers read them as LayoutResourceIds.name without creating an object. The
 * fields are listed in alphabetical order, and their values rise strictly with that order, which
 * keeps every value in this class distinct. The values are not contiguous, because several runs of
 * numbers between neighbours are skipped. No field is final, so each value is read at run time
 * after the class is initialised, and any code that can see the class can reassign one, changing
 * what every later reader gets.
 */
package com.calbeza.component;

/**
 * Declaring the class final stops subclassing, and with the private constructor at the end there
 * is no instance either, so the class serves purely as a namespace for its static fields.
 */
public final class LayoutResourceIds {
    /**
     * None of these fields is a constant expression, because they lack final. As a result they
     * cannot be switch case labels or annotation values, and the compiler does not inline them
     * into other classes, so compare them with == in if chains.
     */
    public static int activity_main = 2131623964;
    public static int alert_dialog = 2131623965;
    public static int alert_image_dialog = 2131623966;
    /**
     * The value jumps from 2131623967 to 2131623977 on the next line, so the nine numbers in
     * between belong to no field here. Any lookup that steps through the range one by one will
     * meet unnamed values.
     */
    public static int application_error = 2131623967;
    public static int basic_regulatory_toast = 2131623977;
    /**
     * This value is the previous one plus one only because the names sort next to each other, so
     * don't derive one id from the other by arithmetic.
     */
    public static int basic_regulatory_toast_dark = 2131623978;
    public static int bingo_bottom_navigation_container = 2131623979;
    public static int bingo_room = 2131623980;
    public static int bingo_rooms_container = 2131623981;
    public static int bingo_rooms_header = 2131623982;
    public static int bonus_dial = 2131623983;
    public static int bonus_dialog_buttons_area = 2131623984;
    public static int bonus_dialog_fragment = 2131623985;
    public static int bottom_navigation_container = 2131623986;
    /**
     * The value skips from 2131623986 to 2131623989, leaving two numbers without a field.
     */
    public static int casino_active_category = 2131623989;
    public static int casino_game_info_feature_container = 2131623990;
    public static int casino_game_info_info_container = 2131623991;
    public static int casino_game_info_popup = 2131623992;
    public static int casino_game_popupinfo_info_container = 2131623993;
    public static int casino_gamepod = 2131623994;
    public static int casino_games_page_container = 2131623995;
    public static int casino_home_page_container = 2131623996;
    public static int casino_inapp_offers_layout = 2131623997;
    public static int casino_navbar_logged_in_container = 2131623998;
    public static int casino_navbar_logged_out_container = 2131623999;
    public static int casino_navbar_session_check_container = 2131624000;
    public static int casino_navbar_upper_layout = 2131624001;
    public static int casino_preferences_nav_bar = 2131624002;
    public static int casino_recent_fragment_layout = 2131624003;
    public static int casino_search_fragment_layout = 2131624004;
    public static int casino_search_gamepod = 2131624005;
    public static int casino_search_header_viewholder = 2131624006;
    public static int casino_search_navbar = 2131624007;
    public static int casino_splash_screen = 2131624008;
    public static int casino_view_pager = 2131624009;
    public static int casino_view_pager_gamepod = 2131624010;
    public static int casino_viewpager_gamepod_details = 2131624011;
    public static int categories_drawer = 2131624012;
    public static int categories_drawer_item = 2131624013;
    public static int categories_drawer_show_buttons = 2131624014;
    public static int categories_navbar = 2131624015;
    public static int categories_navbar_container = 2131624016;
    public static int categories_navbar_item = 2131624017;
    public static int categories_navbar_tab_separator = 2131624018;
    public static int categories_page_container = 2131624019;
    public static int category_page_container = 2131624020;
    public static int chevron_button = 2131624021;
    public static int circular_loading = 2131624022;
    /**
     * The largest gap in the first half, from 2131624022 to 2131624053, leaves thirty numbers
     * unassigned.
     */
    public static int confirmation_dialog = 2131624053;
    public static int cross_product_dialog_fragment = 2131624054;
    /**
     * One number, 2131624055, is skipped before this value.
     */
    public static int customisable_close_dialog = 2131624056;
    /**
     * From 2131624056 to 2131624072 fifteen numbers are skipped.
     */
    public static int div_line = 2131624072;
    public static int dual_drop_container = 2131624073;
    public static int dualdrop_jackpot = 2131624074;
    public static int dualdrop_jackpot_club = 2131624075;
    public static int dualdrop_jackpot_tickets = 2131624076;
    public static int dualdrop_slider_viewholder = 2131624077;
    public static int dualdrop_summary = 2131624078;
    /**
     * From 2131624078 to 2131624089 ten numbers are skipped.
     */
    public static int fail_to_load_fragment_layout = 2131624089;
    public static int feature_page_container = 2131624090;
    public static int featured_row_container = 2131624091;
    /**
     * One number, 2131624092, is skipped here.
     */
    public static int footer_codice_fiscale_telebet = 2131624093;
    public static int footer_container = 2131624094;
    public static int footer_greece_container = 2131624095;
    public static int footer_help_link_container = 2131624096;
    public static int footer_regulatory_icon_container = 2131624097;
    public static int footer_social_icon_container = 2131624098;
    public static int freespins = 2131624099;
    public static int freespins_content = 2131624100;
    public static int freespins_content_claimed = 2131624101;
    public static int freespins_content_claimed_standard = 2131624102;
    public static int freespins_content_result = 2131624103;
    public static int freespins_content_result_standard = 2131624104;
    public static int freespins_content_standard = 2131624105;
    public static int freespins_content_terms = 2131624106;
    public static int freespins_reel = 2131624107;
    public static int freespins_reels = 2131624108;
    public static int game_info = 2131624109;
    public static int game_info_feature = 2131624110;
    public static int game_info_image_pod = 2131624111;
    public static int game_info_item = 2131624112;
    public static int game_info_items_container = 2131624113;
    public static int game_info_jackpot_container = 2131624114;
    public static int game_info_play_btn_pod = 2131624115;
    public static int game_info_popup = 2131624116;
    public static int game_info_sub_fragment = 2131624117;
    public static int game_info_text_pod = 2131624118;
    public static int game_info_top_bar = 2131624119;
    public static int game_not_found_viewholder = 2131624120;
    public static int game_pod_slider = 2131624121;
    public static int game_popup_info_container = 2131624122;
    public static int game_video_banner_viewholder = 2131624123;
    public static int gamepod = 2131624124;
    public static int holding_page_fragment = 2131624125;
    public static int home_page_container = 2131624126;
    public static int image_search_result_viewholder = 2131624127;
    /**
     * Two numbers, 2131624128 and 2131624129, are skipped here.
     */
    public static int inactivity_dialog = 2131624130;
    public static int inappbrowser_layout = 2131624131;
    public static int incentive_character_image = 2131624132;
    public static int incentive_view_holder_background = 2131624133;
    public static int incentive_viewholder = 2131624134;
    public static int info_container = 2131624135;
    public static int jackpot_slider_jackpot_bottom_half_column = 2131624136;
    public static int jackpot_slider_jackpot_column = 2131624137;
    public static int jackpot_slider_jackpot_medium_col = 2131624138;
    public static int jackpot_slider_jackpot_small_col = 2131624139;
    public static int jackpot_slider_jackpot_top_half_column = 2131624140;
    public static int jackpot_slider_phone_land_tablet_port = 2131624141;
    public static int jackpot_slider_viewholder = 2131624142;
    public static int live_games_banner_viewholder = 2131624143;
    public static int loading_button_v8 = 2131624144;
    public static int loading_dialog_v8 = 2131624145;
    public static int location_timeout = 2131624146;
    public static int logged_in_dialog = 2131624147;
    /**
     * From 2131624147 to 2131624167 nineteen numbers are skipped.
     */
    public static int members_menu = 2131624167;
    public static int members_menu_account_grid = 2131624168;
    public static int members_menu_account_links = 2131624169;
    public static int members_menu_alt_login_item = 2131624170;
    public static int members_menu_balances_section = 2131624171;
    public static int members_menu_dynamic_list_item = 2131624172;
    public static int members_menu_grid_item = 2131624173;
    public static int members_menu_header_row = 2131624174;
    public static int members_menu_links_group = 2131624175;
    public static int members_menu_logout_item = 2131624176;
    public static int members_menu_popup_info = 2131624177;
    public static int members_menu_regulatory_links = 2131624178;
    public static int members_menu_regulatory_links_item = 2131624179;
    public static int members_menu_row_divider = 2131624180;
    public static int members_menu_show_balance_item = 2131624181;
    public static int members_menu_tab_label = 2131624182;
    public static int members_menu_tabs_item = 2131624183;
    public static int members_menu_user_info = 2131624184;
    public static int members_menu_user_messages_list_item = 2131624185;
    /**
     * This is the widest gap in the table: from 2131624185 to 2131624217, thirty-one numbers are
     * skipped.
     */
    public static int my_offers_divider = 2131624217;
    public static int my_offers_menu_games_area = 2131624218;
    public static int my_offers_tab_bonus = 2131624219;
    public static int my_offers_tab_claimed = 2131624220;
    public static int my_offers_tab_completed = 2131624221;
    public static int my_offers_tab_empty = 2131624222;
    public static int my_offers_tab_error = 2131624223;
    public static int my_offers_tab_expired = 2131624224;
    public static int my_offers_tab_unclaimed = 2131624225;
    public static int myoffers_cancel_action_confirmation_dialog = 2131624226;
    public static int navbar_logged_in_container = 2131624227;
    public static int navbar_logged_out_container = 2131624228;
    public static int navbar_session_check_container = 2131624229;
    public static int navbar_upper_layout = 2131624230;
    public static int navigation_item = 2131624231;
    public static int new_player_offer_viewholder = 2131624232;
    /**
     * From 2131624232 to 2131624248 fifteen numbers are skipped.
     */
    public static int passcode_dialog_spinner = 2131624248;
    public static int passcode_entry_view = 2131624249;
    public static int passcode_login_dialog = 2131624250;
    public static int passcode_setup_dialog = 2131624251;
    public static int pre_game_dialog_buttons_area = 2131624252;
    public static int pre_game_dialog_eligible_games_area = 2131624253;
    public static int pre_game_dialog_offer_claimed_area = 2131624254;
    public static int pre_game_dialog_offer_fragment = 2131624255;
    public static int prize_drop_banner_viewholder = 2131624256;
    public static int prize_drops_dialog_fragment = 2131624257;
    public static int problem_gambling_helpline = 2131624258;
    /**
     * One number, 2131624259, is skipped here.
     */
    public static int promoheader_row_container = 2131624260;
    public static int promopod = 2131624261;
    public static int reality_check_dialog = 2131624262;
    public static int reality_check_win_loss_subview = 2131624263;
    public static int regulatory_toast_dialog = 2131624264;
    /**
     * This sits one above its neighbour for the same alphabetical reason as the pair near the top,
     * so keep the two fields independent.
     */
    public static int regulatory_toast_dialog_dark = 2131624265;
    public static int rg_banner_viewholder = 2131624266;
    public static int rooms_page_fragment = 2131624267;
    public static int rooms_pod_countdown_container_view = 2131624268;
    public static int rooms_pod_info_container = 2131624269;
    public static int rooms_pod_item = 2131624270;
    public static int rooms_pod_slider = 2131624271;
    public static int rooms_pod_tag_container = 2131624272;
    public static int search_example_header_view_holder = 2131624273;
    public static int search_example_viewholder = 2131624274;
    public static int search_fragment_layout = 2131624275;
    public static int search_fragment_layout_redesign = 2131624276;
    public static int search_game_viewholder = 2131624277;
    public static int search_navbar = 2131624278;
    public static int search_navbar_redesign = 2131624279;
    /**
     * Three numbers, 2131624280 to 2131624282, are skipped here.
     */
    public static int session_header = 2131624283;
    public static int session_header_game_inline_slots = 2131624284;
    public static int session_header_net_position = 2131624285;
    public static int session_header_slots = 2131624286;
    public static int session_limit_dialog_netherlands = 2131624287;
    public static int session_time = 2131624288;
    public static int slot_spain_dropdown_tv = 2131624289;
    public static int slot_spain_edit_text = 2131624290;
    public static int slot_spinner_item = 2131624291;
    public static int slots_spain_dialog_fragment_session_start = 2131624292;
    public static int slots_spain_drop_down = 2131624293;
    public static int slots_spain_session_end_dialog = 2131624294;
    public static int slots_spain_session_over_dialog = 2131624295;
    public static int slots_spain_session_reminder_dialog = 2131624296;
    public static int slots_spain_session_restrict_dialog = 2131624297;
    public static int sort_layout = 2131624298;
    public static int sort_list_item = 2131624299;
    public static int spacer_container = 2131624300;
    public static int sparkle_container = 2131624301;
    public static int splash_casino_screen_logogroup = 2131624302;
    public static int splash_screen = 2131624303;
    public static int splash_screen_logogroup = 2131624304;
    /**
     * One number, 2131624305, is skipped here.
     */
    public static int switch_with_text = 2131624306;
    /**
     * From 2131624306 to 2131624325 eighteen numbers are skipped.
     */
    public static int version_update = 2131624325;
    public static int video = 2131624326;
    public static int video_freespins = 2131624327;
    public static int video_intro = 2131624328;
    /**
     * One number, 2131624329, is skipped here.
     */
    public static int webview_screen = 2131624330;
    public static int withholding_tax_dialog = 2131624331;
    /**
     * This is the highest value in the class. The range from 2131623964 to 2131624332 spans 369
     * numbers, and with 210 fields, 159 of them are unnamed, which matches the sum of the gaps
     * noted above. A new field with a value inside the range could collide with nothing here only
     * if it uses one of those gaps.
     */
    public static int zero_loss_limit_dialog = 2131624332;

    /**
     * The constructor is private and empty, so no outside code can create an instance. Every other
     * member is static, so an instance would carry no state of its own.
     */
    private LayoutResourceIds() {
    }
}
