/*
 * Holds a flat table of named int values, one public static field per name, with no methods and no
 * instances. Callers read a field by name to get its number; nothing here computes, checks or
 * groups the values. Names are listed in ASCII order, where digits sort before uppercase letters,
 * uppercase before underscore, and underscore before lowercase. The values climb in that same
 * order, from 2131165286 at the top to 2131166705 at the bottom. Because the fields are static but
 * not final, each one is set when the class is first initialized and stays writable afterward.
 */
package com.calbeza.component;

/**
 * Final, with only static members and a private constructor, so it acts purely as a namespace:
 * nothing can subclass or instantiate it, and every access goes through the class name. The first
 * read of any field triggers class initialization, which runs all 840 field initializers in
 * textual order before that read returns. After initialization each field holds its listed value,
 * and those values are visible to every thread because class initialization is synchronized by the
 * JVM.
 */
public final class DimenResourceIds {
    /**
     * None of these fields is final, so the compiler does not fold them into callers as constants;
     * callers read them at run time. Any code can assign a new value, and a later write from one
     * thread is not guaranteed visible to other threads without synchronization, since the fields
     * are not volatile. From here through bottom_navigation_side_padding the values step by
     * exactly one, 2131165286 up to 2131165307 across 22 fields.
     */
    public static int awesomeButtonCornerRadius = 2131165286;
    public static int awesomeButtonFontSize = 2131165287;
    public static int awesomeButtonHeight = 2131165288;
    public static int awesomeButtonHorizontalPadding = 2131165289;
    public static int awesomeButtonMinWidth = 2131165290;
    public static int bet365_casino_splash_logo_height = 2131165291;
    public static int bet365_casino_splash_logo_width = 2131165292;
    public static int bet365_dialog_width = 2131165293;
    public static int bet365_spinner_splash = 2131165294;
    public static int bet365_splash_logo_height = 2131165295;
    public static int bet365_splash_logo_text_size = 2131165296;
    public static int bet365_splash_logo_width = 2131165297;
    public static int bet365_to_games_logo_margin = 2131165298;
    public static int bonus_dialog_close_icon_size = 2131165299;
    public static int bonus_dialog_description_text_size = 2131165300;
    public static int bonus_dialog_title_top_margin = 2131165301;
    public static int bottom_nav_bar_height = 2131165302;
    public static int bottom_navbar_gap_image_text = 2131165303;
    public static int bottom_navbar_img_size = 2131165304;
    public static int bottom_navbar_text_size = 2131165305;
    public static int bottom_navigation_height = 2131165306;
    public static int bottom_navigation_side_padding = 2131165307;
    /**
     * The value jumps by three here, from 2131165307 to 2131165310, and by four more at
     * casino_category_active_item_bottom_padding. Being next to another field in the list
     * therefore does not mean holding the next number. Look a value up by its name rather than by
     * adding an offset to a neighbouring field.
     */
    public static int button_padding_small = 2131165310;
    public static int button_play_bottom_padding = 2131165311;
    /**
     * From here through chevron_button_text_size the step is one again, 2131165315 up to
     * 2131165363 across 49 fields. Within such a run, a field's value equals the run's first value
     * plus its distance down the list. For example, casino_category_list_item_height sits eleven
     * fields below this one and holds 2131165315 + 11 = 2131165326.
     */
    public static int casino_category_active_item_bottom_padding = 2131165315;
    public static int casino_category_active_item_height = 2131165316;
    public static int casino_category_active_item_right_padding = 2131165317;
    public static int casino_category_active_item_top_padding = 2131165318;
    public static int casino_category_active_item_vertical_margin = 2131165319;
    public static int casino_category_bottom_sheet_peek_height = 2131165320;
    public static int casino_category_drawer_buttons_bottom_padding = 2131165321;
    public static int casino_category_drawer_text_line_height = 2131165322;
    public static int casino_category_drawer_text_size = 2131165323;
    public static int casino_category_drawer_top_corner_radius = 2131165324;
    public static int casino_category_header_top_height = 2131165325;
    public static int casino_category_list_item_height = 2131165326;
    public static int casino_category_list_scroll_protection = 2131165327;
    public static int casino_category_padding_between_navbar = 2131165328;
    public static int casino_game_details_margin_bottom = 2131165329;
    public static int casino_gameinfo_popup_anchor_height = 2131165330;
    public static int casino_gameinfo_popup_anchor_width = 2131165331;
    public static int casino_gameinfo_popup_arrow_offset = 2131165332;
    public static int casino_gameinfo_popup_button_center_offset = 2131165333;
    public static int casino_gameinfo_popup_width = 2131165334;
    public static int casino_navbar_search_height = 2131165335;
    public static int casino_navbar_search_touch_area = 2131165336;
    public static int casino_offers_icon_padding = 2131165337;
    public static int casino_offers_title_text_size = 2131165338;
    public static int casino_offers_top_bar_height = 2131165339;
    public static int casino_page_indicator_margin = 2131165340;
    public static int casino_page_indicator_margin_bottom = 2131165341;
    public static int casino_search_game_pod_height = 2131165342;
    public static int casino_search_header_font_size = 2131165343;
    public static int casino_search_header_item_height = 2131165344;
    public static int casino_search_header_padding_side = 2131165345;
    public static int casino_search_header_padding_top = 2131165346;
    public static int casino_search_pop_up_max_height = 2131165347;
    public static int casino_splash_logo_margin = 2131165348;
    public static int categories_gamepod_title_margin_bottom = 2131165349;
    public static int categories_navbar_height = 2131165350;
    public static int categories_navbar_img_view_size = 2131165351;
    public static int categories_navbar_imgview_text_gap = 2131165352;
    public static int categories_navbar_min_tabs_margin = 2131165353;
    public static int categories_navbar_padding_bottom = 2131165354;
    public static int categories_navbar_padding_top = 2131165355;
    public static int categories_navbar_side_margin = 2131165356;
    public static int categories_navbar_text_size = 2131165357;
    public static int change_inactivity_time_button_height = 2131165358;
    public static int chevron_button_border_radius = 2131165359;
    public static int chevron_button_height = 2131165360;
    public static int chevron_button_side_padding = 2131165361;
    public static int chevron_button_text_min_width = 2131165362;
    public static int chevron_button_text_size = 2131165363;
    /**
     * The three container_ fields start 45 above the previous value and hold 2131165408,
     * 2131165409 and 2131165410. The dialog_ field that follows jumps a further 51, so this short
     * run is isolated on both sides.
     */
    public static int container_bottom_margin = 2131165408;
    public static int container_min_height = 2131165409;
    public static int container_top_margin = 2131165410;
    /**
     * Seventeen dialog_ values run consecutively from 2131165461 to 2131165477. The two
     * dialog_paragraph_additional_ fields are separate entries, 2131165472 and 2131165473, so
     * changing one does not affect the other.
     */
    public static int dialog_button_font_size = 2131165461;
    public static int dialog_button_height = 2131165462;
    public static int dialog_close_btn_padding = 2131165463;
    public static int dialog_close_btn_size = 2131165464;
    public static int dialog_loading_height = 2131165465;
    public static int dialog_loading_spinner_size = 2131165466;
    public static int dialog_loading_width = 2131165467;
    public static int dialog_padding_bottom = 2131165468;
    public static int dialog_padding_end = 2131165469;
    public static int dialog_padding_start = 2131165470;
    public static int dialog_padding_top = 2131165471;
    public static int dialog_paragraph_additional_padding_for_line_height = 2131165472;
    public static int dialog_paragraph_additional_spacing_for_line_height = 2131165473;
    public static int dialog_paragraph_font_size = 2131165474;
    public static int dialog_paragraph_with_link_font_size = 2131165475;
    public static int dialog_subtitle_font_size = 2131165476;
    public static int dialog_title_font_size = 2131165477;
    /**
     * The value jumps by three, from 2131165477 to 2131165480. It then runs unbroken for 28 fields
     * through eligible_games_area_margin_bottom at 2131165507, which covers all of the
     * dualdrop_jackpot_ names plus the two fields after them.
     */
    public static int dualdrop_jackpot_banner_margin_bottom = 2131165480;
    public static int dualdrop_jackpot_club_header_margin_bottom = 2131165481;
    public static int dualdrop_jackpot_club_header_textsize = 2131165482;
    public static int dualdrop_jackpot_club_logo_height = 2131165483;
    public static int dualdrop_jackpot_club_logo_width = 2131165484;
    public static int dualdrop_jackpot_club_margin_top = 2131165485;
    public static int dualdrop_jackpot_club_subheader_margin_bottom = 2131165486;
    public static int dualdrop_jackpot_club_subheader_textsize = 2131165487;
    public static int dualdrop_jackpot_club_width = 2131165488;
    public static int dualdrop_jackpot_goal_margin_v = 2131165489;
    public static int dualdrop_jackpot_goal_textSize = 2131165490;
    public static int dualdrop_jackpot_jackpots_margin_h = 2131165491;
    public static int dualdrop_jackpot_jackpots_margin_top = 2131165492;
    public static int dualdrop_jackpot_slider_title_textsize = 2131165493;
    public static int dualdrop_jackpot_summary_margin_h = 2131165494;
    public static int dualdrop_jackpot_summary_textSize = 2131165495;
    public static int dualdrop_jackpot_tickets_margin_top = 2131165496;
    public static int dualdrop_jackpot_tickets_margin_v = 2131165497;
    public static int dualdrop_jackpot_tickets_textSize = 2131165498;
    public static int dualdrop_jackpot_timestamp_margin_top = 2131165499;
    public static int dualdrop_jackpot_timestamp_margin_v = 2131165500;
    public static int dualdrop_jackpot_timestamp_textSize = 2131165501;
    public static int dualdrop_jackpot_title_margin_v = 2131165502;
    public static int dualdrop_jackpot_title_textSize = 2131165503;
    public static int dualdrop_jackpot_value_margin_v = 2131165504;
    public static int dualdrop_jackpot_value_textSize = 2131165505;
    public static int elapsed_time_session_text_size_in_game = 2131165506;
    public static int eligible_games_area_margin_bottom = 2131165507;
    /**
     * The value jumps by 36, to 2131165543. Despite the _percent suffix in these six fail_to_load_
     * names, each one holds an ordinary int from the same rising sequence as every other field;
     * nothing here stores a fraction or a ratio. The six run from 2131165543 to 2131165548.
     */
    public static int fail_to_load_icon_margin_top_percent = 2131165543;
    public static int fail_to_load_on_category_sub_fragment_icon_margin_top_percent = 2131165544;
    public static int fail_to_load_on_category_sub_fragment_textview_margin_top_percent = 2131165545;
    public static int fail_to_load_on_home_screen_child_container_sub_fragment_icon_margin_top_percent = 2131165546;
    public static int fail_to_load_on_home_screen_child_container_sub_fragment_textview_margin_top_percent = 2131165547;
    public static int fail_to_load_textview_margin_top_percent = 2131165548;
    /**
     * The value jumps by five, to 2131165553, and then begins an unbroken run of 197 fields. It
     * ends at gamingSessionInlineHeaderHorizontalPadding with 2131165749, each value one more than
     * the one before.
     */
    public static int fingerprint_image_size = 2131165553;
    public static int footer_bottom_navbar_height_padding = 2131165554;
    public static int footer_code_fiscale_text_size = 2131165555;
    public static int footer_codice_telebet_margin_bottom = 2131165556;
    public static int footer_copyright_text_size = 2131165557;
    public static int footer_default_side_padding = 2131165558;
    public static int footer_divider_text_size = 2131165559;
    public static int footer_greece_bottom_margin = 2131165560;
    public static int footer_help_link_margin_bottom = 2131165561;
    public static int footer_help_link_text_size = 2131165562;
    public static int footer_help_links_line_gap = 2131165563;
    public static int footer_help_links_max_gap = 2131165564;
    public static int footer_help_links_min_gap = 2131165565;
    public static int footer_logo_margin_bottom = 2131165566;
    public static int footer_regulated_icon_height = 2131165567;
    public static int footer_regulated_icon_line_gap = 2131165568;
    public static int footer_regulated_icon_margin_bottom = 2131165569;
    public static int footer_regulated_icon_max_gap = 2131165570;
    public static int footer_regulated_icon_max_with = 2131165571;
    public static int footer_regulated_icon_min_gap = 2131165572;
    public static int footer_regulated_icons_container_side_margin = 2131165573;
    public static int footer_social_icon_height = 2131165574;
    public static int footer_social_icon_line_gap = 2131165575;
    public static int footer_social_icon_margin_bottom = 2131165576;
    public static int footer_social_icon_margin_top = 2131165577;
    public static int footer_social_icon_max_gap = 2131165578;
    public static int footer_social_icon_min_gap = 2131165579;
    public static int footer_social_icon_text_size = 2131165580;
    public static int footer_telebet_text_size = 2131165581;
    /**
     * Capital S (code 83) sorts before lowercase s (code 115), which is why the
     * freeSpinsActionButton fields come ahead of the freespins fields. Within the freespins names,
     * the digit 3 sorts before any letter, so freespins365m entries precede freespinsBanner
     * entries. The values follow that same order: 2131165582 here, and 2131165587 at
     * freespins365mHeaderShadowRadius.
     */
    public static int freeSpinsActionButtonCornerRadius = 2131165582;
    public static int freeSpinsActionButtonFontSize = 2131165583;
    public static int freeSpinsActionButtonHeight = 2131165584;
    public static int freeSpinsActionButtonHorizontalPadding = 2131165585;
    public static int freeSpinsActionButtonMinWidth = 2131165586;
    public static int freespins365mHeaderShadowRadius = 2131165587;
    public static int freespins365mHeaderSparkleHeight = 2131165588;
    public static int freespins365mHeaderSparkleWidth = 2131165589;
    public static int freespins365mReelSparkleHeight = 2131165590;
    public static int freespins365mReelSparkleWidth = 2131165591;
    public static int freespins365mSpinsReelBorderWidth = 2131165592;
    public static int freespins365mSpinsReelCornerRadius = 2131165593;
    public static int freespins365mSpinsReelGradientBorderWidth = 2131165594;
    public static int freespins365mTitleShadowRadius = 2131165595;
    public static int freespinsBannerColumnWidth = 2131165596;
    public static int freespinsBannerContentMaxWidth = 2131165597;
    public static int freespinsBannerHeight = 2131165598;
    public static int freespinsBannerHorizontalPadding = 2131165599;
    public static int freespinsClaimedHeaderTextHeight = 2131165600;
    /**
     * Names with and without the 365m suffix are separate entries with distinct values. For
     * example, freespinsClaimedHeaderTextHeight is 2131165600 and this field is 2131165601.
     * Reassigning one leaves its partner untouched, so any change meant for both must touch both.
     */
    public static int freespinsClaimedHeaderTextHeight365m = 2131165601;
    public static int freespinsClaimedHeaderTextSize = 2131165602;
    public static int freespinsClaimedHeaderTextSize365m = 2131165603;
    public static int freespinsClaimedSpinsMarginBottom = 2131165604;
    public static int freespinsClaimedSpinsTextHeight = 2131165605;
    public static int freespinsClaimedSpinsTextHeight365m = 2131165606;
    public static int freespinsClaimedSpinsTextSize = 2131165607;
    public static int freespinsClaimedSpinsTextSize365m = 2131165608;
    public static int freespinsClaimedTimeZoneTextSize365m = 2131165609;
    public static int freespinsClaimedTitleTextHeight365m = 2131165610;
    public static int freespinsClaimedTitleTextSize365m = 2131165611;
    public static int freespinsGivenAwayTextHeight = 2131165612;
    public static int freespinsGivenAwayTextHeight365m = 2131165613;
    public static int freespinsGivenAwayTextMarginBottom = 2131165614;
    public static int freespinsGivenAwayTextSize = 2131165615;
    public static int freespinsGivenAwayTextSize365m = 2131165616;
    public static int freespinsHeaderTextHeight = 2131165617;
    public static int freespinsHeaderTextHeight365m = 2131165618;
    public static int freespinsHeaderTextOutlineWidth365m = 2131165619;
    public static int freespinsHeaderTextSize = 2131165620;
    public static int freespinsHeaderTextSize365m = 2131165621;
    public static int freespinsHeaderTitleOverlap = 2131165622;
    public static int freespinsHeaderTitleOverlap365m = 2131165623;
    /**
     * This field extends the freespinsHeaderTitleOverlap name with two suffixes, and it still
     * holds its own value, 2131165624. It does not derive from the two shorter-named fields above
     * it, which hold 2131165622 and 2131165623.
     */
    public static int freespinsHeaderTitleOverlap365mClaimedLandscape = 2131165624;
    public static int freespinsPlayPauseButtonHeight = 2131165625;
    public static int freespinsPlayPauseButtonMarginBottom = 2131165626;
    public static int freespinsPlayPauseButtonMarginStart = 2131165627;
    public static int freespinsPlayPauseButtonWidth = 2131165628;
    public static int freespinsResultFreeSpinsMarginBottom = 2131165629;
    public static int freespinsResultFreeSpinsMarginTop = 2131165630;
    public static int freespinsResultFreeSpinsTextHeight = 2131165631;
    public static int freespinsResultFreeSpinsTextSize = 2131165632;
    public static int freespinsResultHeaderTextHeight = 2131165633;
    public static int freespinsResultHeaderTextSize = 2131165634;
    public static int freespinsResultNumberTextHeight = 2131165635;
    public static int freespinsResultNumberTextMarginTop = 2131165636;
    public static int freespinsResultNumberTextSize = 2131165637;
    public static int freespinsResultsAttemptsMarginBottom = 2131165638;
    public static int freespinsResultsAttemptsTextHeight = 2131165639;
    public static int freespinsResultsAttemptsTextSize = 2131165640;
    public static int freespinsResultsNextTryMarginBottom = 2131165641;
    public static int freespinsResultsNextTryTextHeight = 2131165642;
    public static int freespinsResultsNextTryTextSize = 2131165643;
    public static int freespinsResultsUseOnTextHeight = 2131165644;
    public static int freespinsResultsUseOnTextSize = 2131165645;
    public static int freespinsSpinsReelArmHeight = 2131165646;
    public static int freespinsSpinsReelBorderOutlinePad = 2131165647;
    public static int freespinsSpinsReelBorderWidth = 2131165648;
    public static int freespinsSpinsReelCornerRadius = 2131165649;
    public static int freespinsSpinsReelGradientHeight = 2131165650;
    public static int freespinsSpinsReelSpacing = 2131165651;
    public static int freespinsSpinsReelWidth = 2131165652;
    public static int freespinsSpinsReelsHeight = 2131165653;
    public static int freespinsSpinsReelsMarginTop = 2131165654;
    public static int freespinsSpinsReelsMarginsBottom = 2131165655;
    public static int freespinsSpinsReelsWidth = 2131165656;
    public static int freespinsTermsMarginBottom = 2131165657;
    public static int freespinsTermsMarginEnd = 2131165658;
    public static int freespinsTermsMarginStart = 2131165659;
    public static int freespinsTermsTextHeight = 2131165660;
    public static int freespinsTermsTextSize = 2131165661;
    public static int freespinsTitleTextHeight = 2131165662;
    public static int freespinsTitleTextHeight365m = 2131165663;
    public static int freespinsTitleTextMarginBottom = 2131165664;
    public static int freespinsTitleTextSize = 2131165665;
    public static int freespinsTitleTextSize365m = 2131165666;
    /**
     * Uppercase I (code 73) sorts before underscore (code 95), which places the gameInfoPlayButton
     * fields ahead of the game_info_ fields. Their values, 2131165667 to 2131165671, keep the run
     * unbroken into game_info_circle_size at 2131165672.
     */
    public static int gameInfoPlayButtonFontSize = 2131165667;
    public static int gameInfoPlayButtonHeight = 2131165668;
    public static int gameInfoPlayButtonHorizontalPadding = 2131165669;
    public static int gameInfoPlayButtonMinWidth = 2131165670;
    public static int gameInfoPlayButtonWidth = 2131165671;
    public static int game_info_circle_size = 2131165672;
    public static int game_info_close_button_padding_bottom = 2131165673;
    public static int game_info_close_button_padding_end = 2131165674;
    public static int game_info_close_button_padding_start = 2131165675;
    public static int game_info_close_button_padding_top = 2131165676;
    public static int game_info_close_button_width = 2131165677;
    public static int game_info_container_horizontal_padding = 2131165678;
    public static int game_info_container_top_padding = 2131165679;
    public static int game_info_copyright_margin_bottom = 2131165680;
    public static int game_info_copyright_text_size = 2131165681;
    public static int game_info_copyright_width = 2131165682;
    public static int game_info_game_name_bottom_margin = 2131165683;
    public static int game_info_game_name_height = 2131165684;
    public static int game_info_game_name_text_size = 2131165685;
    public static int game_info_image_border_radius = 2131165686;
    public static int game_info_image_bottom_margin = 2131165687;
    public static int game_info_image_gradient_height = 2131165688;
    public static int game_info_image_max_height = 2131165689;
    public static int game_info_image_max_width = 2131165690;
    public static int game_info_item_bottom_margin = 2131165691;
    public static int game_info_item_half_size = 2131165692;
    public static int game_info_item_min_text_size = 2131165693;
    public static int game_info_item_points_margin_top_compensate = 2131165694;
    public static int game_info_item_points_side_margin = 2131165695;
    public static int game_info_item_side_margin = 2131165696;
    public static int game_info_item_text_size = 2131165697;
    public static int game_info_item_top_margin = 2131165698;
    public static int game_info_jackpot_title_text_size = 2131165699;
    public static int game_info_jackpot_value_margin_bottom = 2131165700;
    public static int game_info_jackpot_value_text_size = 2131165701;
    public static int game_info_play_button_demo_text_size = 2131165702;
    public static int game_info_play_button_demo_top_margin = 2131165703;
    public static int game_info_play_spinner_height = 2131165704;
    public static int game_info_play_spinner_margin_top = 2131165705;
    public static int game_info_top_bar_height = 2131165706;
    /**
     * The 29 game_pod_ fields run consecutively from 2131165707 to 2131165735. The
     * game_pod_slider_title_ and game_pod_title_ names interleave by ASCII order ("s" before "t"),
     * so related-looking names are not necessarily adjacent.
     */
    public static int game_pod_bonus_height = 2131165707;
    public static int game_pod_copyright_text_margin = 2131165708;
    public static int game_pod_copyright_text_size = 2131165709;
    public static int game_pod_exclusive_image_margin = 2131165710;
    public static int game_pod_featured_bottom_margin = 2131165711;
    public static int game_pod_featured_height = 2131165712;
    public static int game_pod_featured_side_margin = 2131165713;
    public static int game_pod_featured_top_margin = 2131165714;
    public static int game_pod_featured_width = 2131165715;
    public static int game_pod_first_item_margin = 2131165716;
    public static int game_pod_height = 2131165717;
    public static int game_pod_horizontal_gap_margin = 2131165718;
    public static int game_pod_item_top_margin = 2131165719;
    public static int game_pod_jackpot_text_padding_side = 2131165720;
    public static int game_pod_jackpot_text_size = 2131165721;
    public static int game_pod_large_height = 2131165722;
    public static int game_pod_large_width = 2131165723;
    public static int game_pod_last_item_margin = 2131165724;
    public static int game_pod_new_image_size = 2131165725;
    public static int game_pod_slider_bottom_margin = 2131165726;
    public static int game_pod_slider_title_bottom_margin = 2131165727;
    public static int game_pod_slider_title_height = 2131165728;
    public static int game_pod_slider_title_min_text_size = 2131165729;
    public static int game_pod_slider_title_side_margin = 2131165730;
    public static int game_pod_slider_title_text_size = 2131165731;
    public static int game_pod_title_height = 2131165732;
    public static int game_pod_title_text_padding_side = 2131165733;
    public static int game_pod_title_text_size = 2131165734;
    public static int game_pod_width = 2131165735;
    public static int games_casino_splash_logo_height = 2131165736;
    public static int games_splash_logo_height = 2131165737;
    public static int games_splash_logo_width = 2131165738;
    /**
     * Eleven gamingSession fields, 2131165739 to 2131165749, close the long unbroken run that
     * began at fingerprint_image_size. The plain header names and the Inline header names are
     * distinct entries, so each pair has two different values.
     */
    public static int gamingSessionHeaderClockHeight = 2131165739;
    public static int gamingSessionHeaderClockTextPadding = 2131165740;
    public static int gamingSessionHeaderClockWidth = 2131165741;
    public static int gamingSessionHeaderHeight = 2131165742;
    public static int gamingSessionHeaderHorizontalPadding = 2131165743;
    public static int gamingSessionInlineHeaderClockHeight = 2131165744;
    public static int gamingSessionInlineHeaderClockTextPadding = 2131165745;
    public static int gamingSessionInlineHeaderClockWidth = 2131165746;
    public static int gamingSessionInlineHeaderHeight = 2131165747;
    public static int gamingSessionInlineHeaderHorizontalItemPadding = 2131165748;
    public static int gamingSessionInlineHeaderHorizontalPadding = 2131165749;
    /**
     * The value jumps by eight, to 2131165757. From here through insufficient_dialog_text_size the
     * step is one, ending at 2131165770 after 14 fields.
     */
    public static int image_view_logo_bottom_padding = 2131165757;
    public static int image_view_logo_height = 2131165758;
    public static int image_view_logo_top_padding = 2131165759;
    public static int image_view_logo_width = 2131165760;
    public static int inappbrowser_cross_padding = 2131165761;
    public static int inappbrowser_height = 2131165762;
    public static int inappbrowser_title_margin_right = 2131165763;
    public static int inappbrowser_title_side_padding = 2131165764;
    public static int inappbrowser_title_text_size = 2131165765;
    public static int info_popup_anchor_height = 2131165766;
    public static int info_popup_anchor_width = 2131165767;
    public static int info_popup_width = 2131165768;
    public static int insufficient_dialog_cancel_button_text_size = 2131165769;
    public static int insufficient_dialog_text_size = 2131165770;
    /**
     * The value jumps by four, to 2131165774. It then runs unbroken for 17 fields through the
     * logged_in_dialog_ names, ending at 2131165790.
     */
    public static int jackpot_gamepod_first_and_last_item_margin = 2131165774;
    public static int jackpot_gamepod_gap_margin = 2131165775;
    public static int jackpot_gamepod_size = 2131165776;
    public static int jackpot_gamepod_title_height = 2131165777;
    public static int jackpot_gamepod_title_text_size = 2131165778;
    public static int jackpot_slider_height = 2131165779;
    public static int jackpot_slider_jackpots_middle_col_padding_top = 2131165780;
    public static int jackpot_slider_logo_height = 2131165781;
    public static int jackpot_slider_logo_width = 2131165782;
    public static int jackpot_slider_margin_top = 2131165783;
    public static int live_games_pod_corner_radius = 2131165784;
    public static int live_games_pod_side_size = 2131165785;
    public static int live_games_slider_bottom_padding = 2131165786;
    public static int logged_in_dialog_balance_text_size = 2131165787;
    public static int logged_in_dialog_balance_value_text_size = 2131165788;
    public static int logged_in_dialog_header_text_size = 2131165789;
    public static int logged_in_dialog_header_value_text_size = 2131165790;
    /**
     * The value jumps by 160, from 2131165790 to 2131165950. match_parent and
     * match_parent_custom_attr are ordinary int fields in this table, holding 2131165950 and
     * 2131165951. Nothing in this class gives them any meaning different from the other entries.
     */
    public static int match_parent = 2131165950;
    public static int match_parent_custom_attr = 2131165951;
    /**
     * The value jumps by 41, to 2131165992. An unbroken run of 91 fields starts here and continues
     * through members_menu_width at 2131166082. Uppercase M sorts before underscore, so every
     * membersMenu field is listed before any members_menu_ field.
     */
    public static int membersMenuAccountGridMarginBottom = 2131165992;
    public static int membersMenuAccountGridMarginLeft = 2131165993;
    public static int membersMenuAccountGridMarginRight = 2131165994;
    public static int membersMenuAccountGridMarginTop = 2131165995;
    public static int membersMenuAltLoginRowHeight = 2131165996;
    public static int membersMenuAltLoginSwitchPadding = 2131165997;
    public static int membersMenuAltLoginSwitchPaddingEnd = 2131165998;
    public static int membersMenuAltLoginTextSize = 2131165999;
    public static int membersMenuBalanceCellMarginBottom = 2131166000;
    public static int membersMenuBalanceCellMarginEnd = 2131166001;
    public static int membersMenuBalanceCellSpacing = 2131166002;
    public static int membersMenuBalanceCellTitleHeight = 2131166003;
    public static int membersMenuBalanceCellTitleTextSize = 2131166004;
    public static int membersMenuBalanceCellValueHeight = 2131166005;
    public static int membersMenuBalanceCellValueTextSize = 2131166006;
    public static int membersMenuBalanceColumnPadding = 2131166007;
    public static int membersMenuBalanceRowPadding = 2131166008;
    public static int membersMenuBalanceSingleRowHeight = 2131166009;
    public static int membersMenuBalanceTextMarginTop = 2131166010;
    public static int membersMenuBalanceTextPadding = 2131166011;
    public static int membersMenuBalanceTextRow = 2131166012;
    public static int membersMenuBalanceTextRowHeight = 2131166013;
    public static int membersMenuBalanceTextSize = 2131166014;
    public static int membersMenuBonusTextHeight = 2131166015;
    public static int membersMenuBonusTextMarginBottom = 2131166016;
    public static int membersMenuBonusTextSize = 2131166017;
    public static int membersMenuCurveRadius = 2131166018;
    public static int membersMenuDepositButtonHeight = 2131166019;
    public static int membersMenuDepositButtonIconPadding = 2131166020;
    public static int membersMenuDepositButtonMarginBottom = 2131166021;
    public static int membersMenuDepositButtonMinWidth = 2131166022;
    public static int membersMenuDepositButtonPadding = 2131166023;
    public static int membersMenuDepositButtonTextSize = 2131166024;
    public static int membersMenuGridCellHeight = 2131166025;
    public static int membersMenuGridCellIconContainerHeight = 2131166026;
    public static int membersMenuGridCellIconHeight = 2131166027;
    public static int membersMenuGridCellIconMargin = 2131166028;
    public static int membersMenuGridCellIconWidth = 2131166029;
    public static int membersMenuGridCellMinWidth = 2131166030;
    public static int membersMenuGridCellPaddingEnd = 2131166031;
    public static int membersMenuGridCellTitleHeight = 2131166032;
    public static int membersMenuGridCellTitleTextSize = 2131166033;
    public static int membersMenuMaxWidth = 2131166034;
    public static int membersMenuMessageCounterHeight = 2131166035;
    public static int membersMenuMessageCounterOverlapPadding = 2131166036;
    public static int membersMenuMessageCounterTextSize = 2131166037;
    public static int membersMenuPaddingHorizontal = 2131166038;
    public static int membersMenuPaddingVertical = 2131166039;
    public static int membersMenuRefreshBalanceHitArea = 2131166040;
    public static int membersMenuRefreshBalanceMarginEnd = 2131166041;
    public static int membersMenuRefreshBalanceMarginStart = 2131166042;
    public static int membersMenuRefreshBalanceMarginTop = 2131166043;
    public static int membersMenuRefreshBalancePadding = 2131166044;
    public static int membersMenuRegulatoryLinksContainerHeight = 2131166045;
    public static int membersMenuRegulatoryLinksPaddingEnd = 2131166046;
    public static int membersMenuRegulatoryLinksPaddingStart = 2131166047;
    public static int membersMenuRowDivider = 2131166048;
    public static int membersMenuRowTextLineHeight = 2131166049;
    public static int membersMenuRowTextSize = 2131166050;
    public static int membersMenuTabIndicatorHeight = 2131166051;
    public static int membersMenuTabLabelTextSize = 2131166052;
    public static int membersMenuTabMarginLeft = 2131166053;
    public static int membersMenuTabMinWidth = 2131166054;
    public static int membersMenuTabOffersIndicatorMarginX = 2131166055;
    public static int membersMenuTabOffersIndicatorMarginY = 2131166056;
    public static int membersMenuTabOffersIndicatorSize = 2131166057;
    public static int membersMenuTabPaddingEnd = 2131166058;
    public static int membersMenuTabPaddingStart = 2131166059;
    public static int membersMenuTabRowBottomDividerHeight = 2131166060;
    public static int membersMenuTabRowHeight = 2131166061;
    public static int membersMenuUserInfoPaddingBottom = 2131166062;
    public static int membersMenuUserInfoPaddingTop = 2131166063;
    public static int membersMenuUserInfoSidePadding = 2131166064;
    public static int membersMenuUsernameMaxWidth = 2131166065;
    public static int membersMenuUsernameTextRow = 2131166066;
    public static int membersMenuUsernameTextSize = 2131166067;
    /**
     * The members_menu_ names continue the same run from 2131166068. Several of them share words
     * with camelCase fields above, for example members_menu_tab_indicator_height at 2131166081 and
     * membersMenuTabIndicatorHeight at 2131166051. They are still different fields with different
     * values.
     */
    public static int members_menu_links_group_chevron_margin_right = 2131166068;
    public static int members_menu_links_group_chevron_margin_top = 2131166069;
    public static int members_menu_links_group_chevron_size = 2131166070;
    public static int members_menu_links_group_title_margin_left = 2131166071;
    public static int members_menu_links_group_title_row_expanded_height = 2131166072;
    public static int members_menu_popup_info_anchor_height = 2131166073;
    public static int members_menu_popup_info_anchor_width = 2131166074;
    public static int members_menu_popup_info_text_line_spacing_extra = 2131166075;
    public static int members_menu_popup_info_text_size = 2131166076;
    public static int members_menu_popup_info_y_offset = 2131166077;
    public static int members_menu_row_descriptive_text_size = 2131166078;
    public static int members_menu_spinner_splash = 2131166079;
    public static int members_menu_standard_padding = 2131166080;
    public static int members_menu_tab_indicator_height = 2131166081;
    public static int members_menu_width = 2131166082;
    /**
     * The largest jump in the table occurs here: 195, from 2131166082 to 2131166277. The unbroken
     * run that follows covers 143 fields and reaches new_player_offer_win_remaining_size at
     * 2131166419. The myOffers camelCase names precede the my_offers_ names for the same ASCII
     * reason as the members menu fields.
     */
    public static int myOffersBonusDialPaddingBottom = 2131166277;
    public static int myOffersBonusDialPaddingEnd = 2131166278;
    public static int myOffersBonusDialSize = 2131166279;
    public static int myOffersBonusDialTextSize = 2131166280;
    public static int myOffersBonusTickedPadding = 2131166281;
    public static int myOffersButtonChevronImagePaddingStart = 2131166282;
    public static int myOffersButtonHeight = 2131166283;
    public static int myOffersButtonMarginBottom = 2131166284;
    public static int myOffersButtonPaddingSide = 2131166285;
    public static int myOffersButtonPaddingTopBottom = 2131166286;
    public static int myOffersButtonTextHeight = 2131166287;
    public static int myOffersButtonTextSize = 2131166288;
    public static int myOffersButtonWidth = 2131166289;
    public static int myOffersCancelLinkHeight = 2131166290;
    public static int myOffersCancelLinkTextSize = 2131166291;
    public static int myOffersContainerPadding = 2131166292;
    public static int myOffersContainerPaddingBottom = 2131166293;
    public static int myOffersDescriptionHeight = 2131166294;
    public static int myOffersDescriptionMarginBottom = 2131166295;
    public static int myOffersDescriptionTextSize = 2131166296;
    public static int myOffersEligibleGameBorderRadius = 2131166297;
    public static int myOffersEligibleGameHeight = 2131166298;
    public static int myOffersEligibleGameMarginSide = 2131166299;
    public static int myOffersEligibleGameMarginTop = 2131166300;
    public static int myOffersEligibleGameMaxWidth = 2131166301;
    public static int myOffersExpiredHeight = 2131166302;
    public static int myOffersExpiredMarginBottom = 2131166303;
    public static int myOffersExpiredTextSize = 2131166304;
    public static int myOffersFundsHeight = 2131166305;
    public static int myOffersFundsInfoPadding = 2131166306;
    public static int myOffersFundsInfoTextSize = 2131166307;
    public static int myOffersFundsTextSize = 2131166308;
    public static int myOffersFundsTitlePaddingBottom = 2131166309;
    public static int myOffersFundsValuePaddingBottom = 2131166310;
    public static int myOffersNoOffersTitleHeight = 2131166311;
    public static int myOffersNoOffersTitleMarginBottom = 2131166312;
    public static int myOffersNoOffersTitleMarginTop = 2131166313;
    public static int myOffersNoOffersTitleTextSize = 2131166314;
    public static int myOffersOfferCompletedHeight = 2131166315;
    public static int myOffersOfferCompletedTextSize = 2131166316;
    public static int myOffersProgressInfoHeaderHeight = 2131166317;
    public static int myOffersProgressInfoMargin = 2131166318;
    public static int myOffersTCSummaryHeight = 2131166319;
    public static int myOffersTCSummaryMarginBottom = 2131166320;
    public static int myOffersTCSummaryTextSize = 2131166321;
    public static int myOffersTitleHeight = 2131166322;
    public static int myOffersTitleMarginBottom = 2131166323;
    public static int myOffersTitleTextSize = 2131166324;
    public static int myOffersViewAllHeight = 2131166325;
    public static int myOffersViewAllTextSize = 2131166326;
    public static int my_offers_accept_button_height = 2131166327;
    public static int my_offers_accept_button_text_size = 2131166328;
    public static int my_offers_available_accept_button_border_radius = 2131166329;
    public static int my_offers_available_tc_hit_area_height = 2131166330;
    public static int my_offers_available_tc_summary_text_line_spacing_extra = 2131166331;
    public static int my_offers_available_tc_summary_text_size = 2131166332;
    public static int my_offers_bonus_dial_size = 2131166333;
    public static int my_offers_bonus_dial_text_size = 2131166334;
    public static int my_offers_bonus_info_padding = 2131166335;
    public static int my_offers_bonus_ticked_image_size = 2131166336;
    public static int my_offers_expired_oedd_margin_top = 2131166337;
    public static int my_offers_expired_tc_link_height = 2131166338;
    public static int my_offers_expired_tc_link_padding = 2131166339;
    public static int my_offers_in_progress_cancel_link_height = 2131166340;
    public static int my_offers_in_progress_tc_height = 2131166341;
    /**
     * The trailing numbers in names such as my_offers_line_height_14, my_offers_margin_10 and
     * my_offers_text_size_11 belong to the names only. These fields hold 2131166342, 2131166344
     * and 2131166348, not 14, 10 or 11, so code has to read the field rather than rely on the
     * suffix.
     */
    public static int my_offers_line_height_14 = 2131166342;
    public static int my_offers_line_height_18 = 2131166343;
    public static int my_offers_margin_10 = 2131166344;
    public static int my_offers_margin_11 = 2131166345;
    public static int my_offers_margin_18 = 2131166346;
    public static int my_offers_margin_20 = 2131166347;
    public static int my_offers_text_size_11 = 2131166348;
    public static int my_offers_text_size_12 = 2131166349;
    public static int my_offers_text_size_13 = 2131166350;
    public static int my_offers_title_text_line_spacing_extra = 2131166351;
    public static int my_offers_title_text_margin_bottom = 2131166352;
    public static int my_offers_title_text_size = 2131166353;
    /**
     * The 35 navbar_ fields run consecutively from 2131166354 to 2131166388.
     * navbar_account_img_view_size and navbar_account_img_view_size_redesign are two separate
     * entries, 2131166356 and 2131166357.
     */
    public static int navbar_account_img_view_margin_bottom = 2131166354;
    public static int navbar_account_img_view_margin_top = 2131166355;
    public static int navbar_account_img_view_size = 2131166356;
    public static int navbar_account_img_view_size_redesign = 2131166357;
    public static int navbar_balance_text_size = 2131166358;
    public static int navbar_balance_value_text_size = 2131166359;
    public static int navbar_buttons_padding_side = 2131166360;
    public static int navbar_buttons_padding_top = 2131166361;
    public static int navbar_container_side_padding = 2131166362;
    public static int navbar_heading_margin_bottom = 2131166363;
    public static int navbar_heading_margin_top = 2131166364;
    public static int navbar_height = 2131166365;
    public static int navbar_img_view_size = 2131166366;
    public static int navbar_logged_in_currency_margin_left = 2131166367;
    public static int navbar_logo_underline_height = 2131166368;
    public static int navbar_members_menu_icon_collapsed_size = 2131166369;
    public static int navbar_members_menu_icon_expanded_size = 2131166370;
    public static int navbar_members_menu_icon_padding = 2131166371;
    public static int navbar_search_cancel_button_text_size = 2131166372;
    public static int navbar_search_close_icon_height = 2131166373;
    public static int navbar_search_close_icon_horizontal_margin = 2131166374;
    public static int navbar_search_close_icon_padding_end = 2131166375;
    public static int navbar_search_close_icon_width = 2131166376;
    public static int navbar_search_cursor_height_padding = 2131166377;
    public static int navbar_search_cursor_width = 2131166378;
    public static int navbar_search_edit_text_text_size = 2131166379;
    public static int navbar_search_height = 2131166380;
    public static int navbar_search_icon_height = 2131166381;
    public static int navbar_search_icon_horizontal_margin = 2131166382;
    public static int navbar_search_icon_padding_end = 2131166383;
    public static int navbar_search_icon_width = 2131166384;
    public static int navbar_search_panel_max_width = 2131166385;
    public static int navbar_spinner_margin_bottom = 2131166386;
    public static int navbar_spinner_margin_top = 2131166387;
    public static int navbar_text_size = 2131166388;
    /**
     * Eleven netPositionInlineHeader fields hold 2131166389 to 2131166399. They are followed
     * directly by new_icon_size at 2131166400 and the 19 new_player_offer_ fields, which end the
     * run at 2131166419.
     */
    public static int netPositionInlineHeaderClockHeight = 2131166389;
    public static int netPositionInlineHeaderClockRightPadding = 2131166390;
    public static int netPositionInlineHeaderClockWidth = 2131166391;
    public static int netPositionInlineHeaderFontSize = 2131166392;
    public static int netPositionInlineHeaderHeight = 2131166393;
    public static int netPositionInlineHeaderHorizontalPadding = 2131166394;
    public static int netPositionInlineHeaderItemMinWidth = 2131166395;
    public static int netPositionInlineHeaderLineHeight = 2131166396;
    public static int netPositionInlineHeaderPlusMinusHeight = 2131166397;
    public static int netPositionInlineHeaderPlusMinusRightPadding = 2131166398;
    public static int netPositionInlineHeaderPlusMinusWidth = 2131166399;
    public static int new_icon_size = 2131166400;
    public static int new_player_offer_banner_height = 2131166401;
    public static int new_player_offer_banner_top_padding = 2131166402;
    public static int new_player_offer_btn_bottom_padding = 2131166403;
    public static int new_player_offer_logo_bottom_padding = 2131166404;
    public static int new_player_offer_logo_height = 2131166405;
    public static int new_player_offer_logo_width = 2131166406;
    public static int new_player_offer_reveal_amount_char_spacing = 2131166407;
    public static int new_player_offer_reveal_amount_line_height = 2131166408;
    public static int new_player_offer_reveal_amount_size = 2131166409;
    public static int new_player_offer_reveal_amount_text_char_spacing = 2131166410;
    public static int new_player_offer_reveal_amount_text_line_height = 2131166411;
    public static int new_player_offer_reveal_amount_text_size = 2131166412;
    public static int new_player_offer_text_bottom_padding = 2131166413;
    public static int new_player_offer_text_line_height = 2131166414;
    public static int new_player_offer_text_size = 2131166415;
    public static int new_player_offer_win_next_to_line_height = 2131166416;
    public static int new_player_offer_win_next_to_size = 2131166417;
    public static int new_player_offer_win_remaining_line_height = 2131166418;
    public static int new_player_offer_win_remaining_size = 2131166419;
    /**
     * The value jumps by 16, to 2131166435, and then begins the longest unbroken run in the table.
     * That run is 209 fields long, each one more than the last, and ends at splash_text_top_margin
     * with 2131166643.
     */
    public static int offers_bottom_offset = 2131166435;
    public static int page_indicator_corner = 2131166436;
    /**
     * page_indicator_gone is stored exactly like its neighbours, at 2131166437. The name does not
     * make it zero or special in any way this class can see.
     */
    public static int page_indicator_gone = 2131166437;
    public static int page_indicator_height = 2131166438;
    public static int page_indicator_large = 2131166439;
    public static int page_indicator_margin = 2131166440;
    public static int page_indicator_margin_bottom = 2131166441;
    public static int page_indicator_medium = 2131166442;
    public static int page_indicator_small = 2131166443;
    public static int page_indicator_width = 2131166444;
    /**
     * The 37 pre_game_dialog_ fields run from 2131166445 to 2131166481, and pre_game_image_height
     * follows at 2131166482. The preference_ fields continue the run from 2131166483.
     */
    public static int pre_game_dialog_button_height = 2131166445;
    public static int pre_game_dialog_button_negative_text_size = 2131166446;
    public static int pre_game_dialog_button_positive_text_size = 2131166447;
    public static int pre_game_dialog_close_icon_margin = 2131166448;
    public static int pre_game_dialog_component_padding_side = 2131166449;
    public static int pre_game_dialog_description_text_size = 2131166450;
    public static int pre_game_dialog_divider_height = 2131166451;
    public static int pre_game_dialog_eligible_games_gamepod_margin = 2131166452;
    public static int pre_game_dialog_eligible_games_grid_layout_side_margin = 2131166453;
    public static int pre_game_dialog_gamepod_height = 2131166454;
    public static int pre_game_dialog_image_view_offer_claimed_size = 2131166455;
    public static int pre_game_dialog_margin_bottom = 2131166456;
    public static int pre_game_dialog_margin_vertical = 2131166457;
    /**
     * The _negative and _positive suffixes do not affect sign. This field holds 2131166458 and
     * pre_game_dialog_margin_vertical_positive holds 2131166459, both large positive ints. Any
     * sign a caller needs has to come from elsewhere, not from these values.
     */
    public static int pre_game_dialog_margin_vertical_negative = 2131166458;
    public static int pre_game_dialog_margin_vertical_positive = 2131166459;
    public static int pre_game_dialog_offer_claimed_area_height = 2131166460;
    public static int pre_game_dialog_padding_side = 2131166461;
    public static int pre_game_dialog_padding_top = 2131166462;
    public static int pre_game_dialog_tc_scrollbar_padding_end = 2131166463;
    public static int pre_game_dialog_tc_scrollbar_width = 2131166464;
    public static int pre_game_dialog_terms_conditions_margin_chev = 2131166465;
    public static int pre_game_dialog_terms_conditions_max_height = 2131166466;
    public static int pre_game_dialog_terms_conditions_padding_side = 2131166467;
    public static int pre_game_dialog_terms_conditions_text_line_spacing_extra = 2131166468;
    public static int pre_game_dialog_terms_conditions_text_size = 2131166469;
    public static int pre_game_dialog_terms_conditions_title_text_size = 2131166470;
    public static int pre_game_dialog_text_view_eligible_games_line_height = 2131166471;
    public static int pre_game_dialog_text_view_eligible_games_text_size = 2131166472;
    public static int pre_game_dialog_text_view_offer_claimed = 2131166473;
    public static int pre_game_dialog_text_view_offer_claimed_margin_left = 2131166474;
    public static int pre_game_dialog_textview_eligible_games_margin_bottom = 2131166475;
    public static int pre_game_dialog_textview_eligible_games_margin_top = 2131166476;
    public static int pre_game_dialog_textview_view_all_line_height = 2131166477;
    public static int pre_game_dialog_textview_view_all_text_size = 2131166478;
    public static int pre_game_dialog_textview_viewall_margin_top = 2131166479;
    public static int pre_game_dialog_title_text_size = 2131166480;
    public static int pre_game_dialog_width = 2131166481;
    public static int pre_game_image_height = 2131166482;
    public static int preference_dropdown_btn_height = 2131166483;
    public static int preference_dropdown_btn_width = 2131166484;
    public static int preference_menu_height = 2131166485;
    public static int preference_menu_label_margin = 2131166486;
    public static int preference_menu_padding = 2131166487;
    public static int preference_text_height = 2131166488;
    public static int preference_text_size = 2131166489;
    /**
     * Seven prize_drops_ fields, 2131166490 to 2131166496, are followed by 16 promo_header_ fields
     * ending at 2131166512. Both blocks lie inside the same unbroken run, so the numbers continue
     * with no jump between them.
     */
    public static int prize_drops_banner_top_padding = 2131166490;
    public static int prize_drops_ends_in_size = 2131166491;
    public static int prize_drops_games_header_size = 2131166492;
    public static int prize_drops_prize_header_size = 2131166493;
    public static int prize_drops_prize_size = 2131166494;
    public static int prize_drops_sub_title_size = 2131166495;
    public static int prize_drops_title_size = 2131166496;
    public static int promo_header_action_button_margin_bottom = 2131166497;
    public static int promo_header_action_button_text_size = 2131166498;
    public static int promo_header_gradient_height = 2131166499;
    public static int promo_header_gradient_width = 2131166500;
    public static int promo_header_guideline_padding = 2131166501;
    public static int promo_header_height = 2131166502;
    public static int promo_header_legal_text_min_height = 2131166503;
    public static int promo_header_legal_text_padding_side = 2131166504;
    public static int promo_header_legal_text_size = 2131166505;
    public static int promo_header_tc_margin_bottom = 2131166506;
    public static int promo_header_tc_text_size = 2131166507;
    public static int promo_header_text_margin_side = 2131166508;
    public static int promo_header_text_width = 2131166509;
    public static int promo_header_title_margin_bottom = 2131166510;
    public static int promo_header_title_margin_top = 2131166511;
    public static int promo_header_title_text_size = 2131166512;
    /**
     * The eight rc_ fields hold 2131166513 to 2131166520. They sort ahead of the room and rooms
     * names because c comes before o.
     */
    public static int rc_current_session_time_margin_bottom = 2131166513;
    public static int rc_win_loss_column_margin = 2131166514;
    public static int rc_win_loss_container_min_width = 2131166515;
    public static int rc_win_loss_row_header = 2131166516;
    public static int rc_win_loss_row_margin_bottom = 2131166517;
    public static int rc_win_loss_row_min_height = 2131166518;
    public static int rc_win_loss_vertical_edge_padding = 2131166519;
    public static int rc_your_session_exceeded_margin_bottom = 2131166520;
    /**
     * Underscore (code 95) sorts before lowercase s (code 115), which is why the room_pod_ fields
     * come ahead of every rooms_ field. The eight room_pod_ values run from 2131166521 to
     * 2131166528, and rooms_header_btn_height continues at 2131166529.
     */
    public static int room_pod_item_card_corner_radius = 2131166521;
    public static int room_pod_item_card_min_height = 2131166522;
    public static int room_pod_item_height = 2131166523;
    public static int room_pod_item_jackpot_height = 2131166524;
    public static int room_pod_item_jackpot_text_size = 2131166525;
    public static int room_pod_item_min_height = 2131166526;
    public static int room_pod_item_padding_start = 2131166527;
    public static int room_pod_item_width = 2131166528;
    /**
     * Seventy rooms_ fields follow without a break, from 2131166529 to 2131166598. Names such as
     * rooms_header_btn_padding and rooms_header_button_padding differ only in spelling, yet they
     * are distinct entries holding 2131166531 and 2131166534.
     */
    public static int rooms_header_btn_height = 2131166529;
    public static int rooms_header_btn_margin_horizontal = 2131166530;
    public static int rooms_header_btn_padding = 2131166531;
    public static int rooms_header_btn_padding_bottom = 2131166532;
    public static int rooms_header_btn_size = 2131166533;
    public static int rooms_header_button_padding = 2131166534;
    public static int rooms_header_category_padding = 2131166535;
    public static int rooms_header_icon_padding_end = 2131166536;
    public static int rooms_header_padding = 2131166537;
    public static int rooms_header_padding_vertical = 2131166538;
    public static int rooms_header_spinner_height = 2131166539;
    public static int rooms_header_spinner_max_width = 2131166540;
    public static int rooms_header_spinner_min_width = 2131166541;
    public static int rooms_header_spinner_padding = 2131166542;
    public static int rooms_header_spinner_text_size = 2131166543;
    public static int rooms_header_text_size = 2131166544;
    public static int rooms_header_text_view_padding = 2131166545;
    public static int rooms_header_text_view_padding_start = 2131166546;
    public static int rooms_page_bottom_navigation_height = 2131166547;
    public static int rooms_page_error_bottom_margin = 2131166548;
    public static int rooms_page_error_description_text_size = 2131166549;
    public static int rooms_page_error_title_text_size = 2131166550;
    public static int rooms_page_error_top_margin = 2131166551;
    public static int rooms_page_recycler_end_margin = 2131166552;
    public static int rooms_page_recycler_start_margin = 2131166553;
    public static int rooms_pod_bottom_margin = 2131166554;
    public static int rooms_pod_countdown_container_height = 2131166555;
    public static int rooms_pod_countdown_container_margin_start = 2131166556;
    public static int rooms_pod_countdown_container_max_width = 2131166557;
    public static int rooms_pod_countdown_container_min_width = 2131166558;
    public static int rooms_pod_countdown_container_padding_start_end = 2131166559;
    public static int rooms_pod_countdown_text_height = 2131166560;
    public static int rooms_pod_info_item_component_bet_height = 2131166561;
    public static int rooms_pod_info_item_component_bet_width = 2131166562;
    public static int rooms_pod_info_item_component_height = 2131166563;
    public static int rooms_pod_info_item_component_padding_bottom = 2131166564;
    public static int rooms_pod_info_item_component_person_height = 2131166565;
    public static int rooms_pod_info_item_component_person_width = 2131166566;
    public static int rooms_pod_info_item_component_prize_height = 2131166567;
    public static int rooms_pod_info_item_component_prize_width = 2131166568;
    public static int rooms_pod_info_item_component_width = 2131166569;
    public static int rooms_pod_info_item_margin = 2131166570;
    public static int rooms_pod_info_item_margin_horiontal = 2131166571;
    public static int rooms_pod_info_item_text_size = 2131166572;
    public static int rooms_pod_item_btn_height = 2131166573;
    public static int rooms_pod_item_btn_margin_bottom = 2131166574;
    public static int rooms_pod_item_btn_margin_start = 2131166575;
    public static int rooms_pod_item_btn_max_width = 2131166576;
    public static int rooms_pod_item_btn_min_width = 2131166577;
    public static int rooms_pod_item_horizontal_padding = 2131166578;
    public static int rooms_pod_item_image_view_gradient_height = 2131166579;
    public static int rooms_pod_item_image_view_height = 2131166580;
    public static int rooms_pod_item_info_container_padding_bottom = 2131166581;
    public static int rooms_pod_item_info_container_padding_top = 2131166582;
    public static int rooms_pod_item_info_text_container_margin = 2131166583;
    public static int rooms_pod_item_info_text_container_padding_bottom = 2131166584;
    public static int rooms_pod_item_play_btn_height = 2131166585;
    public static int rooms_pod_item_room_name_text_view_height = 2131166586;
    public static int rooms_pod_item_room_text_view_height = 2131166587;
    public static int rooms_pod_item_room_type_text_view_padding_top = 2131166588;
    public static int rooms_pod_item_text_view_room_name_size = 2131166589;
    public static int rooms_pod_tag_container_max_height = 2131166590;
    public static int rooms_pod_tag_container_view_height = 2131166591;
    public static int rooms_pod_tag_container_view_width = 2131166592;
    public static int rooms_pod_tag_container_width = 2131166593;
    public static int rooms_pod_tag_image_view_height = 2131166594;
    public static int rooms_pod_tag_image_view_margin = 2131166595;
    public static int rooms_pod_tag_image_view_margin_end = 2131166596;
    public static int rooms_pod_tag_image_view_width = 2131166597;
    public static int rooms_pod_top_margin = 2131166598;
    /**
     * The search_ fields run consecutively from 2131166599 to 2131166617. They are followed by
     * self_exclusion_top_padding, the sort_ fields and the spin and splash fields, all inside the
     * same run.
     */
    public static int search_header_example_font_size = 2131166599;
    public static int search_header_example_line_height = 2131166600;
    public static int search_header_example_padding_bottom = 2131166601;
    public static int search_header_example_padding_end = 2131166602;
    public static int search_header_not_found_font_size = 2131166603;
    public static int search_header_not_found_line_height = 2131166604;
    public static int search_header_not_found_padding_top = 2131166605;
    public static int search_header_padding_top = 2131166606;
    public static int search_no_results_font_size = 2131166607;
    public static int search_no_results_padding_side = 2131166608;
    public static int search_no_results_padding_top = 2131166609;
    public static int search_result_image_size = 2131166610;
    public static int search_result_title_font_size = 2131166611;
    public static int search_result_title_margin_left = 2131166612;
    public static int search_result_viewholder_height = 2131166613;
    public static int search_result_viewholder_padding_bottom = 2131166614;
    public static int search_view_border_corner_radius = 2131166615;
    public static int search_view_height = 2131166616;
    public static int search_view_padding_horizontal = 2131166617;
    public static int self_exclusion_top_padding = 2131166618;
    public static int sort_button_drawable_padding = 2131166619;
    public static int sort_button_font_size = 2131166620;
    public static int sort_button_horizontal_padding = 2131166621;
    public static int sort_list_item_height = 2131166622;
    public static int sort_list_item_icon_height = 2131166623;
    public static int sort_list_item_icon_width = 2131166624;
    public static int sort_list_item_padding = 2131166625;
    public static int sort_menu_width = 2131166626;
    public static int spinner_casino_splash_size = 2131166627;
    public static int spinner_splash = 2131166628;
    public static int splash_image_bottom_margin = 2131166629;
    public static int splash_image_guideline_top_margin = 2131166630;
    public static int splash_image_height = 2131166631;
    public static int splash_image_width = 2131166632;
    public static int splash_progress_bar_margin_top = 2131166633;
    public static int splash_screen_button_corner_radius = 2131166634;
    public static int splash_screen_button_height = 2131166635;
    public static int splash_screen_button_padding_side = 2131166636;
    public static int splash_screen_button_text_size = 2131166637;
    public static int splash_screen_button_width = 2131166638;
    public static int splash_screen_lineSpacingExtra = 2131166639;
    public static int splash_screen_padding_side = 2131166640;
    public static int splash_screen_textSize = 2131166641;
    public static int splash_screen_text_width = 2131166642;
    public static int splash_text_top_margin = 2131166643;
    /**
     * The value jumps by two, from 2131166643 to 2131166645. From here through switcherThumbSize
     * the run is 18 fields, ending at 2131166662.
     */
    public static int standard_button_corner_radius = 2131166645;
    public static int standard_button_height = 2131166646;
    public static int standard_button_padding_medium = 2131166647;
    public static int standard_button_padding_small = 2131166648;
    public static int switch_height = 2131166649;
    public static int switch_max_width = 2131166650;
    public static int switch_min_width = 2131166651;
    public static int switch_text_height = 2131166652;
    public static int switch_text_size = 2131166653;
    public static int switch_thumb_padding_margin = 2131166654;
    public static int switch_thumb_width = 2131166655;
    public static int switch_width = 2131166656;
    /**
     * Lowercase e (code 101) sorts after underscore (code 95), so these switcher camelCase fields
     * come after the switch_ fields. That is the reverse of the members and my cases above, where
     * an uppercase letter put the camelCase names first.
     */
    public static int switcherShapeCornerRadius = 2131166657;
    public static int switcherShapeHeight = 2131166658;
    public static int switcherShapeMinWidth = 2131166659;
    public static int switcherShapeWidth = 2131166660;
    public static int switcherThumbBorder = 2131166661;
    public static int switcherThumbSize = 2131166662;
    /**
     * The value jumps by 14, to 2131166676. The 14 fields from here through
     * textview_jackpot_small_value_margin_bottom run consecutively to 2131166689. The text_ names
     * precede the textview names because underscore sorts before v.
     */
    public static int text_thumb_margin = 2131166676;
    public static int text_view_bottom_padding = 2131166677;
    public static int text_view_header_max_width = 2131166678;
    public static int text_view_line_height = 2131166679;
    public static int text_view_text_size = 2131166680;
    public static int textview_jackpot_large = 2131166681;
    public static int textview_jackpot_large_margin_bottom = 2131166682;
    public static int textview_jackpot_large_value = 2131166683;
    public static int textview_jackpot_large_value_height = 2131166684;
    public static int textview_jackpot_large_value_margin_bottom = 2131166685;
    public static int textview_jackpot_small = 2131166686;
    public static int textview_jackpot_small_value = 2131166687;
    public static int textview_jackpot_small_value_height = 2131166688;
    public static int textview_jackpot_small_value_margin_bottom = 2131166689;
    /**
     * The value jumps by nine, to 2131166698. The last eight fields then run unbroken to the end
     * of the table.
     */
    public static int volatility_height_big = 2131166698;
    public static int volatility_height_small = 2131166699;
    public static int volatility_width_big = 2131166700;
    public static int volatility_width_small = 2131166701;
    public static int warning_logo_height = 2131166702;
    public static int warning_logo_width = 2131166703;
    public static int webview_progress_bar_screen_offset = 2131166704;
    /**
     * This is the highest value in the table, so every field lies between 2131165286 and
     * 2131166705. All of them are positive and nonzero, and each fits in a signed int with
     * 2147483647 − 2131166705 = 16316942 to spare below Integer.MAX_VALUE. The 840 fields are
     * spread over a span of 1420 numbers.
     */
    public static int wrap_content = 2131166705;

    /**
     * Private and empty, so no code outside this class can create an instance. With the class
     * final and every member static, the only state is the static fields themselves.
     */
    private DimenResourceIds() {}
}
