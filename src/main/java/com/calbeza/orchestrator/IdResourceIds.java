/*
 * Holds view id values as public static int fields on a class that cannot be instantiated. An id
 * here is useful only to a lookup such as findViewById, which returns null when the current view
 * tree has no view with that number. Some names repeat names in LayoutResourceIds with different
 * numbers, so the two classes cannot be used in place of each other.
 */
package com.calbeza.orchestrator;

public final class IdResourceIds {
    private IdResourceIds() {

    }

    /**
     * LayoutResourceIds also declares auth_div_line with a different value; this field is the one
     * a view lookup needs, not the one an inflater needs.
     */
    public static int auth_div_line = 2131427430;

    public static int auth_title_text = 2131427431;

    public static int auth_webview = 2131427432;

    public static int btnLogin = 2131427472;

    public static int btnLostLogin = 2131427473;

    public static int btnOK = 2131427475;

    public static int chkBoxEye = 2131427556;

    public static int chkBoxKeepMeLoggedIn = 2131427557;

    public static int contentView = 2131427693;

    public static int custom_checkbox_imageview = 2131427709;

    public static int custom_checkbox_text = 2131427710;

    public static int editTxtPassword = 2131427765;

    public static int fab = 2131427840;

    public static int imageView = 2131427973;

    public static int imgViewX = 2131428007;

    public static int inputEditTxt = 2131428023;

    public static int layoutSupplementary = 2131428046;

    public static int lnLayoutLoginContainer = 2131428090;

    public static int lnOuterWrapper = 2131428096;

    public static int loginCloseBtn = 2131428099;

    public static int mainOverlayContainer = 2131428103;

    public static int not_recognised = 2131428236;

    public static int not_recognised_button = 2131428237;

    public static int not_recognised_description = 2131428238;

    public static int not_recognised_message = 2131428239;

    public static int not_recognised_title = 2131428240;

    public static int password_input = 2131428263;

    /**
     * Same duplication as auth_div_line: LayoutResourceIds.problem_gambling_helpline_text is a
     * separate number.
     */
    public static int problem_gambling_helpline_text = 2131428300;

    public static int progressBar = 2131428302;

    public static int progressBarWrapperView = 2131428306;

    public static int rlLayout_LostJoin = 2131428360;

    public static int rlLoading = 2131428361;

    public static int rlOuterWrapper = 2131428362;

    public static int textView = 2131428531;

    public static int textViewStackTrace = 2131428580;

    public static int txtViewLogin = 2131428658;

    public static int txtViewProblemGamblingHelpline = 2131428661;

    public static int txtView_header = 2131428676;

    public static int txtView_txt = 2131428677;

    public static int username_input = 2131428683;

    public static int wrapper_layout = 2131428725;
}
