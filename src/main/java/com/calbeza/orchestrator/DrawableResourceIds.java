/*
 * Holds drawable resource ids as public static int fields on a class that cannot be instantiated.
 * Given one of these values, an Android lookup such as Resources.getDrawable returns the drawable
 * the installed app holds under that number, or throws Resources.NotFoundException when there is
 * none. Several names also appear in ColorResourceIds with different numbers.
 */
package com.calbeza.orchestrator;

public final class DrawableResourceIds {
    private DrawableResourceIds() {

    }

    public static int arcade_games_icon_selector = 2131230811;

    public static int auth_circular_progress_bar_v8 = 2131230812;

    public static int auth_dialog_background_v8 = 2131230813;

    public static int auth_editbox_background = 2131230814;

    public static int auth_editbox_background_errored = 2131230815;

    /**
     * auth_green_button_v8 and auth_login_button_v8 exist in ColorResourceIds too, with other
     * values, so using the wrong class compiles but refers to a different resource.
     */
    public static int auth_green_button_v8 = 2131230816;

    public static int auth_invalid_login_msg_background_box = 2131230817;

    public static int auth_load_icon = 2131230818;

    public static int auth_login_button_v8 = 2131230819;

    public static int auth_transparent_button_v8 = 2131230820;

    public static int bonus_slots_icon_selector = 2131230854;

    /**
     * Each plain and _selected pair is two unrelated fields; nothing here ties them together, so
     * code that switches between them must reference both.
     */
    public static int categories_navbar_button_arcade_games = 2131230899;

    public static int categories_navbar_button_arcade_games_selected = 2131230900;

    public static int categories_navbar_button_premium = 2131230903;

    public static int categories_navbar_button_premium_selected = 2131230904;

    public static int categories_navbar_button_slots = 2131230905;

    public static int categories_navbar_button_slots_selected = 2131230906;

    public static int categories_navbar_button_tablegames = 2131230907;

    public static int categories_navbar_button_tablegames_selected = 2131230908;

    public static int categories_navbar_button_videoslots = 2131230909;

    public static int categories_navbar_button_videoslots_selected = 2131230910;

    public static int cross_dark = 2131230959;

    /**
     * eye_icon_hide and eye_icon_show are consecutive values, but that adjacency carries no
     * meaning the code relies on.
     */
    public static int eye_icon_hide = 2131231054;

    public static int eye_icon_show = 2131231055;

    public static int facebook_footer_icon = 2131231056;

    public static int ic_env = 2131231126;

    public static int ic_launcher = 2131231128;

    public static int ic_launcher_foreground = 2131231129;

    public static int keep_me_logged_in_checked = 2131231149;

    public static int keep_me_logged_in_unchecked = 2131231150;

    public static int more_games_icon_selector = 2131231186;

    public static int premium_slots_icon_selector = 2131231238;

    public static int shortcut_recently_played_drawable = 2131231271;

    public static int shortcut_recently_played_foreground = 2131231272;

    public static int shortcut_search_drawable = 2131231273;

    public static int shortcut_search_foreground = 2131231274;

    public static int tablegames_icon_selector = 2131231295;

    public static int twitter_footer_icon = 2131231306;

    public static int video_slots_icon_selector = 2131231310;

    public static int x_icon_dark = 2131231316;
}
