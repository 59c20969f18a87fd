/*
 * Holds color resource ids as public static int fields on a class that exists only as a namespace.
 * The class stores numbers and resolves nothing itself. An Android lookup such as
 * Resources.getColor(int), given one of these values, returns whatever the installed app holds
 * under that number, or throws Resources.NotFoundException if it holds none. The fields are static
 * but not final, so every read sees the value the field holds at that moment.
 */
package com.calbeza.orchestrator;

public final class ColorResourceIds {
    /**
     * Private and empty, so no instance can be created from outside and the static fields are the
     * only way to use the class.
     */
    private ColorResourceIds() {

    }

    /**
     * Names such as Blackα40 contain the Greek letter α, which Java accepts as an identifier
     * character; any reference must spell the field with that same character, not an ASCII
     * look-alike, or it will not compile.
     */
    public static int Blackα40 = 2131099650;

    public static int Blackα50 = 2131099651;

    /**
     * Values rise in declaration order but skip numbers, e.g. 2131099651 is followed by
     * 2131099665, so a neighbouring id can never be derived by adding one.
     */
    public static int Gray77 = 2131099665;

    public static int Green007A56 = 2131099666;

    public static int Green126E51 = 2131099672;

    public static int Green137A5A = 2131099674;

    public static int Green168361 = 2131099675;

    public static int Green28FFBB = 2131099685;

    public static int Green58D7AF = 2131099691;

    public static int Green5FE8BD = 2131099692;

    public static int Grey11 = 2131099696;

    public static int Grey11α0 = 2131099697;

    public static int Grey11α80 = 2131099698;

    public static int Grey1C = 2131099700;

    public static int Grey22 = 2131099701;

    public static int Grey28 = 2131099703;

    public static int Grey30 = 2131099704;

    public static int Grey33 = 2131099705;

    public static int Grey3B = 2131099707;

    public static int Grey3F = 2131099708;

    public static int Grey40 = 2131099709;

    public static int Grey47 = 2131099712;

    public static int Grey49 = 2131099713;

    public static int Grey50 = 2131099714;

    public static int Grey54 = 2131099715;

    public static int Grey58 = 2131099717;

    public static int Grey66 = 2131099718;

    public static int Grey75 = 2131099720;

    public static int Grey99 = 2131099723;

    public static int Grey9C = 2131099724;

    public static int Grey9Cα60 = 2131099725;

    public static int RedA63838 = 2131099750;

    public static int RedCB4545 = 2131099751;

    public static int WhiteB5 = 2131099767;

    public static int WhiteC3 = 2131099768;

    public static int WhiteCACCCC = 2131099769;

    public static int WhiteCE = 2131099770;

    public static int WhiteD2D4D4 = 2131099771;

    public static int WhiteD4 = 2131099772;

    public static int WhiteDD = 2131099773;

    public static int WhiteE4 = 2131099774;

    public static int WhiteE6E8E7 = 2131099775;

    public static int WhiteEBEDED = 2131099776;

    public static int WhiteF0 = 2131099778;

    public static int WhiteF0F1F2 = 2131099779;

    public static int WhiteF3F5F4 = 2131099780;

    public static int WhiteF5F7F7 = 2131099782;

    public static int WhiteF8 = 2131099783;

    public static int WhiteF8F9FA = 2131099784;

    public static int WhiteFA = 2131099785;

    public static int WhiteFAFBFC = 2131099786;

    public static int WhiteFF = 2131099787;

    public static int WhiteFFα80 = 2131099789;

    /**
     * The auth_ group follows the same rule: each field is an independent number, and renaming a
     * field here does not rename any resource.
     */
    public static int auth_bet365green = 2131099821;

    public static int auth_border_highlight = 2131099822;

    public static int auth_button_green_text_state_colors = 2131099823;

    public static int auth_button_text_v8 = 2131099824;

    public static int auth_dialog_edit_text_hint_v8 = 2131099825;

    public static int auth_dialog_edit_text_v8 = 2131099826;

    public static int auth_dialog_paragraph_text_color = 2131099827;

    public static int auth_dialog_title_v8 = 2131099828;

    public static int auth_editBox_background = 2131099829;

    public static int auth_editBox_background_border = 2131099830;

    public static int auth_error_text_red = 2131099831;

    public static int auth_green_button_pressed = 2131099832;

    public static int auth_green_button_pressed_v8 = 2131099833;

    public static int auth_green_button_text = 2131099834;

    public static int auth_green_button_text_disabled = 2131099835;

    /**
     * DrawableResourceIds also has a field named auth_green_button_v8, with a different number, so
     * the class written at the call site decides which resource is meant.
     */
    public static int auth_green_button_v8 = 2131099836;

    public static int auth_green_text_selector = 2131099837;

    public static int auth_login_button_pressed_v8 = 2131099838;

    public static int auth_login_button_text_v8 = 2131099839;

    /**
     * Same situation as auth_green_button_v8: DrawableResourceIds declares auth_login_button_v8
     * with another value, so swapping the class prefix silently selects a different resource.
     */
    public static int auth_login_button_v8 = 2131099840;

    public static int auth_login_cancel_v8 = 2131099841;

    public static int auth_login_dialog_title_v8 = 2131099842;

    public static int auth_login_error_body = 2131099843;

    public static int auth_login_error_title = 2131099844;

    public static int auth_login_join_v8 = 2131099845;

    public static int auth_login_kml_v8 = 2131099846;

    public static int auth_login_lost_login_v8 = 2131099847;

    public static int auth_paragraph_link = 2131099848;

    public static int auth_pin_dialog_circle_empty_border = 2131099849;

    public static int auth_pin_dialog_circle_full = 2131099850;

    public static int auth_pin_dialog_circle_full_border = 2131099851;

    public static int auth_progress_bar_dynamic_ring_line_v8 = 2131099852;

    /**
     * The jump from 2131099852 to 2131100092 is another gap in the sequence; declaration order is
     * the only ordering the fields share.
     */
    public static int ic_launcher_background = 2131100092;

    public static int shortcutIconBackground = 2131100849;
}
