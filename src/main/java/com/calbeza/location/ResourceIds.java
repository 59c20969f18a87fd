/*
 * Integer resource ids grouped by name prefix into location, geoservices and xpoint entries. The
 * class only holds static fields.
 */
package com.calbeza.location;

public final class ResourceIds {
    /**
     * Fields are public static but not final, so any code can reassign an id at run time and later
     * readers see the new value. They are not compile-time constants, so each read fetches the
     * current field.
     */
    public static int location_we_are_checking_your_location = 0x7f120173;
    public static int location_Cancel = 0x7f12015f;
    public static int location_Continue = 0x7f120160;
    public static int location_Error600 = 0x7f120161;
    public static int location_Error602 = 0x7f120162;
    public static int location_Error603 = 0x7f120163;
    public static int location_ErrorCode = 0x7f120164;
    public static int location_Go_to_Settings = 0x7f120165;
    public static int location_OK = 0x7f120166;
    public static int location_TryAgain = 0x7f120167;
    public static int location_UnexpectedError = 0x7f120168;
    public static int location_User_Disabled_Location_Services_Message = 0x7f120169;
    public static int location_blocked_service_message = 0x7f12016a;
    public static int location_blocked_service_title = 0x7f12016b;
    public static int location_blocked_software_message = 0x7f12016c;
    public static int location_blocked_software_title = 0x7f12016d;
    /**
     * Geo services ids come in title and message pairs, each listed title first.
     */
    public static int geoservices_out_of_boundary_title = 0x7f120137;
    public static int geoservices_out_of_boundary_message = 0x7f120136;
    public static int geoservices_unexpected_error_title = 0x7f120139;
    public static int geoservices_unexpected_error_message = 0x7f120138;
    /**
     * XPoint ids also pair titles with messages. Most pairs list the title first, but unconfirm
     * boundary, version threshold and vpn detection list the message first.
     */
    public static int xpoint_blocked_service_title = 0x7f120283;
    public static int xpoint_blocked_service_message = 0x7f120282;
    public static int xpoint_blocked_software_title = 0x7f120285;
    public static int xpoint_blocked_software_message = 0x7f120284;
    public static int xpoint_close_to_border_title = 0x7f120287;
    public static int xpoint_close_to_border_message = 0x7f120286;
    public static int xpoint_device_proxy_title = 0x7f120289;
    public static int xpoint_device_proxy_message = 0x7f120288;
    public static int xpoint_device_tampering_title = 0x7f12028b;
    public static int xpoint_device_tampering_message = 0x7f12028a;
    public static int xpoint_flagged_account_title = 0x7f12028d;
    public static int xpoint_flagged_account_message = 0x7f12028c;
    public static int xpoint_unconfirm_boundary_message = 0x7f12028e;
    public static int xpoint_unconfirm_boundary_title = 0x7f12028f;
    public static int xpoint_version_threshold_message = 0x7f120290;
    public static int xpoint_version_threshold_title = 0x7f120291;
    public static int xpoint_vpn_detection_message = 0x7f120292;
    public static int xpoint_vpn_detection_title = 0x7f120293;

    /**
     * The private constructor stops instantiation, since the class exists only for its static
     * fields.
     */
    private ResourceIds() {}
}
