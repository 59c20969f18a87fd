/*
 * Gives integer ids to named colours as public static int fields of a class that cannot be
 * instantiated, and callers read them by name, such as ColorResourceIds.Grey22. No method runs
 * here. The only behaviour is class initialization, which assigns every initializer in textual
 * order no later than the first read of any field. Names follow code-point order, so every name
 * starting with a capital comes before every name starting with a small letter. Each value is
 * larger than the one on the line above, so no two fields share an id. Because the fields are not
 * final, each read fetches the current static value at run time instead of a constant copied into
 * the caller.
 */
package com.calbeza.component;

/** Color resource ids of this module. */
public final class ColorResourceIds {
    /**
     * This is the only constructor, and it is private, so no code outside this class can call it.
     * Since the class is also final, nothing can subclass it either. An instance would hold no
     * state anyway, because every field is static and is reached through the class name.
     */
    private ColorResourceIds() {}

    /**
     * This is the lowest id in the class. The field has no final modifier, so the expression
     * ColorResourceIds.Black00 is not a compile-time constant. It cannot be used as a switch case
     * label or an annotation element value. Any assignment to it elsewhere would change what every
     * later reader sees.
     */
    public static int Black00                                = 2131099648;
    /**
     * The Greek letter alpha is a legal Java identifier character. Names such as Blackα10
     * therefore compile as written only when the source is read with an encoding that decodes that
     * character, such as UTF-8. Callers must use the same character: a Latin a gives a different
     * name that is not declared here.
     */
    public static int Blackα10                               = 2131099649;
    /**
     * Blackα40 takes the id after Blackα10 only because the character 4 sorts after 1. No code
     * here reads the digits inside a name, so they carry no numeric meaning for the program.
     */
    public static int Blackα40                               = 2131099650;
    public static int Blackα50                               = 2131099651;
    public static int Blackα60                               = 2131099652;
    public static int Blackα70                               = 2131099653;
    public static int Blue00FFFF                             = 2131099654;
    public static int Blue3AC4B1                             = 2131099655;
    public static int Blue3D5999                             = 2131099656;
    /**
     * Border_1 and Border_2 are 2131099657 and 2131099658. Names with a trailing number get
     * consecutive ids only while no other name sorts between them, as the Text_ run further down
     * shows.
     */
    public static int Border_1                               = 2131099657;
    public static int Border_2                               = 2131099658;
    /**
     * A name that is a prefix of another sorts first, so Button_BG, Button_BG_Disabled and
     * Button_BG_Hover take 2131099659, 2131099660 and 2131099661 in that order. The Button_Text
     * trio repeats the pattern at 2131099662 to 2131099664.
     */
    public static int Button_BG                              = 2131099659;
    public static int Button_BG_Disabled                     = 2131099660;
    public static int Button_BG_Hover                        = 2131099661;
    public static int Button_Text                            = 2131099662;
    public static int Button_Text_Disabled                   = 2131099663;
    public static int Button_Text_Hover                      = 2131099664;
    /**
     * The step from Button_Text_Hover at 2131099664 to this 2131099666 is two, and no field in
     * this class holds 2131099665. An id must therefore be read from its own field, never computed
     * by adding an offset to a neighbour's value.
     */
    public static int Green007A56                            = 2131099666;
    public static int Green00FECF                            = 2131099667;
    public static int Green00FFAE                            = 2131099668;
    public static int Green04F2B2                            = 2131099669;
    public static int Green0D5741                            = 2131099670;
    public static int Green10664B                            = 2131099671;
    public static int Green126E51                            = 2131099672;
    public static int Green127354                            = 2131099673;
    public static int Green137A5A                            = 2131099674;
    public static int Green168361                            = 2131099675;
    public static int Green17664E                            = 2131099676;
    public static int Green177559                            = 2131099677;
    public static int Green17795C                            = 2131099678;
    public static int Green189970                            = 2131099679;
    /**
     * Green189970α40 and Green189970α60 come straight after Green189970 (2131099679), at
     * 2131099680 and 2131099681, because a suffixed name sorts after its bare prefix. Green189A71
     * comes after both, since the digit 9 sorts before the capital A.
     */
    public static int Green189970α40                         = 2131099680;
    public static int Green189970α60                         = 2131099681;
    public static int Green189A71                            = 2131099682;
    public static int Green27F2B2                            = 2131099683;
    public static int Green28A389                            = 2131099684;
    public static int Green28FFBB                            = 2131099685;
    public static int Green28FFBBα20                         = 2131099686;
    public static int Green28FFBBα50                         = 2131099687;
    public static int Green2A8C7F                            = 2131099688;
    public static int Green41BB7D                            = 2131099689;
    public static int Green4BFFDE                            = 2131099690;
    public static int Green58D7AF                            = 2131099691;
    public static int Green5FE8BD                            = 2131099692;
    /**
     * Two-character suffixes in the Grey run are ordered by code point, so digits come before
     * capital letters. Grey99 is 2131099723, Grey9C is 2131099724, Grey9Cα60 is 2131099725 and
     * GreyA7 is 2131099726.
     */
    public static int Grey00                                 = 2131099693;
    public static int Grey00α10                              = 2131099694;
    public static int Grey00α30                              = 2131099695;
    public static int Grey11                                 = 2131099696;
    /**
     * Grey11α0 (2131099697) comes before Grey11α80 (2131099698) because 0 sorts before 8. A
     * one-digit alpha suffix still forms its own distinct name.
     */
    public static int Grey11α0                               = 2131099697;
    public static int Grey11α80                              = 2131099698;
    public static int Grey1B                                 = 2131099699;
    public static int Grey1C                                 = 2131099700;
    public static int Grey22                                 = 2131099701;
    public static int Grey22α30                              = 2131099702;
    public static int Grey28                                 = 2131099703;
    public static int Grey30                                 = 2131099704;
    public static int Grey33                                 = 2131099705;
    public static int Grey38                                 = 2131099706;
    public static int Grey3B                                 = 2131099707;
    public static int Grey3F                                 = 2131099708;
    public static int Grey40                                 = 2131099709;
    public static int Grey43                                 = 2131099710;
    public static int Grey44                                 = 2131099711;
    public static int Grey47                                 = 2131099712;
    public static int Grey49                                 = 2131099713;
    public static int Grey50                                 = 2131099714;
    public static int Grey54                                 = 2131099715;
    public static int Grey55                                 = 2131099716;
    public static int Grey58                                 = 2131099717;
    public static int Grey66                                 = 2131099718;
    public static int Grey6E                                 = 2131099719;
    public static int Grey75                                 = 2131099720;
    public static int Grey77                                 = 2131099721;
    public static int Grey88                                 = 2131099722;
    public static int Grey99                                 = 2131099723;
    public static int Grey9C                                 = 2131099724;
    public static int Grey9Cα60                              = 2131099725;
    public static int GreyA7                                 = 2131099726;
    public static int GreyB5                                 = 2131099727;
    public static int GreyBB                                 = 2131099728;
    public static int GreyCC                                 = 2131099729;
    public static int GreyD8                                 = 2131099730;
    public static int GreyDD                                 = 2131099731;
    public static int GreyE4                                 = 2131099732;
    /**
     * Entries are ordered by name alone, not grouped by what they colour, so Header_Text falls
     * between GreyE4 and PinkFF69B4. Its id, 2131099733, is one above GreyE4.
     */
    public static int Header_Text                            = 2131099733;
    public static int PinkFF69B4                             = 2131099734;
    /**
     * Product_BG_1 to Product_BG_6 hold 2131099735 to 2131099740, one apart, because no other name
     * sorts inside that run. The fields with the same names plus the sgp_ prefix, further down,
     * are separate fields with different ids.
     */
    public static int Product_BG_1                           = 2131099735;
    public static int Product_BG_2                           = 2131099736;
    public static int Product_BG_3                           = 2131099737;
    public static int Product_BG_4                           = 2131099738;
    public static int Product_BG_5                           = 2131099739;
    public static int Product_BG_6                           = 2131099740;
    public static int Product_Primary                        = 2131099741;
    /**
     * Product_Primary_α50 has an underscore before the alpha, unlike names such as Blackα10.
     * Identifiers must match exactly, so the spelling without the underscore is not declared in
     * this class.
     */
    public static int Product_Primary_α50                    = 2131099742;
    public static int Product_Search_BG                      = 2131099743;
    public static int Product_Search_Bar                     = 2131099744;
    /**
     * Purple523380 and Purple533380 differ by one character and are separate fields, 2131099745
     * and 2131099746. Picking the wrong one silently gives the other id, with no compile error.
     */
    public static int Purple523380                           = 2131099745;
    public static int Purple533380                           = 2131099746;
    public static int Purple633D99                           = 2131099747;
    public static int Purple998BFF                           = 2131099748;
    public static int PurpleDEC6FF                           = 2131099749;
    public static int RedA63838                              = 2131099750;
    public static int RedCB4545                              = 2131099751;
    public static int SkipToSelected_BG                      = 2131099752;
    public static int SkipToUnselected_BG                    = 2131099753;
    /**
     * Names compare character by character, so Text_10, Text_11 and Text_12 sort before Text_2.
     * Text_1 is 2131099754, Text_10 is 2131099755, Text_2 is 2131099758 and Text_9 is 2131099765.
     * The number in a name therefore cannot be turned into an offset from Text_1.
     */
    public static int Text_1                                 = 2131099754;
    public static int Text_10                                = 2131099755;
    public static int Text_11                                = 2131099756;
    public static int Text_12                                = 2131099757;
    public static int Text_2                                 = 2131099758;
    public static int Text_3                                 = 2131099759;
    public static int Text_4                                 = 2131099760;
    public static int Text_5                                 = 2131099761;
    public static int Text_6                                 = 2131099762;
    public static int Text_7                                 = 2131099763;
    public static int Text_8                                 = 2131099764;
    public static int Text_9                                 = 2131099765;
    public static int Text_Link                              = 2131099766;
    /**
     * This White run mixes two-digit and six-digit suffixes. A shorter name that is a prefix of a
     * longer one comes first, so WhiteF0 (2131099778) precedes WhiteF0F1F2 (2131099779).
     */
    public static int WhiteB5                                = 2131099767;
    public static int WhiteC3                                = 2131099768;
    public static int WhiteCACCCC                            = 2131099769;
    public static int WhiteCE                                = 2131099770;
    public static int WhiteD2D4D4                            = 2131099771;
    public static int WhiteD4                                = 2131099772;
    public static int WhiteDD                                = 2131099773;
    public static int WhiteE4                                = 2131099774;
    public static int WhiteE6E8E7                            = 2131099775;
    public static int WhiteEBEDED                            = 2131099776;
    public static int WhiteEE                                = 2131099777;
    public static int WhiteF0                                = 2131099778;
    public static int WhiteF0F1F2                            = 2131099779;
    public static int WhiteF3F5F4                            = 2131099780;
    public static int WhiteF5                                = 2131099781;
    public static int WhiteF5F7F7                            = 2131099782;
    public static int WhiteF8                                = 2131099783;
    public static int WhiteF8F9FA                            = 2131099784;
    public static int WhiteFA                                = 2131099785;
    public static int WhiteFAFBFC                            = 2131099786;
    public static int WhiteFF                                = 2131099787;
    public static int WhiteFFα70                             = 2131099788;
    public static int WhiteFFα80                             = 2131099789;
    public static int Why_Join_BG                            = 2131099790;
    /**
     * YellowFFDF1B, at 2131099791, is the last name that starts with a capital letter.
     */
    public static int YellowFFDF1B                           = 2131099791;
    /**
     * Names starting with a small letter begin here, because every capital letter sorts before
     * every small letter. The id jumps from 2131099791 on the line above to 2131099853, a step of
     * 62, and no field takes the values in between.
     */
    public static int awesomeButtonDefault                   = 2131099853;
    public static int awesomeButtonDisabled                  = 2131099854;
    public static int awesomeButtonPressed                   = 2131099855;
    public static int awesomeButtonTextColorDefault          = 2131099856;
    public static int awesomeButtonTextColorDisabled         = 2131099857;
    public static int awesomeButtonTextColorPressed          = 2131099858;
    public static int awesomeGameSubText                     = 2131099859;
    public static int awesomeGameTitle                       = 2131099860;
    public static int awesomeHeaderText                      = 2131099861;
    public static int awesomeInfoText                        = 2131099862;
    /**
     * The underscore (code point 95) sorts after capital letters (65 to 90) and before small
     * letters. That places awesome_button_text_color, at 2131099863, after awesomeInfoText and not
     * beside awesomeButtonDefault.
     */
    public static int awesome_button_text_color              = 2131099863;
    public static int b365colorPrimaryText                   = 2131099864;
    public static int b365colorPrimaryTextPressed            = 2131099865;
    public static int b365colorPrimaryTextSelected           = 2131099866;
    public static int bet365_buttongrey_ofdialog_v8_text_color_disabled = 2131099871;
    public static int bet365_buttongrey_ofdialog_v8_text_color_enabled = 2131099872;
    public static int bet365_dialog_subtext_v8               = 2131099873;
    public static int bet365green                            = 2131099874;
    public static int bet365yellow                           = 2131099875;
    /**
     * bingoBottomNavBarNormTextColor (2131099876) comes before bingoNavBarPressedTxtColor
     * (2131099877) because B sorts before N. bingoTopNavBarNormTextColor follows at 2131099879.
     */
    public static int bingoBottomNavBarNormTextColor         = 2131099876;
    public static int bingoNavBarPressedTxtColor             = 2131099877;
    public static int bingoNavBarSelectedTxtColor            = 2131099878;
    public static int bingoTopNavBarNormTextColor            = 2131099879;
    /**
     * bonusDialBarSecondaryColor is 2131099881, two above bingoTopNavBarNormTextColor. No field
     * here holds 2131099880.
     */
    public static int bonusDialBarSecondaryColor             = 2131099881;
    public static int bonusDialProgressBarColor              = 2131099882;
    public static int bonusDialogTermsConditionsTextColor    = 2131099883;
    public static int border_highlight                       = 2131099884;
    public static int border_highlight_auth                  = 2131099885;
    /**
     * The five bottomNavBar names take 2131099886 to 2131099890 one apart. They are ordered
     * Background, BorderColor, NormTextColor, PressedTxtColor, SelectedTxtColor purely by
     * spelling.
     */
    public static int bottomNavBarBackground                 = 2131099886;
    public static int bottomNavBarBorderColor                = 2131099887;
    public static int bottomNavBarNormTextColor              = 2131099888;
    public static int bottomNavBarPressedTxtColor            = 2131099889;
    public static int bottomNavBarSelectedTxtColor           = 2131099890;
    /**
     * button_green_text_state_colors is 2131099901, eleven above bottomNavBarSelectedTxtColor.
     * button_text_v8 on the next line is 2131099904, three higher, so even neighbouring names need
     * not have neighbouring ids.
     */
    public static int button_green_text_state_colors         = 2131099901;
    public static int button_text_v8                         = 2131099904;
    /**
     * The categoriesNavBar names reuse the five suffixes of the bottomNavBar names in the same
     * spelling order. They get their own ids, 2131099911 to 2131099915, and share no value with
     * the bottom set.
     */
    public static int categoriesNavBarBackground             = 2131099911;
    public static int categoriesNavBarBorderColor            = 2131099912;
    public static int categoriesNavBarNormTextColor          = 2131099913;
    public static int categoriesNavBarPressedTxtColor        = 2131099914;
    public static int categoriesNavBarSelectedTxtColor       = 2131099915;
    public static int chevronButtonBorder                    = 2131099917;
    public static int chevron_tint                           = 2131099918;
    /**
     * component_loading_dialog_text is 2131099967, a step of 49 from chevron_tint at 2131099918.
     */
    public static int component_loading_dialog_text          = 2131099967;
    public static int darkRed                                = 2131099968;
    public static int darkgreen_button                       = 2131099969;
    public static int darkgreen_button_pressed               = 2131099970;
    public static int defaultAccentTextColor                 = 2131099971;
    public static int defaultAccentTextPressedColor          = 2131099972;
    public static int defaultAccentTextSelectedColor         = 2131099973;
    public static int defaultTextColor                       = 2131099974;
    public static int defaultTextColorDark                   = 2131099975;
    public static int defaultTextColorWhite                  = 2131099976;
    /**
     * dialogFragmentDimBackground is 2131100015, 39 above defaultTextColorWhite at 2131099976.
     * Values keep rising across the change in the higher digits.
     */
    public static int dialogFragmentDimBackground            = 2131100015;
    public static int dialog_current_session_time            = 2131100016;
    public static int dialog_divider                         = 2131100017;
    public static int dialog_text_v8                         = 2131100018;
    public static int dialog_title_v8                        = 2131100019;
    /**
     * dropdown_text_balance_grey is 2131100024, five above dialog_title_v8 at 2131100019.
     */
    public static int dropdown_text_balance_grey             = 2131100024;
    public static int dropdown_text_green                    = 2131100025;
    public static int dropdown_text_title_grey               = 2131100026;
    public static int dropdown_text_username                 = 2131100027;
    public static int editBox_background                     = 2131100028;
    public static int editBox_background_border              = 2131100029;
    public static int elapsedTimeBackgroundColor             = 2131100030;
    public static int elapsedTimeDividerColor                = 2131100031;
    public static int elapsedTimeLinkColorNormal             = 2131100032;
    public static int elapsedTimeSessionBackground           = 2131100033;
    public static int elapsedTimeSessionColor                = 2131100034;
    public static int errorTextRed                           = 2131100035;
    /**
     * footerCodeFiscaleTextColor is 2131100046, eleven above errorTextRed at 2131100035.
     */
    public static int footerCodeFiscaleTextColor             = 2131100046;
    public static int footerHelpLinkNormal                   = 2131100047;
    public static int footerHelpLinkPressed                  = 2131100048;
    public static int footerSocialIconText                   = 2131100049;
    public static int footerTextColor                        = 2131100050;
    public static int footerTextLinkColor                    = 2131100051;
    /**
     * footer_help_link (2131100052) and footerHelpLinkNormal (2131100047) differ in more than case
     * and underscores. They are separate fields with separate ids, and neither is an alias of the
     * other.
     */
    public static int footer_help_link                       = 2131100052;
    /**
     * Names are compared case-sensitively, so freeSpinsActionButtonTextColor (2131100055) comes
     * before freespins365mReelBorder (2131100056): the capital S sorts before the small s.
     */
    public static int freeSpinsActionButtonTextColor         = 2131100055;
    public static int freespins365mReelBorder                = 2131100056;
    public static int freespinsButtonDefault                 = 2131100057;
    public static int freespinsButtonPressed                 = 2131100058;
    public static int gameInfoBackgroundColor                = 2131100059;
    public static int gameInfoCircleBackground               = 2131100060;
    public static int gameInfoGameNameTextColor              = 2131100061;
    public static int gameInfoGradientEndColor               = 2131100062;
    public static int gameInfoGradientStartColor             = 2131100063;
    public static int gameInfoItemText                       = 2131100064;
    public static int gameInfoJackpotTitleTextColor          = 2131100065;
    public static int gameInfoJackpotValueTextColor          = 2131100066;
    public static int gameInfoTopBarBackground               = 2131100067;
    public static int gamePodCopyrightTextColor              = 2131100068;
    public static int gamePodJackpotTextBackground           = 2131100069;
    public static int gamePodJackpotTextOffer                = 2131100070;
    public static int gamePodTextNormal                      = 2131100071;
    public static int gamePodTextSelected                    = 2131100072;
    public static int gamePodTitleColor                      = 2131100073;
    public static int gradientColorsHeaderText_1             = 2131100074;
    public static int gradientColorsHeaderText_2             = 2131100075;
    public static int gradientColorsJackpot_1                = 2131100076;
    public static int gradientColorsJackpot_2                = 2131100077;
    public static int gradientColorsJackpot_3                = 2131100078;
    public static int green_button                           = 2131100079;
    public static int green_button_outline                   = 2131100080;
    public static int green_button_pressed                   = 2131100081;
    /**
     * green_button_pressed_v8 (2131100082) follows green_button_pressed (2131100081) because the
     * shorter name is its prefix. green_button_v8 comes only at 2131100085, after
     * green_button_text_disabled, since t sorts before v.
     */
    public static int green_button_pressed_v8                = 2131100082;
    public static int green_button_text                      = 2131100083;
    public static int green_button_text_disabled             = 2131100084;
    public static int green_button_v8                        = 2131100085;
    /**
     * grey (2131100086) and Grey00 (2131099693) are unrelated fields. Java names are
     * case-sensitive, so the capitalised and lower-case forms never resolve to each other.
     */
    public static int grey                                   = 2131100086;
    public static int grey_button                            = 2131100087;
    public static int grey_button_pressed                    = 2131100088;
    public static int greybutton_text_selector               = 2131100089;
    /**
     * inappbrowserNavbarBackground is 2131100093, four above greybutton_text_selector at
     * 2131100089.
     */
    public static int inappbrowserNavbarBackground           = 2131100093;
    public static int inappbrowserTitleText                  = 2131100094;
    public static int info_icon_tint                         = 2131100095;
    public static int jackpotSliderGamepodBorderColor        = 2131100096;
    public static int jackpotSliderTextColor                 = 2131100097;
    public static int legacyColorAccent                      = 2131100098;
    public static int legacyColorPrimary                     = 2131100099;
    public static int legacyColorPrimaryDark                 = 2131100100;
    /**
     * login_dialog_error, login_dialog_error_background and login_dialog_error_text take
     * 2131100101 to 2131100103. The bare prefix sorts first, then the longer names follow by their
     * next character.
     */
    public static int login_dialog_error                     = 2131100101;
    public static int login_dialog_error_background          = 2131100102;
    public static int login_dialog_error_text               = 2131100103;
    public static int login_dialog_kml_text                  = 2131100104;
    public static int login_dialog_text                      = 2131100105;
    public static int login_dialog_title                     = 2131100106;
    public static int login_grey_button                      = 2131100107;
    public static int login_grey_button_outline              = 2131100108;
    public static int login_grey_button_pressed              = 2131100109;
    /**
     * This block starts at 2131100532, a step of 423 from login_grey_button_pressed at 2131100109.
     * The dark and light blocks each have 29 fields with the same suffixes in the same order. So
     * each light id here equals the matching dark id plus 29: md_theme_dark_background 2131100532
     * pairs with md_theme_light_background 2131100561. That holds only because of how these lines
     * are laid out; no code here relies on it.
     */
    public static int md_theme_dark_background               = 2131100532;
    public static int md_theme_dark_error                    = 2131100533;
    public static int md_theme_dark_errorContainer           = 2131100534;
    public static int md_theme_dark_inverseOnSurface         = 2131100535;
    public static int md_theme_dark_inversePrimary           = 2131100536;
    public static int md_theme_dark_inverseSurface           = 2131100537;
    public static int md_theme_dark_onBackground             = 2131100538;
    public static int md_theme_dark_onError                  = 2131100539;
    public static int md_theme_dark_onErrorContainer         = 2131100540;
    public static int md_theme_dark_onPrimary                = 2131100541;
    public static int md_theme_dark_onPrimaryContainer       = 2131100542;
    public static int md_theme_dark_onSecondary              = 2131100543;
    public static int md_theme_dark_onSecondaryContainer     = 2131100544;
    public static int md_theme_dark_onSurface                = 2131100545;
    public static int md_theme_dark_onSurfaceVariant         = 2131100546;
    public static int md_theme_dark_onTertiary               = 2131100547;
    public static int md_theme_dark_onTertiaryContainer      = 2131100548;
    public static int md_theme_dark_outline                  = 2131100549;
    public static int md_theme_dark_primary                  = 2131100550;
    public static int md_theme_dark_primaryContainer         = 2131100551;
    public static int md_theme_dark_secondary                = 2131100552;
    public static int md_theme_dark_secondaryContainer       = 2131100553;
    public static int md_theme_dark_shadow                   = 2131100554;
    public static int md_theme_dark_surface                  = 2131100555;
    public static int md_theme_dark_surfaceTint              = 2131100556;
    /**
     * md_theme_dark_surfaceTint (2131100556) and md_theme_dark_surfaceTintColor (2131100557) are
     * two distinct fields. The shorter name sorts first as a prefix, and surfaceVariant follows
     * because T sorts before V.
     */
    public static int md_theme_dark_surfaceTintColor         = 2131100557;
    public static int md_theme_dark_surfaceVariant           = 2131100558;
    public static int md_theme_dark_tertiary                 = 2131100559;
    public static int md_theme_dark_tertiaryContainer        = 2131100560;
    /**
     * md_theme_light_background is 2131100561, one above md_theme_dark_tertiaryContainer and 29
     * above md_theme_dark_background. This matches the pairing described at the start of the dark
     * block.
     */
    public static int md_theme_light_background              = 2131100561;
    public static int md_theme_light_error                   = 2131100562;
    public static int md_theme_light_errorContainer          = 2131100563;
    public static int md_theme_light_inverseOnSurface        = 2131100564;
    public static int md_theme_light_inversePrimary          = 2131100565;
    public static int md_theme_light_inverseSurface          = 2131100566;
    public static int md_theme_light_onBackground            = 2131100567;
    public static int md_theme_light_onError                 = 2131100568;
    public static int md_theme_light_onErrorContainer        = 2131100569;
    public static int md_theme_light_onPrimary               = 2131100570;
    public static int md_theme_light_onPrimaryContainer      = 2131100571;
    public static int md_theme_light_onSecondary             = 2131100572;
    public static int md_theme_light_onSecondaryContainer    = 2131100573;
    public static int md_theme_light_onSurface               = 2131100574;
    public static int md_theme_light_onSurfaceVariant        = 2131100575;
    public static int md_theme_light_onTertiary              = 2131100576;
    public static int md_theme_light_onTertiaryContainer     = 2131100577;
    public static int md_theme_light_outline                 = 2131100578;
    public static int md_theme_light_primary                 = 2131100579;
    public static int md_theme_light_primaryContainer        = 2131100580;
    public static int md_theme_light_secondary               = 2131100581;
    public static int md_theme_light_secondaryContainer      = 2131100582;
    public static int md_theme_light_shadow                  = 2131100583;
    public static int md_theme_light_surface                 = 2131100584;
    public static int md_theme_light_surfaceTint             = 2131100585;
    public static int md_theme_light_surfaceTintColor        = 2131100586;
    public static int md_theme_light_surfaceVariant          = 2131100587;
    public static int md_theme_light_tertiary                = 2131100588;
    public static int md_theme_light_tertiaryContainer       = 2131100589;
    /**
     * The membersMenu names start at 2131100590, directly after md_theme_light_tertiaryContainer
     * at 2131100589, with no value skipped.
     */
    public static int membersMenuAltLoginTextColor           = 2131100590;
    public static int membersMenuBackgroundColor             = 2131100591;
    public static int membersMenuBalanceCellBalanceTextColor = 2131100592;
    public static int membersMenuBalanceCellTitleColor       = 2131100593;
    public static int membersMenuBalanceSectionBackgroundColor = 2131100594;
    public static int membersMenuBalancesTopBorder           = 2131100595;
    public static int membersMenuCellTitleTextColor          = 2131100596;
    public static int membersMenuDepositButtonTextColor      = 2131100597;
    public static int membersMenuDepositButtonTextColorSelected = 2131100598;
    public static int membersMenuItemBackgroundColor         = 2131100599;
    public static int membersMenuMessageCounterTextColor     = 2131100600;
    public static int membersMenuMessageNumberColor          = 2131100601;
    public static int membersMenuMyOffersRowDivider          = 2131100602;
    public static int membersMenuPopupInfoTextColor          = 2131100603;
    public static int membersMenuRegulatoryLinksBackgroundColor = 2131100604;
    public static int membersMenuRowBonusTextColor           = 2131100605;
    public static int membersMenuRowBorderColor              = 2131100606;
    public static int membersMenuRowDescriptiveTextColor     = 2131100607;
    public static int membersMenuRowDivider                  = 2131100608;
    public static int membersMenuRowDividerPreferences       = 2131100609;
    public static int membersMenuRowTextColor                = 2131100610;
    public static int membersMenuServicesRowBackgroundColor  = 2131100611;
    public static int membersMenuServicesRowTopBorder        = 2131100612;
    public static int membersMenuTabBackgroundColor          = 2131100613;
    public static int membersMenuTabIndicatorColor           = 2131100614;
    public static int membersMenuTabRowBorder                = 2131100615;
    public static int membersMenuTabTextColor                = 2131100616;
    public static int membersMenuTabTextColorSelected        = 2131100617;
    public static int membersMenuUsernameTextColor           = 2131100618;
    /**
     * membersTabBackgroundCheckedColor (2131100619) comes before members_menu_deposit_button_text
     * because the capital T sorts before the underscore.
     */
    public static int membersTabBackgroundCheckedColor       = 2131100619;
    /**
     * members_menu_deposit_button_text (2131100620) is a different field from
     * membersMenuDepositButtonTextColor (2131100597), despite the similar wording. The two hold
     * different ids.
     */
    public static int members_menu_deposit_button_text       = 2131100620;
    public static int members_tab_textcolor_selector         = 2131100621;
    /**
     * myOffersAvailableButtonAcceptBorderColor is 2131100673, a step of 52 from
     * members_tab_textcolor_selector at 2131100621.
     */
    public static int myOffersAvailableButtonAcceptBorderColor = 2131100673;
    public static int myOffersBackgroundColor                = 2131100674;
    public static int myOffersHeaderTextColor                = 2131100675;
    public static int myOffersProgressBarTextColor           = 2131100676;
    /**
     * Digits may appear anywhere in a Java identifier except first, so myOffersTextColor666 is an
     * ordinary name. Digits sort before capitals, which puts 666, 888 and 999 (2131100677 to
     * 2131100679) ahead of Cancel and TCs.
     */
    public static int myOffersTextColor666                   = 2131100677;
    public static int myOffersTextColor888                   = 2131100678;
    public static int myOffersTextColor999                   = 2131100679;
    public static int myOffersTextColorCancel                = 2131100680;
    public static int myOffersTextColorTCs                   = 2131100681;
    public static int navBarBackground                       = 2131100682;
    public static int navBarLogoUnderline                    = 2131100683;
    public static int navBarText                             = 2131100684;
    public static int navBarTextLogin                        = 2131100685;
    public static int navigationItemTextNormColor            = 2131100686;
    /**
     * pageBackgroundColor is 2131100690, four above navigationItemTextNormColor at 2131100686.
     */
    public static int pageBackgroundColor                    = 2131100690;
    public static int paragraph_link_auth                    = 2131100691;
    public static int passcode_dialog_circle_empty_border    = 2131100692;
    public static int passcode_dialog_circle_full            = 2131100693;
    public static int passcode_dialog_circle_full_border     = 2131100694;
    public static int pin_dialog_circle_empty                = 2131100695;
    public static int pin_dialog_text                        = 2131100696;
    public static int pin_dialog_title                       = 2131100697;
    public static int play_button                            = 2131100698;
    public static int play_button_pressed                    = 2131100699;
    public static int play_button_text                       = 2131100700;
    public static int preGameDialogBackground                = 2131100701;
    public static int preGameDialogBackgroundTransparent     = 2131100702;
    public static int preGameDialogDescriptionTextColor      = 2131100703;
    public static int preGameDialogDividerColor              = 2131100704;
    public static int preGameDialogTermsConditionsBackground = 2131100705;
    public static int preGameDialogTermsConditionsScrollbarColor = 2131100706;
    public static int preGameDialogTermsConditionsTextColor  = 2131100707;
    public static int preGameDialogTextViewEligibleGames     = 2131100708;
    public static int preGameDialogTextViewOfferClaimed      = 2131100709;
    public static int preGameDialogTextViewViewAll           = 2131100710;
    public static int preGameDialogTitleTextColor            = 2131100711;
    /**
     * progressIndicatorBackground is 2131100720, nine above preGameDialogTitleTextColor at
     * 2131100711.
     */
    public static int progressIndicatorBackground            = 2131100720;
    public static int promoHeaderActionButtonText            = 2131100721;
    public static int promoHeaderActionButtonTextPressed     = 2131100722;
    public static int promoHeaderGradientBlackTransparent    = 2131100723;
    public static int promoHeaderGradientEndColor            = 2131100724;
    public static int promoHeaderGradientStartColor          = 2131100725;
    public static int promoHeaderTcText                      = 2131100726;
    public static int promoHeaderTcTextPressed               = 2131100727;
    public static int promoHeaderTitleText                   = 2131100728;
    /**
     * promo_header_action_button_text (2131100729) and promoHeaderActionButtonText (2131100721)
     * are separate fields. The same holds for promo_header_tc_text (2131100730) and
     * promoHeaderTcText (2131100726).
     */
    public static int promo_header_action_button_text        = 2131100729;
    public static int promo_header_tc_text                   = 2131100730;
    /**
     * refresh_button_tint is 2131100732, two above promo_header_tc_text. No field here holds
     * 2131100731.
     */
    public static int refresh_button_tint                    = 2131100732;
    public static int searchFragmentBackground               = 2131100735;
    /**
     * searchNavBarCancelButton (2131100736) comes before searchNavbarBackground (2131100737)
     * because the capital B sorts before the small b. searchNavbarBackgroundRedesign follows at
     * 2131100738, since the shorter name is its prefix.
     */
    public static int searchNavBarCancelButton               = 2131100736;
    public static int searchNavbarBackground                 = 2131100737;
    public static int searchNavbarBackgroundRedesign         = 2131100738;
    public static int searchNavbarBorderBackgroundRedesign   = 2131100739;
    public static int searchNavbarEditTextColor              = 2131100740;
    public static int searchPanelBackground                  = 2131100741;
    public static int searchResultTextColor                  = 2131100742;
    /**
     * seed is 2131100747, five above searchResultTextColor at 2131100742.
     */
    public static int seed                                   = 2131100747;
    public static int semiTransparentOverlayColor            = 2131100748;
    public static int sessionHeaderBackground                = 2131100749;
    public static int sessionHeaderBottomBorder              = 2131100750;
    public static int sessionHeaderRowBackground             = 2131100751;
    public static int sessionHeaderRowBorderBackground       = 2131100752;
    public static int sessionHeaderRowElapsedTime            = 2131100753;
    public static int sessionLimitReachedSubTitle            = 2131100754;
    public static int settings_switch_color_selector         = 2131100755;
    /**
     * The sgp_ names start at 2131100756, directly after settings_switch_color_selector at
     * 2131100755. The character after the underscore is a capital, and every capital sorts before
     * any small letter.
     */
    public static int sgp_Black                              = 2131100756;
    public static int sgp_Blue_1                             = 2131100757;
    public static int sgp_Blue_2                             = 2131100758;
    public static int sgp_Generic_1                          = 2131100759;
    public static int sgp_Generic_2                          = 2131100760;
    public static int sgp_Generic_3                          = 2131100761;
    public static int sgp_Generic_4                          = 2131100762;
    public static int sgp_Green_Tooltip                      = 2131100763;
    public static int sgp_Green_bet365                       = 2131100764;
    /**
     * Character order puts sgp_Green_minus10 (2131100765) before sgp_Green_minus5 (2131100766) and
     * sgp_Green_minus8 (2131100767). The plus names follow the same order at 2131100768 to
     * 2131100770.
     */
    public static int sgp_Green_minus10                      = 2131100765;
    public static int sgp_Green_minus5                       = 2131100766;
    public static int sgp_Green_minus8                       = 2131100767;
    public static int sgp_Green_plus10                       = 2131100768;
    public static int sgp_Green_plus5                        = 2131100769;
    public static int sgp_Green_plus8                        = 2131100770;
    public static int sgp_Grey_11                            = 2131100771;
    public static int sgp_Grey_19                            = 2131100772;
    public static int sgp_Grey_22                            = 2131100773;
    public static int sgp_Grey_26                            = 2131100774;
    public static int sgp_Grey_28                            = 2131100775;
    /**
     * The hex-like suffixes in this run are in lower case, unlike the Grey run above. Since
     * identifiers are case-sensitive, sgp_Grey_2b (2131100776) must be written exactly that way.
     */
    public static int sgp_Grey_2b                            = 2131100776;
    public static int sgp_Grey_2d                            = 2131100777;
    public static int sgp_Grey_30                            = 2131100778;
    public static int sgp_Grey_33                            = 2131100779;
    public static int sgp_Grey_37                            = 2131100780;
    public static int sgp_Grey_3b                            = 2131100781;
    public static int sgp_Grey_40                            = 2131100782;
    public static int sgp_Grey_44                            = 2131100783;
    public static int sgp_Grey_47                            = 2131100784;
    public static int sgp_Grey_50                            = 2131100785;
    public static int sgp_Grey_54                            = 2131100786;
    public static int sgp_Grey_55                            = 2131100787;
    public static int sgp_Grey_5e                            = 2131100788;
    public static int sgp_Grey_66                            = 2131100789;
    public static int sgp_Grey_75                            = 2131100790;
    public static int sgp_Grey_77                            = 2131100791;
    public static int sgp_Grey_88                            = 2131100792;
    public static int sgp_Grey_99                            = 2131100793;
    public static int sgp_Grey_a7                            = 2131100794;
    public static int sgp_Grey_aa                            = 2131100795;
    public static int sgp_Grey_bb                            = 2131100796;
    public static int sgp_Grey_c7                            = 2131100797;
    public static int sgp_Grey_cc                            = 2131100798;
    public static int sgp_Grey_d8                            = 2131100799;
    public static int sgp_Grey_dd                            = 2131100800;
    public static int sgp_Grey_e4                            = 2131100801;
    public static int sgp_Grey_e8                            = 2131100802;
    public static int sgp_Grey_ee                            = 2131100803;
    public static int sgp_Grey_f0                            = 2131100804;
    /**
     * sgp_Jackpot_Ticker is 2131100805, directly after sgp_Grey_f0 at 2131100804, because G sorts
     * before J.
     */
    public static int sgp_Jackpot_Ticker                     = 2131100805;
    public static int sgp_Pod_Promotion_BG                   = 2131100806;
    public static int sgp_Product_Accessible_Tones           = 2131100807;
    public static int sgp_Product_Accordion_Link             = 2131100808;
    /**
     * sgp_Product_BG_1 (2131100809) is a different field from Product_BG_1 (2131099735).
     * sgp_Product_BG_1_CTA (2131100810) sits between sgp_Product_BG_1 and sgp_Product_BG_2 because
     * a name sorts right after its prefix.
     */
    public static int sgp_Product_BG_1                       = 2131100809;
    public static int sgp_Product_BG_1_CTA                   = 2131100810;
    public static int sgp_Product_BG_2                       = 2131100811;
    public static int sgp_Product_BG_3                       = 2131100812;
    public static int sgp_Product_BG_4                       = 2131100813;
    public static int sgp_Product_BG_5                       = 2131100814;
    public static int sgp_Product_BG_6                       = 2131100815;
    public static int sgp_Product_BG_7                       = 2131100816;
    public static int sgp_Product_BG_Hover_1                 = 2131100817;
    public static int sgp_Product_CTA_1                      = 2131100818;
    public static int sgp_Product_CTA_2                      = 2131100819;
    public static int sgp_Product_Light                      = 2131100820;
    public static int sgp_Product_Primary                    = 2131100821;
    public static int sgp_Product_Primary2                   = 2131100822;
    public static int sgp_Product_Primary2_CTA               = 2131100823;
    public static int sgp_Product_Search_Bar                 = 2131100824;
    public static int sgp_Product_Special_Tone               = 2131100825;
    public static int sgp_Product_Special_Tone_2             = 2131100826;
    public static int sgp_Product_Sub_1                      = 2131100827;
    public static int sgp_Product_Sub_2                      = 2131100828;
    public static int sgp_Product_Sub_3                      = 2131100829;
    public static int sgp_Product_Sub_4                      = 2131100830;
    public static int sgp_Product_Sub_5                      = 2131100831;
    /**
     * In the sgp_Red names a leading digit sorts before a capital letter, so sgp_Red_9C
     * (2131100832) comes first and sgp_Red_E8 (2131100835) last.
     */
    public static int sgp_Red_9C                             = 2131100832;
    public static int sgp_Red_B9                             = 2131100833;
    public static int sgp_Red_C8                             = 2131100834;
    public static int sgp_Red_E8                             = 2131100835;
    /**
     * sgp_Special_Green (2131100836) comes before its minus and plus variants as their common
     * prefix. minus10 precedes minus20 by character order, at 2131100837 and 2131100838.
     */
    public static int sgp_Special_Green                      = 2131100836;
    public static int sgp_Special_Green_minus10              = 2131100837;
    public static int sgp_Special_Green_minus20              = 2131100838;
    public static int sgp_Special_Green_plus10               = 2131100839;
    public static int sgp_Special_Green_plus20               = 2131100840;
    public static int sgp_Text_1                             = 2131100841;
    public static int sgp_Text_2                             = 2131100842;
    public static int sgp_Text_3                             = 2131100843;
    public static int sgp_Text_4                             = 2131100844;
    public static int sgp_Text_5                             = 2131100845;
    public static int sgp_White                              = 2131100846;
    public static int sgp_Yellow_bet365                      = 2131100847;
    public static int sgp_Yellow_bet365_CTA                  = 2131100848;
    /**
     * sliderTitle is 2131100850, two above sgp_Yellow_bet365_CTA at 2131100848. No field here
     * holds 2131100849.
     */
    public static int sliderTitle                            = 2131100850;
    public static int splashScreenBackground                 = 2131100851;
    public static int splashScreenButtonDark                 = 2131100852;
    public static int splashScreenButtonLight                = 2131100853;
    public static int splashScreenText                       = 2131100854;
    public static int splash_screen_button_text              = 2131100855;
    public static int switch_regular_text_color              = 2131100856;
    public static int switch_selected_text_color             = 2131100857;
    /**
     * switcherThumb is 2131100864, seven above switch_selected_text_color at 2131100857, even
     * though the two names share the prefix switch.
     */
    public static int switcherThumb                          = 2131100864;
    public static int switcherTrackChecked                   = 2131100865;
    public static int switcherTrackUnchecked                 = 2131100866;
    /**
     * username_dialog_hint_text is 2131100872, six above switcherTrackUnchecked at 2131100866.
     */
    public static int username_dialog_hint_text              = 2131100872;
    public static int username_dialog_text                   = 2131100873;
    public static int username_error_hint_text               = 2131100874;
    public static int videoBackground                        = 2131100877;
    /**
     * win_loss_section_amount is 2131100891, fourteen above videoBackground at 2131100877.
     */
    public static int win_loss_section_amount                = 2131100891;
    public static int win_loss_section_row_header            = 2131100892;
    /**
     * yellow_button (2131100893) is unrelated to YellowFFDF1B (2131099791). Only the case of the
     * first letter separates the lowercase-led block from the uppercase-led one.
     */
    public static int yellow_button                          = 2131100893;
    /**
     * This is the highest id, 2131100894. There are 538 fields spread over the 1247 values from
     * 2131099648 up to here, so the ids are not packed. Every literal is below Integer.MAX_VALUE,
     * 2147483647, leaving 16382753 of headroom. A literal above that maximum would fail to compile
     * as an int.
     */
    public static int yellow_button_pressed                  = 2131100894;
}
