/*
 * Maps names to int identifiers through 272 public static fields, with no methods or logic; code
 * reads a field by name to get its number. Values climb with the sorted order of the names, from
 * 2131230809 up to 2131231315. The run has gaps wherever two neighbouring fields differ by more
 * than one, so no field's value can be worked out by counting from another field's value.
 */
package com.calbeza.component;

public final class DrawableResources {
    /**
     * The private constructor blocks instantiation from outside, and the final class cannot be
     * subclassed, so only the static fields are ever used.
     */
    private DrawableResources() {}

    // generated resources
    public static int account_dropdown = 2131230809;
    /**
     * The fields are mutable statics rather than constants, so other classes read the live value
     * instead of an inlined copy, and a switch statement cannot use them as case labels.
     */
    public static int advisory_text_background = 2131230810;
    /**
     * The value jumps here from 2131230810 to 2131230823, a step of 13, so the twelve numbers in
     * between belong to no field in this class.
     */
    public static int awesome_button_default = 2131230823;
    public static int awesome_button_disabled = 2131230824;
    public static int awesome_button_pressed = 2131230825;
    /**
     * The selector entry sits beside its default, disabled and pressed entries, with adjacent
     * values 2131230823 through 2131230826. Each is a separate identifier, and code that needs one
     * of them must read that exact field.
     */
    public static int awesome_button_selector = 2131230826;
    public static int bet = 2131230827;
    public static int bet365_casino_logo = 2131230828;
    public static int bet365_footer_icon = 2131230829;
    public static int bet365_splash_logo = 2131230830;
    public static int bingo_btn_pressed_state = 2131230831;
    public static int bingo_featured_icon_selected = 2131230832;
    public static int bingo_featured_icon_selector = 2131230833;
    public static int bingo_featured_icon_unselected = 2131230834;
    public static int bingo_games_icon_selected = 2131230835;
    public static int bingo_games_icon_selector = 2131230836;
    public static int bingo_games_icon_unselected = 2131230837;
    public static int bingo_offers_icon_selected = 2131230838;
    public static int bingo_offers_icon_selector = 2131230839;
    public static int bingo_offers_icon_unselected = 2131230840;
    public static int bingo_play_btn_bg = 2131230841;
    public static int bingo_play_btn_normal_state = 2131230842;
    public static int bingo_play_header_shape = 2131230843;
    public static int bingo_pragmatic_background_gradient = 2131230844;
    public static int bingo_rooms_icon_selected = 2131230845;
    public static int bingo_rooms_icon_selector = 2131230846;
    public static int bingo_rooms_icon_unselected = 2131230847;
    public static int bingo_search_icon_selected = 2131230848;
    public static int bingo_search_icon_selector = 2131230849;
    public static int bingo_search_icon_unselected = 2131230850;
    public static int bingo_switch_with_text_background = 2131230851;
    public static int bonus_dial = 2131230852;
    public static int bonus_info_icon_selector = 2131230853;
    /**
     * There is a gap of one here. bonus_info_icon_selector is 2131230853 and border_highlight is
     * 2131230855, so 2131230854 is not declared in this class.
     */
    public static int border_highlight = 2131230855;
    public static int border_highlight_auth = 2131230856;
    /**
     * From 2131230856 to 2131230865 the step is 9, which leaves eight values undeclared between
     * the border entries and the cancel-button entry.
     */
    public static int button_cancel_background_box = 2131230865;
    public static int casino_background = 2131230866;
    public static int casino_chevron_left_gradient_svg = 2131230867;
    public static int casino_chevron_right = 2131230868;
    public static int casino_game_info_cross = 2131230869;
    public static int casino_game_info_icon = 2131230870;
    public static int casino_game_info_icon_open = 2131230871;
    public static int casino_game_info_icon_selector = 2131230872;
    public static int casino_game_info_popup_anchor = 2131230873;
    public static int casino_game_info_popup_background = 2131230874;
    public static int casino_header_chevron_left = 2131230875;
    public static int casino_header_cross = 2131230876;
    public static int casino_header_members = 2131230877;
    public static int casino_header_offers = 2131230878;
    public static int casino_header_recent = 2131230879;
    public static int casino_header_search = 2131230880;
    public static int casino_header_search_active = 2131230881;
    public static int casino_page_indicator = 2131230882;
    public static int casino_page_indicator_selected = 2131230883;
    public static int casino_page_indicator_unselected = 2131230884;
    public static int casino_play_button_default = 2131230885;
    public static int casino_play_button_disabled = 2131230886;
    public static int casino_play_button_pressed = 2131230887;
    public static int casino_play_button_selector = 2131230888;
    public static int casino_rounded_button_green = 2131230889;
    public static int casino_rounded_button_solid_disabled = 2131230890;
    public static int casino_rounded_button_solid_unfocused = 2131230891;
    public static int casino_rounded_button_transparent = 2131230892;
    public static int casino_rounded_button_transparent_unfocused = 2131230893;
    public static int casino_search_text_cursor = 2131230894;
    public static int casino_spinner = 2131230895;
    public static int casino_spinner_track = 2131230896;
    public static int casino_thumb = 2131230897;
    public static int casino_viewpager_gradient = 2131230898;
    /**
     * After 2131230898 the next value is 2131230901, so two numbers are skipped. The two
     * categories navbar entries then take 2131230901 and 2131230902.
     */
    public static int categories_navbar_button_more = 2131230901;
    public static int categories_navbar_button_more_selected = 2131230902;
    /**
     * A jump from 2131230902 to 2131230911 comes before the chevron group. chevron_down,
     * down_chevron and downward_chevron are three different identifiers (2131230913, 2131230970
     * and 2131230971), so a change must use the exact field meant.
     */
    public static int chevron_button = 2131230911;
    public static int chevron_button_border = 2131230912;
    public static int chevron_down = 2131230913;
    public static int chevron_left = 2131230914;
    public static int chevron_right = 2131230915;
    public static int chevron_up = 2131230916;
    public static int circle_checkbox = 2131230917;
    public static int close_icon = 2131230918;
    public static int closed = 2131230919;
    /**
     * A step of 39, from 2131230919 to 2131230958, separates closed from cross.
     */
    public static int cross = 2131230958;
    public static int cross_dark = 2131230959;
    public static int cross_icon_green = 2131230960;
    public static int cross_white = 2131230961;
    public static int deposit_arrows = 2131230962;
    /**
     * deposit_arrows at 2131230962 is followed by 2131230968, so five numbers are skipped.
     */
    public static int dialog_background_v8 = 2131230968;
    public static int dotted = 2131230969;
    public static int down_chevron = 2131230970;
    public static int downward_chevron = 2131230971;
    public static int dual_drop_star = 2131230972;
    public static int dualdrop_e7 = 2131230973;
    public static int envelope_icon = 2131230974;
    /**
     * The widest gap in this class is here: 2131230974 to 2131231057, a difference of 83.
     */
    public static int feature_chip_shape = 2131231057;
    public static int featured_icon = 2131231058;
    public static int featured_icon_selected = 2131231059;
    public static int featured_icon_selector = 2131231060;
    /**
     * From 2131231060 the values jump to 2131231063, so two numbers are left undeclared.
     */
    public static int fingerprint_icon = 2131231063;
    public static int footer_greece_logo = 2131231064;
    /**
     * Two parallel sets follow, each with arm entries 1 to 8. Within each set the arm values are
     * consecutive: in the freespins_3_65m set, arm n equals 2131231064 + n (arm 1 is 2131231065,
     * arm 8 is 2131231072). In the plain freespins set, arm n equals 2131231075 + n (arm 1 is
     * 2131231076).
     */
    public static int freespins_3_65m_arm_1 = 2131231065;
    public static int freespins_3_65m_arm_2 = 2131231066;
    public static int freespins_3_65m_arm_3 = 2131231067;
    public static int freespins_3_65m_arm_4 = 2131231068;
    public static int freespins_3_65m_arm_5 = 2131231069;
    public static int freespins_3_65m_arm_6 = 2131231070;
    public static int freespins_3_65m_arm_7 = 2131231071;
    public static int freespins_3_65m_arm_8 = 2131231072;
    public static int freespins_3_65m_reel_frame = 2131231073;
    public static int freespins_3_65m_sparkle_header = 2131231074;
    public static int freespins_3_65m_sparkle_reel = 2131231075;
    public static int freespins_arm_1 = 2131231076;
    public static int freespins_arm_2 = 2131231077;
    public static int freespins_arm_3 = 2131231078;
    public static int freespins_arm_4 = 2131231079;
    public static int freespins_arm_5 = 2131231080;
    public static int freespins_arm_6 = 2131231081;
    public static int freespins_arm_7 = 2131231082;
    public static int freespins_arm_8 = 2131231083;
    /**
     * The plain freespins set continues without a break through its button and reel entries,
     * ending at 2131231089. The gambling entries that follow carry on at 2131231090.
     */
    public static int freespins_button_default = 2131231084;
    public static int freespins_button_pressed = 2131231085;
    public static int freespins_button_selector = 2131231086;
    public static int freespins_reel_background = 2131231087;
    public static int freespins_reel_frame = 2131231088;
    public static int freespins_reel_shadow = 2131231089;
    public static int gambling_checker = 2131231090;
    public static int gambling_restricted = 2131231091;
    public static int game_image_shadow_background = 2131231092;
    public static int game_info_circle = 2131231093;
    public static int game_info_cross = 2131231094;
    public static int game_info_gradient = 2131231095;
    public static int game_play_button_default = 2131231096;
    public static int game_play_button_disabled = 2131231097;
    public static int game_play_button_pressed = 2131231098;
    public static int game_play_button_selector = 2131231099;
    public static int gamepod_info_icon = 2131231100;
    public static int games_icon = 2131231101;
    public static int games_icon_selected = 2131231102;
    public static int games_icon_selector = 2131231103;
    public static int games_splash_logo = 2131231104;
    public static int gaming_session_timer = 2131231105;
    /**
     * gaming_session_timer is 2131231105 and gradient is 2131231108, so two values are skipped.
     */
    public static int gradient = 2131231108;
    public static int green_bar = 2131231109;
    public static int green_bar_bottom_row = 2131231110;
    public static int green_button_auth = 2131231111;
    public static int green_button_pressed_v8 = 2131231112;
    public static int green_button_v8 = 2131231113;
    public static int header_logo = 2131231114;
    public static int help_searchbar_nav_border = 2131231115;
    public static int hide_balance_icon = 2131231116;
    /**
     * From 2131231116 to 2131231124 the step is 8, which leaves seven numbers undeclared before
     * the dropdown chevrons.
     */
    public static int ic_dropdown_chevron = 2131231124;
    public static int ic_dropdown_chevron_white = 2131231125;
    /**
     * Eleven numbers are skipped between 2131231125 and 2131231137. ic_orderaz and ic_orderza then
     * take adjacent values.
     */
    public static int ic_orderaz = 2131231137;
    public static int ic_orderza = 2131231138;
    public static int ic_tick_selected = 2131231139;
    public static int ic_tick_unselected = 2131231140;
    public static int incentive_button_default = 2131231141;
    public static int incentive_button_pressed = 2131231142;
    public static int incentive_button_selector = 2131231143;
    public static int info_icon = 2131231144;
    public static int info_icon_active = 2131231145;
    public static int info_popup_anchor = 2131231146;
    public static int jackpot_slider_bg = 2131231147;
    public static int jackpot_slider_gamepod_border = 2131231148;
    /**
     * jackpot_slider_gamepod_border is 2131231148 and load_icon is 2131231151, so two numbers are
     * undeclared.
     */
    public static int load_icon = 2131231151;
    public static int location_checking = 2131231152;
    /**
     * A step of 19, from 2131231152 to 2131231171, opens the members group. Its fifteen entries
     * then run unbroken to 2131231185.
     */
    public static int members_menu_alt_login_switch = 2131231171;
    public static int members_menu_background = 2131231172;
    public static int members_menu_background_default = 2131231173;
    public static int members_menu_background_focused = 2131231174;
    public static int members_menu_deposit_button = 2131231175;
    public static int members_menu_deposit_button_focused = 2131231176;
    public static int members_menu_deposit_button_selected = 2131231177;
    public static int members_menu_deposit_button_unselected = 2131231178;
    public static int members_menu_popup_info_anchor = 2131231179;
    public static int members_menu_popup_info_background = 2131231180;
    public static int members_menu_separator_line_with_angle = 2131231181;
    public static int members_messages_count_indicator = 2131231182;
    public static int members_tab_background_checked = 2131231183;
    public static int members_tab_background_selector = 2131231184;
    public static int members_tab_notification_indicator = 2131231185;
    /**
     * From 2131231185 the values jump to 2131231197, so eleven numbers are skipped before the
     * offers entries.
     */
    public static int my_offers_background = 2131231197;
    public static int my_offers_background_default = 2131231198;
    public static int my_offers_bonus_ticked = 2131231199;
    public static int my_offers_green_button_border = 2131231200;
    public static int my_offers_view_all_button = 2131231201;
    /**
     * There is a gap of one here: 2131231201 is followed by 2131231203.
     */
    public static int net_position_plusminus = 2131231203;
    public static int net_position_stopwatch = 2131231204;
    public static int new_tag = 2131231205;
    public static int new_version = 2131231206;
    /**
     * new_version at 2131231206 is followed by offers_icon at 2131231220, so thirteen values are
     * undeclared.
     */
    public static int offers_icon = 2131231220;
    public static int offers_icon_selected = 2131231221;
    public static int offers_icon_selector = 2131231222;
    public static int open = 2131231223;
    /**
     * page_indicator (2131231224) and casino_page_indicator (2131230882) are separate identifiers,
     * as are their selected and unselected variants.
     */
    public static int page_indicator = 2131231224;
    public static int page_indicator_background = 2131231225;
    public static int page_indicator_next = 2131231226;
    public static int page_indicator_prev = 2131231227;
    public static int page_indicator_selected = 2131231228;
    public static int page_indicator_unselected = 2131231229;
    public static int passcode_circle_empty = 2131231230;
    public static int passcode_circle_full = 2131231231;
    public static int passcode_entry_selector = 2131231232;
    public static int pod_border = 2131231233;
    public static int pre_game_dialog_background = 2131231234;
    public static int pre_game_dialog_close_icon = 2131231235;
    public static int pre_game_dialog_tick_circle = 2131231236;
    public static int pregame_dialog_tc_scrollbar = 2131231237;
    /**
     * 2131231238 is not declared: pregame_dialog_tc_scrollbar is 2131231237 and prize is
     * 2131231239.
     */
    public static int prize = 2131231239;
    public static int prize_drops_banner_background = 2131231240;
    public static int prize_drops_banner_circles = 2131231241;
    public static int prize_drops_circles = 2131231242;
    public static int prize_drops_widget_background = 2131231243;
    public static int prize_drops_widget_box = 2131231244;
    public static int prize_drops_widget_lid = 2131231245;
    public static int product_name_logo = 2131231246;
    public static int promo_pod_gradient = 2131231247;
    public static int rectangle_place_holder = 2131231248;
    public static int refresh = 2131231249;
    public static int regulatory_toast_background = 2131231250;
    public static int regulatory_toast_background_dark = 2131231251;
    public static int reset_icon = 2131231252;
    public static int rg = 2131231253;
    public static int room_coins = 2131231254;
    public static int room_man = 2131231255;
    public static int room_pod_tag = 2131231256;
    public static int rooms_header_rounded_btn = 2131231257;
    public static int rooms_pod_countdown_container_shape = 2131231258;
    public static int rooms_pod_gradient = 2131231259;
    public static int rooms_pod_rounded_btn = 2131231260;
    public static int rooms_pod_tag_container_shape = 2131231261;
    public static int rooms_trophy = 2131231262;
    public static int search_chevron_right = 2131231263;
    public static int search_icon = 2131231264;
    public static int search_icon_green = 2131231265;
    public static int search_icon_selected = 2131231266;
    public static int search_icon_selector = 2131231267;
    public static int search_icon_unselected = 2131231268;
    public static int search_icon_white = 2131231269;
    public static int search_view_redesign_border = 2131231270;
    /**
     * Four numbers are skipped between search_view_redesign_border (2131231270) and
     * show_balance_icon (2131231275).
     */
    public static int show_balance_icon = 2131231275;
    public static int slot_bg_spinner_dropdown = 2131231276;
    public static int slot_spain_ic_dropdown_arrow = 2131231277;
    public static int slots_spain_bg_spinner = 2131231278;
    public static int slots_spain_error_line = 2131231279;
    public static int spinner_background_bottom_row = 2131231280;
    public static int spinner_background_bottom_row_selected = 2131231281;
    public static int spinner_background_selected = 2131231282;
    public static int spinner_background_unselected = 2131231283;
    public static int spinner_splash_icon = 2131231284;
    public static int splash_screen_button_default = 2131231285;
    public static int splash_screen_button_focused = 2131231286;
    public static int splash_screen_button_pressed = 2131231287;
    public static int splash_screen_button_selector = 2131231288;
    public static int square_place_holder = 2131231289;
    public static int switch_with_text_background = 2131231290;
    public static int switcher_stateful_track = 2131231291;
    public static int switcher_thumb = 2131231292;
    public static int switcher_track_checked = 2131231293;
    public static int switcher_track_unchecked = 2131231294;
    /**
     * switcher_track_unchecked is 2131231294 and text_cursor is 2131231298, so three values are
     * left undeclared.
     */
    public static int text_cursor = 2131231298;
    public static int tick_circle = 2131231299;
    public static int time = 2131231300;
    /**
     * From 2131231300 the values step to 2131231303, so two numbers are undeclared.
     */
    public static int transparent_button = 2131231303;
    public static int transparent_button_auth = 2131231304;
    public static int transparent_button_green_border_background = 2131231305;
    /**
     * There is a gap of one before this entry. up_chevron, upward_chevron and chevron_up are three
     * distinct identifiers (2131231307, 2131231309 and 2131230916).
     */
    public static int up_chevron = 2131231307;
    public static int up_coming_green = 2131231308;
    public static int upward_chevron = 2131231309;
    /**
     * 2131231310 is skipped. The four volatility entries then take consecutive values from
     * 2131231311 to 2131231314.
     */
    public static int volatility_12_5 = 2131231311;
    public static int volatility_37_5 = 2131231312;
    public static int volatility_62_5 = 2131231313;
    public static int volatility_87_5 = 2131231314;
    /**
     * This is the highest value in the class, 2131231315.
     */
    public static int warning = 2131231315;
}
