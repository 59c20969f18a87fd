/*
 * Pairs arrays of attribute identifiers with int index fields that name positions within those
 * arrays, so a caller picks an attribute by name instead of by a bare number. Each array groups
 * the attributes of one component, and each index field prefixed with that array's name points
 * into it: BlurView_fps is 3, and BlurView[3] is 2130969107. Index fields without an initializer
 * take Java's default of 0, which is how the first entry of an array is addressed. All members are
 * static and mutable.
 */
package com.calbeza.component;

public final class Styleables {
    /**
     * Most fields in this first group have no initializer and so hold 0; BlurView_blurRadius
     * therefore selects 2130968718, the first entry of BlurView.
     */
    public static int BlurView_blurRadius;
    public static int BonusDial_percentage;
    public static int CategoriesNavbarItem_gap_image_text;
    public static int ChevronButton_bet365_text;
    public static int DualDropDefaultAttrs_android_textSize;
    /**
     * FreeSpinsReelAttrs_android_layout_height is 1, while its width partner below is left at 0,
     * matching the order of the two-entry FreeSpinsReelAttrs array.
     */
    public static int FreeSpinsReelAttrs_android_layout_height = 1;
    public static int FreeSpinsReelAttrs_android_layout_width;
    public static int GameInfoItem_points;
    public static int HorizontalFlowLayout_arrangement_orientation;
    public static int NavigationItem_gap_image_text;
    /**
     * NavigationItem_image_min_size names position 3 of NavigationItem, which holds 2130969167, an
     * entry that CategoriesNavbarItem lacks.
     */
    public static int NavigationItem_image_min_size = 3;
    public static int RoomPodItem_android_layout_height = 1;
    public static int RoomPodItem_android_layout_width;
    public static int SlotCustomSpinner_android_entries;
    public static int SlotEditText_android_hint;
    public static int SparkleAttrs_hasSparkle;
    public static int SwitchWithTextAttrs_offText;
    public static int circular_loading_bet365_speed_ms;
    public static int loading_button_v8_android_textSize;
    /**
     * Entries in each array are in ascending numeric order, and the index fields follow that
     * order, so inserting an attribute in the middle would move the position of every later one.
     */
    public static int[] BlurView = {2130968718, 2130968983, 2130969062, 2130969107};
    public static int BlurView_downscaleFactor = 1;
    public static int BlurView_filter = 2;
    public static int BlurView_fps = 3;
    public static int[] BonusDial = {2130969491};
    /**
     * CategoriesNavbarItem matches NavigationItem except for the missing 2130969167, so from
     * image_src onward its indexes are one lower: CategoriesNavbarItem_image_src is 3 while
     * NavigationItem_image_src is 4, and both select 2130969168. An index is only meaningful with
     * its own array.
     */
    public static int[] CategoriesNavbarItem = {2130969112, 2130969165, 2130969166, 2130969168, 2130969169, 2130969693, 2130969755, 2130969756, 2130969757, 2130969758};
    public static int CategoriesNavbarItem_image_alpha = 1;
    public static int CategoriesNavbarItem_image_height = 2;
    public static int CategoriesNavbarItem_image_src = 3;
    public static int CategoriesNavbarItem_image_width = 4;
    public static int CategoriesNavbarItem_text = 5;
    public static int CategoriesNavbarItem_text_color = 6;
    public static int CategoriesNavbarItem_text_color_pressed = 7;
    public static int CategoriesNavbarItem_text_color_selected = 8;
    public static int CategoriesNavbarItem_text_size = 9;
    public static int[] ChevronButton = {2130968713, 2130968802, 2130968803, 2130968804, 2130969187};
    public static int ChevronButton_chevron_down_src = 1;
    public static int ChevronButton_chevron_up_src = 2;
    public static int ChevronButton_chevron_visibility = 3;
    public static int ChevronButton_is_chevron_down = 4;
    public static int[] DualDropDefaultAttrs = {16842901, 16842903, 16842904, 16842927, 16842996, 16842997, 16843087, 16843105, 2130969115, 2130969116, 2130969120, 2130969121, 2130969122, 2130969463, 2130969464, 2130969465, 2130969466, 2130969561, 2130969562, 2130969563};
    public static int DualDropDefaultAttrs_android_textStyle = 1;
    public static int DualDropDefaultAttrs_android_textColor = 2;
    public static int DualDropDefaultAttrs_android_gravity = 3;
    public static int DualDropDefaultAttrs_android_layout_width = 4;
    public static int DualDropDefaultAttrs_android_layout_height = 5;
    public static int DualDropDefaultAttrs_android_text = 6;
    public static int DualDropDefaultAttrs_android_shadowColor = 7;
    public static int DualDropDefaultAttrs_gradientAnimate = 8;
    public static int DualDropDefaultAttrs_gradientColors = 9;
    public static int DualDropDefaultAttrs_hasGradient = 10;
    public static int DualDropDefaultAttrs_hasOutline = 11;
    public static int DualDropDefaultAttrs_hasOutlineGradient = 12;
    public static int DualDropDefaultAttrs_outlineColor = 13;
    public static int DualDropDefaultAttrs_outlineGradientAnimate = 14;
    public static int DualDropDefaultAttrs_outlineGradientColors = 15;
    public static int DualDropDefaultAttrs_outlineWidth = 16;
    public static int DualDropDefaultAttrs_shadowDx = 17;
    public static int DualDropDefaultAttrs_shadowDy = 18;
    public static int DualDropDefaultAttrs_shadowRadius = 19;
    /**
     * FreeSpinsReelAttrs and RoomPodItem hold the same two identifiers, which also sit at
     * positions 4 and 5 of DualDropDefaultAttrs.
     */
    public static int[] FreeSpinsReelAttrs = {16842996, 16842997};
    /**
     * 2130969693 is at index 1 here as GameInfoItem_text, at 5 in CategoriesNavbarItem and at 6 in
     * NavigationItem; each index field records a position, not an identifier.
     */
    public static int[] GameInfoItem = {2130969501, 2130969693};
    public static int GameInfoItem_text = 1;
    public static int[] HorizontalFlowLayout = {2130968637, 2130969144, 2130969145, 2130969849};
    public static int HorizontalFlowLayout_horizontal_spacing_max = 1;
    public static int HorizontalFlowLayout_horizontal_spacing_min = 2;
    public static int HorizontalFlowLayout_vertical_spacing = 3;
    public static int[] NavigationItem = {2130969112, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969693, 2130969755, 2130969756, 2130969757, 2130969758};
    public static int NavigationItem_image_alpha = 1;
    public static int NavigationItem_image_height = 2;
    public static int NavigationItem_image_src = 4;
    public static int NavigationItem_image_width = 5;
    public static int NavigationItem_text = 6;
    public static int NavigationItem_text_color = 7;
    public static int NavigationItem_text_color_pressed = 8;
    public static int NavigationItem_text_color_selected = 9;
    public static int NavigationItem_text_size = 10;
    public static int[] RoomPodItem = {16842996, 16842997};
    public static int[] SlotCustomSpinner = {16842930, 2130968973, 2130969029};
    public static int SlotCustomSpinner_displayErrorLine = 1;
    public static int SlotCustomSpinner_errorMessageSpinner = 2;
    public static int[] SlotEditText = {16843088, 16843104, 16843296, 16843364, 2130969028, 2130969186, 2130969596};
    public static int SlotEditText_android_maxLength = 1;
    public static int SlotEditText_android_inputType = 2;
    public static int SlotEditText_android_imeOptions = 3;
    public static int SlotEditText_errorMessageEditText = 4;
    public static int SlotEditText_isShowMakeDeposit = 5;
    public static int SlotEditText_slotTextColor = 6;
    /**
     * Eleven entries: SparkleAttrs_hasSparkle takes 0 by default, and the ten explicit indexes
     * cover 1 to 10.
     */
    public static int[] SparkleAttrs = {2130969123, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969608, 2130969609, 2130969610};
    public static int SparkleAttrs_sparkleDensity = 1;
    public static int SparkleAttrs_sparkleDrawable = 2;
    public static int SparkleAttrs_sparkleHeight = 3;
    public static int SparkleAttrs_sparkleMaxDuration = 4;
    public static int SparkleAttrs_sparkleMaxScale = 5;
    public static int SparkleAttrs_sparkleMaxStartDelay = 6;
    public static int SparkleAttrs_sparkleMinDuration = 7;
    public static int SparkleAttrs_sparkleMinScale = 8;
    public static int SparkleAttrs_sparkleProfile = 9;
    public static int SparkleAttrs_sparkleWidth = 10;
    public static int[] SwitchWithTextAttrs = {2130969454, 2130969461};
    public static int SwitchWithTextAttrs_onText = 1;
    /**
     * circular_loading holds a single identifier, so the speed index declared near the top without
     * an initializer is 0.
     */
    public static int[] circular_loading = {2130968712};
    /**
     * Starts with 16842901, which is also the first entry of DualDropDefaultAttrs;
     * loading_button_v8_android_textSize addresses it at the default 0, and the three text indexes
     * cover 1 to 3.
     */
    public static int[] loading_button_v8 = {16842901, 2130968713, 2130968714, 2130968716};
    public static int loading_button_v8_bet365_text = 1;
    public static int loading_button_v8_bet365_text_color = 2;
    public static int loading_button_v8_bet365_text_style = 3;

    /**
     * Private and empty, so the class is never instantiated.
     */
    private Styleables() {
    }
}
