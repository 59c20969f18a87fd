package app.check

import kotlinx.serialization.Serializable

/**
 * One wifi access point seen by a scan. Property names are the serialized keys.
 */
@Serializable
data class WifiItem(
    val radioType: String,
    val macAddress: String,
    val connected: Boolean,
    val ssid: String,
    val frequency: Int,
    val signalStrength: Int,
    val channelWidth: Int,
    val centerFreq0: Int,
    val centerFreq1: Int,
    val venueName: String?,
    val secondaryTimestamp: Long,
    val operatorName: String?,
    val friendlyName: String?,
    override val timestamp: Long,
    val firstTimestamp: Long,
) : TimedItem
