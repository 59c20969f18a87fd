/*
 * Holds layout resource ids as public static int fields on a class that cannot be instantiated.
 * Passing one to an inflater that finds no matching layout in the installed app raises
 * Resources.NotFoundException.
 */
package com.calbeza.orchestrator;

public final class LayoutResourceIds {
    private LayoutResourceIds() {

    }

    public static int auth_alert = 2131623968;

    public static int auth_circular_loading = 2131623969;

    public static int auth_custom_checkbox = 2131623970;

    /**
     * IdResourceIds declares a field with this name too, but with another number, so the class
     * prefix decides whether a layout or a view id is meant.
     */
    public static int auth_div_line = 2131623971;

    public static int auth_editbox_x_layout = 2131623972;

    public static int auth_loading = 2131623973;

    public static int auth_loading_button_v8 = 2131623974;

    public static int auth_login_dialog_v8 = 2131623975;

    public static int auth_passwordbox_x_layout = 2131623976;

    public static int main_overlay = 2131624152;

    public static int members_webview = 2131624186;

    public static int problem_gambling_helpline_text = 2131624259;

    public static int uncaught_exception_activity_layout = 2131624323;

    public static int uncaught_exception_activity_stacktrace_layout = 2131624324;
}
