/*
 * Maps the numeric string codes of a Gson-parsed location verdict onto four named states.
 */
package com.calbeza.component.components.geolocationbet365

import com.google.gson.annotations.SerializedName

enum class GeoState {
    @SerializedName("1") INVALID,
    @SerializedName("2") BORDER,
    @SerializedName("3") VALID,
    @SerializedName("4") UNDETERMINED
}
