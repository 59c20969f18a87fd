/*
 * Holds style resource ids as public static int fields on a class that cannot be instantiated. A
 * value from here is meaningful only where Android expects a style resource, such as a theme or
 * dialog constructor, and resolves to whatever style the installed app holds under that number.
 */
package com.calbeza.orchestrator;

public final class StyleResourceIds {
    private StyleResourceIds() {

    }

    public static int auth_ButtonGreenLink_OfDialog_v8 = 2131952903;

    public static int auth_ButtonGreen_OfDialog = 2131952904;

    public static int auth_ButtonGreen_OfPinDialog = 2131952905;

    public static int auth_Button_OfDialog = 2131952906;

    public static int auth_Button_OfDialog_v8 = 2131952907;

    public static int auth_CheckBox_OfDialog = 2131952908;

    public static int auth_ErrorMessage_LostLoginLink = 2131952909;

    public static int auth_ErrorMessage_Paragraph = 2131952910;

    public static int auth_ErrorMessage_Title = 2131952911;

    public static int auth_LoginButton_OfDialog_v8 = 2131952912;

    public static int auth_TextViewHeader_OfDialog_v8 = 2131952913;

    public static int auth_TextView_OfBtn_v8 = 2131952914;

    public static int auth_TextView_OfDialog_ProblemGamblingHelpline = 2131952915;

    public static int auth_TextView_OfDialog_v8 = 2131952916;

    /**
     * The last value in declaration order; the numbers rise with order but carry no meaning the
     * code depends on.
     */
    public static int auth_b365dialog = 2131952917;
}
