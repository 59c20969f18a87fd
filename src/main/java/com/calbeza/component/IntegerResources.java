/*
 * Holds 68 named int identifiers as public static fields, with no behaviour of its own; callers
 * read a field by name and use the number. Values rise with the sorted field names, from
 * 2131492867 to 2131492986. There are gaps between some neighbours, so a value can be read only
 * from its own field, never computed from a neighbour's value.
 */
package com.calbeza.component;

public final class IntegerResources {
    /**
     * The private constructor and the final class keep this a holder of static fields only, with
     * no instances and no subclasses.
     */
    private IntegerResources() {}

    // generated resources
    public static int bonus_dial_animation_duration = 2131492867;
    /**
     * 2131492868 is skipped before this entry. The base buttons_container_height and its three
     * country-suffixed entries take consecutive values from 2131492869 to 2131492872, and each one
     * is a distinct identifier.
     */
    public static int buttons_container_height = 2131492869;
    public static int buttons_container_height_germany = 2131492870;
    public static int buttons_container_height_netherlands = 2131492871;
    public static int buttons_container_height_sweden = 2131492872;
    /**
     * From 2131492872 the values jump to 2131492874, so one number is undeclared.
     */
    public static int casino_background_gradient_angle = 2131492874;
    public static int casino_gamepod_side_gamepod_divider = 2131492875;
    public static int casino_recent_results_items_per_row = 2131492876;
    public static int casino_search_results_items_per_row = 2131492877;
    public static int categories_navbar_slide_in_animation_duration = 2131492878;
    public static int categories_row_gamepods_number = 2131492879;
    /**
     * Five numbers, 2131492880 to 2131492884, are skipped before the three freespins density
     * entries.
     */
    public static int freespins365mHeaderSparkleDensity = 2131492885;
    public static int freespins365mInnerReelSparkleDensity = 2131492886;
    public static int freespins365mOuterReelSparkleDensity = 2131492887;
    public static int game_info_image_gradient_angel = 2131492888;
    /**
     * DimenResources also has a field with this name, set to 2131361795. The two are unrelated
     * numbers, so the class name decides which one a reference gets.
     */
    public static int game_pod_exclusive_image_height = 2131492889;
    public static int game_pod_lighting_color_add = 2131492890;
    public static int game_pod_lighting_color_multiply = 2131492891;
    public static int game_video_banner_bottom_margin = 2131492892;
    public static int game_video_banner_height = 2131492893;
    public static int game_video_banner_height_max = 2131492894;
    public static int game_video_banner_info_switcher_height = 2131492895;
    public static int game_video_banner_info_switcher_icon_size = 2131492896;
    public static int game_video_banner_info_switcher_width = 2131492897;
    public static int game_video_banner_info_volatility_font_size = 2131492898;
    public static int game_video_banner_play_button_bottom_margin = 2131492899;
    public static int game_video_banner_play_button_min_width = 2131492900;
    public static int game_video_banner_title_bottom_margin = 2131492901;
    public static int game_video_banner_title_font_size = 2131492902;
    public static int game_video_banner_title_line_height = 2131492903;
    public static int game_video_banner_video_switcher_margin_bottom = 2131492904;
    public static int game_video_banner_video_switcher_margin_end = 2131492905;
    public static int game_video_banner_video_switcher_width = 2131492906;
    /**
     * The values step from 2131492906 to 2131492909, which leaves two numbers out.
     */
    public static int image_fade_in_anim_duration = 2131492909;
    public static int image_fade_in_anim_startOffset = 2131492910;
    public static int image_fade_out_anim_duration = 2131492911;
    /**
     * The widest gap in this class falls here: 2131492911 to 2131492941, so 29 numbers are
     * undeclared.
     */
    public static int members_links_group_slide_animation_ms = 2131492941;
    public static int members_menu_balance_row_expansion_animation_duration = 2131492942;
    public static int members_menu_dropdown_slide_anim_duration = 2131492943;
    public static int members_menu_dropdown_username_max_char_visibility = 2131492944;
    public static int members_menu_popup_info_elevation = 2131492945;
    /**
     * Thirteen numbers are skipped between 2131492945 and 2131492959.
     */
    public static int my_offers_eligible_games_expand_animation_ms = 2131492959;
    public static int navbar_members_menu_icon_animation_duration = 2131492960;
    public static int offer_claimed_tick_animation_duration = 2131492961;
    public static int prize_matcher_banner_bottom_padding = 2131492962;
    public static int prize_matcher_button_bottom_padding = 2131492963;
    public static int prize_matcher_header_line_height = 2131492964;
    public static int prize_matcher_header_text_bottom_padding = 2131492965;
    public static int prize_matcher_header_text_max_width = 2131492966;
    public static int prize_matcher_header_text_size = 2131492967;
    public static int prize_matcher_logo_bottom_padding = 2131492968;
    public static int prize_matcher_logo_height = 2131492969;
    public static int prize_matcher_logo_top_padding = 2131492970;
    public static int prize_matcher_logo_width = 2131492971;
    public static int promo_header_gradient_angel = 2131492972;
    public static int promo_header_title_max_lines = 2131492973;
    public static int rooms_header_text_spacing = 2131492974;
    public static int rooms_page_row_pods_number = 2131492975;
    public static int rooms_pod_rounded_btn_angle = 2131492976;
    /**
     * 2131492976 is undeclared. session_header_height and its two suffixed variants then run from
     * 2131492977 to 2131492979.
     */
    public static int session_header_height = 2131492977;
    public static int session_header_height_germany = 2131492978;
    public static int session_header_height_netherlands = 2131492979;
    /**
     * There is a gap of one, with 2131492980 skipped, before the sort menu entry.
     */
    public static int sort_menu_dropdown_slide_anim_duration = 2131492981;
    public static int splash_logo_anim_duration = 2131492982;
    public static int splash_logo_anim_startOffset = 2131492983;
    public static int splash_screen_lineSpacingMultiplier = 2131492984;
    public static int splash_text_anim_duration = 2131492985;
    /**
     * This last field holds the highest value in the class, 2131492986.
     */
    public static int splash_text_anim_startOffset = 2131492986;
}
