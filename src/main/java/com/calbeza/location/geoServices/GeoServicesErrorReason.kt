/*
 * Pairs each geo-service failure kind with a raw string key and with string resources for its
 * title and message. The text is looked up on demand through the Resources passed in.
 */
package com.calbeza.location.geoServices

import android.content.res.Resources
import com.calbeza.location.ResourceIds

enum class GeoServicesErrorReason(val rawValue: String,
                                  val errorTitleId: Int,
                                  val errorMessageId: Int) {
    OutOfBoundary("out_of_boundary_geoservices", ResourceIds.geoservices_out_of_boundary_title, ResourceIds.geoservices_out_of_boundary_message),
    UnexpectedError("unexpected_error_geoservices", ResourceIds.geoservices_unexpected_error_title, ResourceIds.geoservices_unexpected_error_message);

    /**
     * The title is looked up at call time, so it follows the current configuration of the given
     * Resources.
     */
    fun getErrorTitle(resources: Resources): String {
        return resources.getString(errorTitleId)
    }

    fun getErrorMessage(resources: Resources): String {
        return resources.getString(errorMessageId)
    }

}
