/*
 * Holds string resource ids as public static int fields on a class that cannot be instantiated.
 * The text is not here: a lookup such as Context.getString(int) given one of these values returns
 * the text the installed app holds under that number, for the device's current locale, or throws
 * Resources.NotFoundException when none exists. Names are used exactly as declared, including
 * mixed case and digits, so a typo is a compile error rather than a wrong string.
 */
package com.calbeza.orchestrator;

public final class StringResourceIds {
    /**
     * Private and empty, so the class serves only as a holder for its static fields.
     */
    private StringResourceIds() {

    }

    public static int app_scheme = 2131886127;

    public static int association_editor = 2131886129;

    public static int auth_All_stored_fingerprints_will_be_able_to_access_your_account = 2131886130;

    public static int auth_Create_Passcode = 2131886131;

    public static int auth_Create_your_4digit_passcode = 2131886132;

    public static int auth_Fingerprint = 2131886133;

    public static int auth_Fingerprint_Continue = 2131886134;

    public static int auth_Fingerprint_Not_now = 2131886135;

    public static int auth_Fingerprint_log_in_is_not_currently_available = 2131886136;

    public static int auth_Fingerprint_log_in_is_now_enabled = 2131886137;

    public static int auth_Fingerprint_log_in_was_unsuccessful = 2131886138;

    public static int auth_Forgot_Passcode = 2131886139;

    public static int auth_Forgotten = 2131886140;

    public static int auth_Incorrect_Passcode = 2131886141;

    /**
     * These are separate ids, not one formatted string; nothing here picks between them by count,
     * so any such choice is made by whoever reads them.
     */
    public static int auth_Incorrect_Passcode_1_attempt_left = 2131886142;

    public static int auth_Incorrect_Passcode_2_attempts_left = 2131886143;

    public static int auth_Log_In_Using_Password = 2131886144;

    public static int auth_Log_in_faster_using_a_4_digit_passcode = 2131886145;

    public static int auth_Log_in_faster_using_your_fingerprint = 2131886146;

    public static int auth_Log_in_using_your_4Digit_Passcode = 2131886147;

    public static int auth_Log_in_with_password = 2131886148;

    public static int auth_Next = 2131886149;

    public static int auth_No_Thanks = 2131886150;

    public static int auth_Not_Now = 2131886151;

    public static int auth_OK = 2131886152;

    public static int auth_Passcode_login_is_currently_unavailable = 2131886153;

    public static int auth_Passcode_set_up_failed = 2131886154;

    public static int auth_Passcodes_did_not_match = 2131886155;

    public static int auth_Please_choose_a_stronger_passcode = 2131886156;

    public static int auth_Please_login_using_your_username_and_password = 2131886157;

    public static int auth_Please_reenter_passcode = 2131886158;

    public static int auth_Please_try_again = 2131886159;

    public static int auth_Remind_me_later = 2131886160;

    public static int auth_There_has_been_a_problem_setting_up_your_passcode = 2131886161;

    public static int auth_There_was_a_problem_setting_up_your_fingerprint = 2131886162;

    public static int auth_Try_Again = 2131886163;

    public static int auth_Use_fingerprint = 2131886164;

    public static int auth_Use_your_fingerprint_to_log_in = 2131886165;

    public static int auth_You_can_also_turn_this_on_from_the_Account_Menu = 2131886166;

    public static int auth_You_can_use_it_to_log_in_next_time = 2131886167;

    public static int auth_You_need_to_log_in_to_set_a_new_passcode = 2131886168;

    public static int auth_Your_4Digit_Passcode_Is_Now_Set = 2131886169;

    public static int auth_alert_auth_failed_button = 2131886170;

    public static int auth_alert_auth_failed_message = 2131886171;

    public static int auth_alert_auth_failed_title = 2131886172;

    /**
     * Values skip numbers here, from 2131886173 to 2131886176 and again before 2131886180, so ids
     * cannot be computed from a neighbour by adding one.
     */
    public static int auth_auto_login = 2131886173;

    public static int auth_enable_fingerprint = 2131886176;

    public static int auth_enabling_fingerprint = 2131886177;

    public static int auth_enabling_passcode = 2131886178;

    /**
     * LayoutResourceIds also declares auth_loading with a different number; this one resolves to
     * text, the other to a layout, and using the wrong class compiles but fails or misbehaves at
     * lookup.
     */
    public static int auth_loading = 2131886180;

    public static int auth_login = 2131886181;

    public static int auth_login_close = 2131886182;

    public static int auth_login_hint_password = 2131886183;

    public static int auth_login_hint_username = 2131886184;

    public static int auth_login_keep_me_logged_in = 2131886185;

    public static int auth_login_log_in = 2131886186;

    public static int auth_login_lost_login = 2131886187;

    public static int auth_login_must_be_over_21_years = 2131886188;

    public static int auth_login_passwords_are_case_sensitive = 2131886189;

    public static int auth_login_supplementary_link = 2131886190;

    public static int auth_login_supplementary_text = 2131886191;

    public static int auth_login_unable_to_log_you_in = 2131886192;

    public static int auth_login_unsuccessful = 2131886193;

    public static int auth_login_unsuccessful_description = 2131886194;

    public static int auth_login_unsuccessful_message = 2131886195;

    public static int auth_login_your_details_werent_recognised = 2131886196;

    public static int auth_lost_login = 2131886197;

    public static int childsupport_dialog_text = 2131886238;

    public static int childsupport_dialog_title = 2131886239;

    public static int clear_text = 2131886241;

    /**
     * The deeplink_host_ fields are separate resource ids like the rest; the host text itself
     * lives in the app's resources, not in these fields.
     */
    public static int deeplink_host_featured = 2131886282;

    public static int deeplink_host_games = 2131886283;

    public static int deeplink_host_members = 2131886284;

    public static int deeplink_host_offers = 2131886285;

    public static int shortcut_search = 2131886671;

    public static int toggle_password_visibility = 2131886696;
}
