/*
 * Holds named integer attribute ids as public static fields in a non-instantiable class; fields
 * are listed in ASCII name order, capitalised names first, and their values rise in that same
 * order.
 */
package com.calbeza.component;

public final class AttrIds {
    /**
     * Like the other id holders, these are mutable statics rather than constants: a reassignment
     * is seen by every reader, and the values cannot be used as switch case labels.
     */
    public static int CategoriesNavBarItemStyle = 0x7f040000;
    public static int GameInfoFeatureStyle = 0x7f040001;
    public static int GameInfoItemStyle = 0x7f040002;
    public static int arrangement_orientation = 0x7f04003d;
    public static int bet365_speed_ms = 0x7f040088;
    public static int bet365_text = 0x7f040089;
    public static int bet365_text_color = 0x7f04008a;
    public static int bet365_text_size = 0x7f04008b;
    public static int bet365_text_style = 0x7f04008c;
    public static int blurRadius = 0x7f04008e;
    public static int chevron_down_src = 0x7f0400e2;
    public static int chevron_up_src = 0x7f0400e3;
    public static int chevron_visibility = 0x7f0400e4;
    /**
     * Values are not contiguous across the class (the step here jumps from 0x7f0400e4 to
     * 0x7f04018d), so no id can be derived from another by offset; read each one from its own
     * field.
     */
    public static int displayErrorLine = 0x7f04018d;
    public static int downscaleFactor = 0x7f040197;
    public static int errorMessageEditText = 0x7f0401c4;
    public static int errorMessageSpinner = 0x7f0401c5;
    public static int filter = 0x7f0401e6;
    public static int fps = 0x7f040213;
    public static int gap_image_text = 0x7f040218;
    public static int gradientAnimate = 0x7f04021b;
    public static int gradientColors = 0x7f04021c;
    public static int hasGradient = 0x7f040220;
    public static int hasOutline = 0x7f040221;
    public static int hasOutlineGradient = 0x7f040222;
    public static int hasSparkle = 0x7f040223;
    public static int horizontal_spacing_max = 0x7f040238;
    public static int horizontal_spacing_min = 0x7f040239;
    public static int image_alpha = 0x7f04024d;
    public static int image_height = 0x7f04024e;
    public static int image_min_size = 0x7f04024f;
    public static int image_src = 0x7f040250;
    public static int image_width = 0x7f040251;
    public static int isShowMakeDeposit = 0x7f040262;
    public static int is_chevron_down = 0x7f040263;
    public static int offText = 0x7f04036e;
    public static int onText = 0x7f040375;
    public static int outlineColor = 0x7f040377;
    public static int outlineGradientAnimate = 0x7f040378;
    public static int outlineGradientColors = 0x7f040379;
    public static int outlineWidth = 0x7f04037a;
    public static int percentage = 0x7f040393;
    public static int points = 0x7f04039d;
    public static int shadowDx = 0x7f0403d9;
    public static int shadowDy = 0x7f0403da;
    public static int shadowRadius = 0x7f0403db;
    public static int slotTextColor = 0x7f0403fc;
    /**
     * The sparkle entries form one unbroken run, 0x7f040401 through 0x7f04040a; min and max pairs
     * such as sparkleMinScale and sparkleMaxScale are separate ids, and nothing in this class
     * relates their values.
     */
    public static int sparkleDensity = 0x7f040401;
    public static int sparkleDrawable = 0x7f040402;
    public static int sparkleHeight = 0x7f040403;
    public static int sparkleMaxDuration = 0x7f040404;
    public static int sparkleMaxScale = 0x7f040405;
    public static int sparkleMaxStartDelay = 0x7f040406;
    public static int sparkleMinDuration = 0x7f040407;
    public static int sparkleMinScale = 0x7f040408;
    public static int sparkleProfile = 0x7f040409;
    public static int sparkleWidth = 0x7f04040a;
    public static int text = 0x7f04045d;
    /**
     * text_color and its pressed and selected variants are consecutive, 0x7f04049b to 0x7f04049d,
     * with text_size following at 0x7f04049e.
     */
    public static int text_color = 0x7f04049b;
    public static int text_color_pressed = 0x7f04049c;
    public static int text_color_selected = 0x7f04049d;
    public static int text_size = 0x7f04049e;
    public static int vertical_spacing = 0x7f0404f9;

    /**
     * The private constructor keeps the class a pure holder; every member is static.
     */
    private AttrIds() {}
}
