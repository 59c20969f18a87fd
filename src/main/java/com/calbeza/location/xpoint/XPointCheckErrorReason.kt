/*
 * Lists the reasons a location check can fail, each pairing a wire string with title and message
 * resource ids. errorCodeToCheckReason turns a numeric error code into a reason. The chosen reason
 * then loads its localized title and message from Android Resources.
 */
package com.calbeza.location.xpoint

import android.content.res.Resources
import com.calbeza.location.ResourceIds

enum class XPointCheckErrorReason(val rawValue: String,
                                   val errorTitleId: Int,
                                   val errorMessageId: Int) {

    UnconfirmBoundary("unconfirm_boundary", ResourceIds.xpoint_unconfirm_boundary_title, ResourceIds.xpoint_unconfirm_boundary_message),
    OutOfBoundary("out_of_boundary", ResourceIds.geoservices_out_of_boundary_title, ResourceIds.geoservices_out_of_boundary_message),
    BlockedService("blocked_service", ResourceIds.xpoint_blocked_service_title, ResourceIds.xpoint_blocked_service_message),
    BlockedSoftware("blocked_software", ResourceIds.xpoint_blocked_software_title, ResourceIds.xpoint_blocked_software_message),
    FlaggedAccount("flagged_account", ResourceIds.xpoint_flagged_account_title, ResourceIds.xpoint_flagged_account_message),
    CloseToBorder("close_to_border", ResourceIds.xpoint_close_to_border_title, ResourceIds.xpoint_close_to_border_message),
    VersionThreshold("version_threshold", ResourceIds.xpoint_version_threshold_title, ResourceIds.xpoint_version_threshold_message),
    VPNDetection("vpn_detection", ResourceIds.xpoint_vpn_detection_title, ResourceIds.xpoint_vpn_detection_message),
    DeviceTampering("device_tampering", ResourceIds.xpoint_device_tampering_title, ResourceIds.xpoint_device_tampering_message),
    DeviceProxy("device_proxy", ResourceIds.xpoint_device_proxy_title, ResourceIds.xpoint_device_proxy_message);

    companion object {
        // Maps XPoint error codes to check reasons; unknown codes fall back to OutOfBoundary.
        fun errorCodeToCheckReason(value: Int): XPointCheckErrorReason {
            return when (value) {
                4000 -> UnconfirmBoundary
                4001 -> OutOfBoundary
                4003 -> FlaggedAccount
                3000 -> CloseToBorder
                3001 -> VersionThreshold
                3002 -> VPNDetection
                3003 -> BlockedSoftware
                // Two codes share one reason: both 3004 and 3006 yield DeviceTampering. An
                // unlisted code such as 4002 reaches else.
                3004,
                3006 -> DeviceTampering
                3005 -> DeviceProxy
                else -> OutOfBoundary
            }
        }
    }

    /**
     * Loads the message template and replaces every literal "{0}" with argument, case-sensitively;
     * e.g. "Blocked {0}" with "AppX" gives "Blocked AppX". A null argument returns the template
     * untouched.
     */
    fun getErrorMessage(resources: Resources, argument: String?): String {
        val message = resources.getString(this.errorMessageId)
        return argument?.let { message.replace("{0}", it, false) } ?: message
    }

    /**
     * The title needs no substitution, so it is returned straight from its resource id.
     */
    fun getErrorTitle(resources: Resources): String {
        return resources.getString(this.errorTitleId)
    }
}
