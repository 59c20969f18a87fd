/*
 * Records one Wi-Fi scan result, holding SSID, BSSID, channel layout, signal and optional venue,
 * operator and friendly names, on top of TimedSample. A nested mapper converts it to a WifiItem.
 * Equality and hashing put both timestamps into five-minute buckets before comparing fields, while
 * ordering uses sampleTimestamp and then timestamp.
 */
package positioning

import app.check.WifiItem
import java.util.concurrent.TimeUnit

class WifiSample : TimedSample, Comparable<WifiSample> {
    val ssid: String
    val bssid: String
    val frequency: Int

    val rssi: Int
    /**
     * A second time value kept apart from the inherited sampleTimestamp, which the mapper sends
     * out as secondaryTimestamp.
     */
    val timestamp: Long
    val connected: Boolean

    val channelWidth: Int
    val centerFreq0: Int
    val centerFreq1: Int

    val venueName: String?
    val operatorName: String?
    val friendlyName: String?

    companion object {
        // Five minutes in milliseconds, 300000, used as the bucket size by equals and hashCode.
        val windowMillis = TimeUnit.MILLISECONDS.convert(5, TimeUnit.MINUTES)

        val CURRENT_VERSION: Int = 0

        // with(WifiSampleMapper) brings the member extension convert into scope, which is needed
        // to call it from outside the mapper.
        fun convert(sample: WifiSample): WifiItem = with(WifiSampleMapper) { sample.convert() }
    }

    /**
     * Short form for a sample treated as connected, with no channel layout (width and both centre
     * frequencies 0) and no names.
     */
    constructor(
        ssid: String,
        bssid: String,
        frequency: Int,
        rssi: Int,
        timestamp: Long
    ) : this(
            ssid = ssid,
            bssid = bssid,
            frequency = frequency,
            rssi = rssi,
            timestamp = timestamp,
            connected = true,
            channelWidth = 0,
            centerFreq0 = 0,
            centerFreq1 = 0,
            venueName = null,
            operatorName = null,
            friendlyName = null
        )

    /**
     * TimedSample's state is set by its no-argument constructor, not from the timestamp argument.
     */
    constructor(
        ssid: String,
        bssid: String,
        frequency: Int,
        rssi: Int,
        timestamp: Long,
        connected: Boolean,
        channelWidth: Int,
        centerFreq0: Int,
        centerFreq1: Int,
        venueName: String?,
        operatorName: String?,
        friendlyName: String?
    ) : super() {
        this.ssid = ssid
        this.bssid = bssid
        this.frequency = frequency
        this.rssi = rssi
        this.timestamp = timestamp
        this.connected = connected
        this.channelWidth = channelWidth
        this.centerFreq0 = centerFreq0
        this.centerFreq1 = centerFreq1
        this.venueName = venueName
        this.operatorName = operatorName
        this.friendlyName = friendlyName
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WifiSample) return false

        // Samples in different five-minute buckets are never equal. A sampleTimestamp of 299999
        // falls in bucket 0 and 300000 falls in bucket 1, so two samples 1 ms apart can differ.
        if ((sampleTimestamp / windowMillis) != (other.sampleTimestamp / windowMillis)) return false
        if ((timestamp / windowMillis) != (other.timestamp / windowMillis)) return false

        if (ssid != other.ssid) return false
        if (bssid != other.bssid) return false
        if (frequency != other.frequency) return false
        if (rssi != other.rssi) return false
        if (timestamp != other.timestamp) return false
        if (connected != other.connected) return false
        if (channelWidth != other.channelWidth) return false
        if (centerFreq0 != other.centerFreq0) return false
        if (centerFreq1 != other.centerFreq1) return false
        if (venueName != other.venueName) return false
        if (operatorName != other.operatorName) return false
        if (friendlyName != other.friendlyName) return false

        return true
    }

    /**
     * Hashes the same bucket values and fields that equals compares, in the same order, so equal
     * samples always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (sampleTimestamp / windowMillis).hashCode()
        result = 31 * result + (timestamp / windowMillis).hashCode()
        result = 31 * result + ssid.hashCode()
        result = 31 * result + bssid.hashCode()
        result = 31 * result + frequency
        result = 31 * result + rssi
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + connected.hashCode()
        result = 31 * result + channelWidth
        result = 31 * result + centerFreq0
        result = 31 * result + centerFreq1
        result = 31 * result + (venueName?.hashCode() ?: 0)
        result = 31 * result + (operatorName?.hashCode() ?: 0)
        result = 31 * result + (friendlyName?.hashCode() ?: 0)
        return result
    }

    /**
     * Orders by sampleTimestamp, smallest first, and breaks ties with the secondary timestamp.
     * Samples equal in both compare as 0 even when other fields differ.
     */
    override operator fun compareTo(other: WifiSample): Int {
        return sampleTimestamp.compareTo(other.sampleTimestamp)
            .takeIf { it != 0 }
            ?: timestamp.compareTo(other.timestamp)
    }

    /**
     * Copies fields under new names: bssid becomes macAddress, rssi becomes signalStrength,
     * timestamp becomes secondaryTimestamp, and sampleTimestamp becomes the item's timestamp.
     */
    object WifiSampleMapper {
        fun WifiSample.convert(): WifiItem {
            return WifiItem (radioType = "", macAddress = this.bssid, connected = this.connected, ssid = this.ssid, frequency = this.frequency, signalStrength = this.rssi,
                channelWidth = this.channelWidth, centerFreq0 = this.centerFreq0, centerFreq1 = this.centerFreq1, venueName = this.venueName, secondaryTimestamp = this.timestamp,
                operatorName = this.operatorName, friendlyName = this.friendlyName, timestamp = this.sampleTimestamp, firstTimestamp = this.firstTimestamp)
        }
    }
}
