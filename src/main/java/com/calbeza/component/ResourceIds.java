/*
 * Holds a flat table of int identifiers, one public static field per named style or view
 * appearance, which other code reads by field name. Nothing here computes anything: each field
 * gets its value from its initializer when the class loads, and callers only read it. Because the
 * fields are static but not final, they are not compile-time constants. Readers therefore fetch
 * the current value at run time, and an assignment anywhere would change what every later reader
 * sees. The private constructor means the table is reached only through the class name.
 */
package com.calbeza.component;

/**
 * Declared final and given only a private constructor, so it cannot be subclassed or instantiated
 * from outside; every member is static and needs no object.
 */
public final class ResourceIds {
    /**
     * The first two identifiers differ by one, 2131951624 then 2131951625, and every field in the
     * table holds a different number, so code comparing an incoming identifier against these
     * fields can tell each name apart.
     */
    public static int AppTheme = 2131951624;
    public static int AppTheme_Fullscreen = 2131951625;
    /**
     * Values jump here from 2131951625 to 2131952109 and again before SpinnerTheme, so the table
     * as a whole is not one continuous range; computing one identifier from another by adding an
     * offset only holds inside a run without gaps.
     */
    public static int FreeSpins365m_HeaderCustomStyle = 2131952109;
    public static int FreeSpins365m_TitleCustomStyle = 2131952110;
    public static int SpinnerTheme = 2131952211;
    public static int SwitchTextAppearance = 2131952212;
    /**
     * From here to the end of the class the values form one unbroken run that rises by one per
     * field: awesomeButton holds 2131952918, the next field 2131952919, and the last field,
     * winLossSectionRows, holds 2131953100, giving 183 fields over a span of 182. Names are in
     * character-code order, with capitals sorting before lower case, which is why the capitalised
     * names above come first and why, in this run, values climb with the names.
     */
    public static int awesomeButton = 2131952918;
    public static int b365dialog = 2131952919;
    public static int b365dialog_touchOutCloses = 2131952920;
    public static int bingoBottomNavigationItem = 2131952921;
    public static int bingo_play_button = 2131952922;
    public static int boldButtonGreen_OfDialog_v8 = 2131952923;
    public static int bottomNavigationItem = 2131952924;
    public static int buttonGreenLink_OfDialog_v8 = 2131952925;
    public static int buttonGreen_OfDialog_Auth = 2131952926;
    /**
     * A name that extends another with a suffix, such as buttonGreen_OfDialog_Auth_Pin after
     * buttonGreen_OfDialog_Auth, is a separate field with its own value one higher; reading the
     * shorter name never yields the suffixed one.
     */
    public static int buttonGreen_OfDialog_Auth_Pin = 2131952927;
    public static int buttonGreen_OfDialog_v8 = 2131952928;
    public static int buttonLinkText_OfDialog_Auth = 2131952929;
    public static int button_OfDialog = 2131952930;
    public static int casinoGameInfoPlayButton = 2131952931;
    public static int casinoGameViewPagerPlayButton = 2131952932;
    public static int casinoImageViewBet365Logo = 2131952933;
    public static int casinoSplashScreenContainer = 2131952934;
    public static int categoriesNavBarItem = 2131952935;
    public static int categoriesNavBarItemBase = 2131952936;
    public static int categoriesNavBarItemImageView = 2131952937;
    public static int categoriesNavBarItemText = 2131952938;
    /**
     * Snake-case and camel-case names sit in one sequence; the style of a name does not affect its
     * value, only its position in the order does.
     */
    public static int category_drawer_show_all_button = 2131952939;
    public static int category_drawer_show_selected_button = 2131952940;
    public static int dialogLoading = 2131952941;
    public static int dualDropSliderViewHolderContainer = 2131952942;
    public static int editTextPinBox = 2131952943;
    public static int elapsed_time_link = 2131952944;
    public static int elapsed_time_session_in_game = 2131952945;
    public static int errorPasscode_Dialog_v8 = 2131952946;
    public static int footerContainer = 2131952947;
    public static int footerGreece = 2131952948;
    public static int footerHelpLink = 2131952949;
    public static int footerImageViewBet365Logo = 2131952950;
    public static int footerRegulatedIcon = 2131952951;
    public static int footerRegulatoryIconContainerLinearLayout = 2131952952;
    public static int footerSocialIcon = 2131952953;
    public static int footerSocialIconText = 2131952954;
    public static int footerTxtViewCopyright = 2131952955;
    public static int freeSpinsActionButton = 2131952956;
    public static int freeSpinsClaimedHeaderText = 2131952957;
    /**
     * Several names come in pairs with and without a 365m suffix, for example
     * freeSpinsClaimedHeaderText at 2131952957 and freeSpinsClaimedHeaderText365m at 2131952958;
     * the two values are independent, so code choosing between them must name the field it wants.
     */
    public static int freeSpinsClaimedHeaderText365m = 2131952958;
    public static int freeSpinsClaimedSpinsText = 2131952959;
    public static int freeSpinsClaimedSpinsText365m = 2131952960;
    public static int freeSpinsClaimedTitleText365m = 2131952961;
    public static int freeSpinsGivenAwayText = 2131952962;
    public static int freeSpinsGivenAwayText365m = 2131952963;
    public static int freeSpinsHeaderText = 2131952964;
    public static int freeSpinsHeaderText365m = 2131952965;
    public static int freeSpinsResultFreeSpinsText = 2131952966;
    public static int freeSpinsResultHeaderText = 2131952967;
    public static int freeSpinsResultNumberText = 2131952968;
    public static int freeSpinsResultText = 2131952969;
    public static int freeSpinsResultsAttemptsText = 2131952970;
    public static int freeSpinsResultsNextTryText = 2131952971;
    public static int freeSpinsTermsText = 2131952972;
    public static int freeSpinsTitleText = 2131952973;
    public static int freeSpinsTitleText365m = 2131952974;
    public static int freespinsResultsUseOnText = 2131952975;
    public static int gameInfoCircle = 2131952976;
    public static int gameInfoCirclesGroup = 2131952977;
    public static int gameInfoContainer = 2131952978;
    public static int gameInfoCopyrightText = 2131952979;
    public static int gameInfoHeaderText = 2131952980;
    public static int gameInfoJackpotGroup = 2131952981;
    public static int gameInfoJackpotTitleText = 2131952982;
    public static int gameInfoJackpotValueText = 2131952983;
    public static int gameInfoPlayButton = 2131952984;
    public static int gameInfoPlayButtonSmall = 2131952985;
    public static int gameInfoPlayDemoButton = 2131952986;
    public static int gameInfoProgressBarButtonPlay = 2131952987;
    public static int gamePodJackpot = 2131952988;
    public static int gamingSessionInlineHeaderItem = 2131952989;
    public static int gamingSessionInlineHeaderTimeItem = 2131952990;
    public static int headerTitleOverlapSpacer = 2131952991;
    public static int headerTitleOverlapSpacer365m = 2131952992;
    public static int imageViewBet365Logo = 2131952993;
    public static int imageViewBet365SelectASlotLogo = 2131952994;
    public static int imageViewGamesLogo = 2131952995;
    public static int imageViewNewVersion = 2131952996;
    public static int imageViewSelectASlotLogo = 2131952997;
    public static int imageViewSplashScreen = 2131952998;
    public static int imageViewWarning = 2131952999;
    public static int inGameRegulatoryToastClosingText = 2131953000;
    public static int inGameRegulatoryToastContainer = 2131953001;
    public static int inGameRegulatoryToastHeaderText = 2131953002;
    public static int inGameRegulatoryToastItemDetail = 2131953003;
    public static int inGameRegulatoryToastItemDetailValue = 2131953004;
    public static int incentiveActionButton = 2131953005;
    public static int jackpotSliderViewHolderContainer = 2131953006;
    public static int mainRegulatoryToastClosingText = 2131953007;
    public static int mainRegulatoryToastContainer = 2131953008;
    public static int mainRegulatoryToastHeaderText = 2131953009;
    public static int mainRegulatoryToastItemDetail = 2131953010;
    public static int mainRegulatoryToastItemDetailValue = 2131953011;
    /**
     * The members-menu entries run from 2131953012 to 2131953038, 27 consecutive values, because
     * their shared prefix keeps them adjacent in the sorted order.
     */
    public static int membersMenuAltLoginSwitch = 2131953012;
    public static int membersMenuBalance = 2131953013;
    public static int membersMenuBalanceCell = 2131953014;
    public static int membersMenuBalanceCellTitle = 2131953015;
    public static int membersMenuBalanceCellValue = 2131953016;
    public static int membersMenuBonusText = 2131953017;
    public static int membersMenuCellIcon = 2131953018;
    public static int membersMenuCellIconContainer = 2131953019;
    public static int membersMenuCellTitle = 2131953020;
    public static int membersMenuContainerLayout = 2131953021;
    public static int membersMenuDepositDeposit = 2131953022;
    public static int membersMenuDepositImage = 2131953023;
    public static int membersMenuDepositText = 2131953024;
    public static int membersMenuDynamicCellLayout = 2131953025;
    public static int membersMenuMessagesCellIcon = 2131953026;
    public static int membersMenuMessagesCounterContainer = 2131953027;
    public static int membersMenuMessagesCounterText = 2131953028;
    public static int membersMenuParentLayout = 2131953029;
    public static int membersMenuPopupInfoText = 2131953030;
    public static int membersMenuRefreshBalance = 2131953031;
    public static int membersMenuRegulatoryCellIcon = 2131953032;
    public static int membersMenuTabLayout = 2131953033;
    public static int membersMenuTabParent = 2131953034;
    public static int membersMenuTabText = 2131953035;
    public static int membersMenuUserInfoSection = 2131953036;
    public static int membersMenuUserInfoSectionMain = 2131953037;
    public static int membersMenuUsername = 2131953038;
    public static int myOffersBonusDial = 2131953039;
    public static int myOffersBonusLayout = 2131953040;
    public static int myOffersBonusTicked = 2131953041;
    public static int myOffersBonusTitle = 2131953042;
    public static int myOffersBonusValue = 2131953043;
    public static int myOffersButton = 2131953044;
    public static int myOffersButtonAccept = 2131953045;
    public static int myOffersButtonChevronImage = 2131953046;
    public static int myOffersButtonChevronText = 2131953047;
    public static int myOffersCancelLink = 2131953048;
    public static int myOffersCancellationText = 2131953049;
    public static int myOffersContainer = 2131953050;
    public static int myOffersContainerClaimed = 2131953051;
    public static int myOffersDescription = 2131953052;
    public static int myOffersEligibleGameImageView = 2131953053;
    public static int myOffersExpired = 2131953054;
    public static int myOffersFundsInfoIcon = 2131953055;
    public static int myOffersMenuGamePodsRow = 2131953056;
    public static int myOffersNoOffersTextViewTitle = 2131953057;
    public static int myOffersOfferCompleted = 2131953058;
    public static int myOffersProgressInfo = 2131953059;
    public static int myOffersTCLink = 2131953060;
    public static int myOffersTCSummary = 2131953061;
    public static int myOffersTextViewTitle = 2131953062;
    public static int myOffersViewAll = 2131953063;
    public static int navigationItemImageView = 2131953064;
    public static int navigationItemLinearLayout = 2131953065;
    public static int navigationItemText = 2131953066;
    public static int netPositionInlineHeaderGameTitle = 2131953067;
    public static int netPositionInlineHeaderItem = 2131953068;
    public static int pregameDialogEligibleGameImageView = 2131953069;
    public static int pregameDialogGamePodsRow = 2131953070;
    public static int promoHeaderActionButton = 2131953071;
    public static int promoHeaderGradient = 2131953072;
    public static int promoHeaderGradientGuideline = 2131953073;
    public static int promoHeaderLegalText = 2131953074;
    public static int promoPodGradient = 2131953075;
    public static int roomsHeaderPlayButton = 2131953076;
    public static int roomsPodRoundedButton = 2131953077;
    /**
     * session_dialog_style and sliderTitleStyle keep the same one-step spacing as their
     * neighbours; values follow name order, not whether a name reads as a style or as a view.
     */
    public static int session_dialog_style = 2131953078;
    public static int sliderTitleStyle = 2131953079;
    public static int slotsSpainEditTextInfoMessageStyle = 2131953080;
    public static int splashScreenButton = 2131953081;
    public static int splashScreenContainer = 2131953082;
    public static int splashScreenText = 2131953083;
    public static int splashScreenViewGroupLogos = 2131953084;
    public static int textGreenLink_OfDialog_v8 = 2131953085;
    public static int textView2_OfDialog_v8 = 2131953086;
    public static int textViewCasinoLogo = 2131953087;
    public static int textViewHeader_OfDialog_v8 = 2131953088;
    public static int textViewProblemGamblingHelpline = 2131953089;
    public static int textViewSubHeader2_OfDialog_v8 = 2131953090;
    public static int textViewSubHeader_OfDialog_v8 = 2131953091;
    public static int textView_OfBtn_v8 = 2131953092;
    public static int textView_OfDialog_v8 = 2131953093;
    public static int transparentButton_GreenBorder_OfDialog_v8 = 2131953094;
    public static int winLossSectionContainer = 2131953095;
    public static int winLossSectionRow = 2131953096;
    public static int winLossSectionRowAmount = 2131953097;
    public static int winLossSectionRowBalance = 2131953098;
    public static int winLossSectionRowHeader = 2131953099;
    /**
     * Code that copies one of these numbers elsewhere keeps only the value read at that moment;
     * since the fields are not final, reading the field again is the way to see its current value.
     */
    public static int winLossSectionRows = 2131953100;

    /**
     * Private and empty, it exists only so that no instance can be made; nothing in the class uses
     * instance state.
     */
    private ResourceIds() {
    }
}
