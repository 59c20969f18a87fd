/*
 * An immutable value holding one location fix as submitted to the delegate. The timestamp is in
 * seconds held as UInt, and toString prints the value under the label Location365.
 */
package app.location

import app.positioning.PositionSource

data class LocationData(
    val latitude: Double,
    val longitude: Double,
    val altitude : Double,
    val countryCode: String,
    val stateCode: String,
    val speed: Float,
    val locationSource: PositionSource,
    val timestamp: UInt) { override fun toString(): String {
        return "Location365(latitude=$latitude, longitude=$longitude, altitude=$altitude, " +
            "countryCode=$countryCode, stateCode=$stateCode, speed=$speed, " +
            "locationSource=$locationSource, timestamp=$timestamp)"
    }
}
