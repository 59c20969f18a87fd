/*
 * Holds named int identifiers as 37 public static fields and nothing else; callers read a field by
 * name and pass the number on. The values run without a gap from 2131361792 to 2131361828
 * (2131361828 − 2131361792 = 36, plus one for the first), rising in the same order as the sorted
 * field names.
 */
package com.calbeza.component;

public final class DimenResources {
    /**
     * The private constructor blocks instantiation from outside, and the class is final, so it
     * serves only as a holder of static values.
     */
    private DimenResources() {}

    // generated resources
    public static int app_unavailable_layout_margin_top_percent = 2131361792;
    /**
     * These fields are not final, so they are not compile-time constants: the compiler does not
     * copy their values into other classes, each read loads the current static value, and none can
     * be a case label in a switch statement.
     */
    public static int bottom_navbar_image_alpha = 2131361793;
    public static int categories_navbar_alpha = 2131361794;
    /**
     * The same name also appears in IntegerResources with the value 2131492889, not the 2131361795
     * set here, so a reference must name the class as well as the field.
     */
    public static int game_pod_exclusive_image_height = 2131361795;
    public static int loading_spinner_top_margin = 2131361796;
    public static int new_app_text_layout_margin_top_percent = 2131361797;
    public static int promo_header_guideline_percent = 2131361798;
    public static int sessionBalanceColumnWidth = 2131361799;
    public static int sessionRemainingTimeColumnWidth = 2131361800;
    public static int sessionStakesColumnWidth = 2131361801;
    public static int sessionWinsColumnWidth = 2131361802;
    public static int spinner_casino_splash_top_margin = 2131361803;
    public static int spinner_splash_top_margin = 2131361804;
    public static int splash_btn_end_guideline = 2131361805;
    public static int splash_btn_start_guideline = 2131361806;
    public static int splash_casino_image_top_margin = 2131361807;
    public static int splash_casino_text_top_margin = 2131361808;
    public static int splash_image_guideline_top_margin = 2131361809;
    public static int splash_image_top_margin = 2131361810;
    public static int splash_logo_anim_diffY = 2131361811;
    public static int splash_logo_center_vertical = 2131361812;
    public static int splash_logo_guideline = 2131361813;
    public static int splash_logo_text_top_margin = 2131361814;
    public static int splash_logo_top_margin_end = 2131361815;
    public static int splash_logo_top_margin_start = 2131361816;
    public static int splash_logo_top_margin_start_top = 2131361817;
    public static int splash_screen_button_top_margin = 2131361818;
    public static int splash_screen_guideline_button_top_margin = 2131361819;
    public static int splash_screen_guideline_message_end = 2131361820;
    public static int splash_screen_guideline_message_start = 2131361821;
    public static int splash_screen_img_top_margin = 2131361822;
    public static int splash_screen_text_top_margin = 2131361823;
    public static int splash_text_anim_diffY = 2131361824;
    public static int splash_text_guideline_side_margin = 2131361825;
    public static int splash_text_guideline_top_margin = 2131361826;
    public static int splash_text_side_margin = 2131361827;
    public static int splash_text_top_margin = 2131361828;
}
