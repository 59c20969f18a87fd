/*
 * A latitude/longitude pair that Gson reads from and writes to the JSON keys "lat" and "long".
 */
package geolocation

import com.google.gson.annotations.SerializedName

data class LatLongCoordinate(
    @SerializedName("lat")
    var lat: Double,

    @SerializedName("long")
    var long: Double,

)
