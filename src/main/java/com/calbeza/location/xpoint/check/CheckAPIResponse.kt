/*
 * Gson-mapped check result; a missing state defaults to the DENIED value, and geolocationState
 * converts the raw integer.
 */
package com.calbeza.location.xpoint.check

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CheckAPIResponse(
    @SerializedName("state")
    var state: Int = CheckAPIState.DENIED.state,
    @SerializedName("errorCode")
    var errorCode: Int? = null,
    @SerializedName("blockedSoftware")
    var blockedSoftware: String? = null,
    @SerializedName("ttl")
    var expiry: Int? = null
) : Serializable {
    /**
     * Parses on every read, so an unknown state integer throws here.
     */
    val geolocationState: CheckAPIState
        get() = CheckAPIState.parse(state)
}
