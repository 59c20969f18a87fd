/*
 * Holds one position fix tied to a cell, identified by cellType and cellCode, with the provider
 * name and optional motion and accuracy readings. The timestamp is passed to TimedSample as
 * sampleTimestamp.
 */
package positioning

class LocationFix(
    val cellType: Int,
    val cellCode: Int,
    val provider: String,
    timestamp: Long,
    val bearing: Float?,
    val speed: Float?,
    val altitude: Double?,
    val accuracy: Float?,
    val verticalAccuracy: Float?,
    val bearingAccuracy: Float?
) : TimedSample(sampleTimestamp = timestamp), Comparable<LocationFix> {

    /**
     * Sorts by cellType, then by cellCode. For (1, 5) against (1, 9), the first compare gives 0,
     * takeIf turns it into null, and the cellCode compare then decides with a negative result.
     */
    override fun compareTo(other: LocationFix): Int {
        return cellType.compareTo(other.cellType)
            .takeIf { it != 0 }
            ?: cellCode.compareTo(other.cellCode)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationFix) return false
        // TimedSample's equality is checked first, so the inherited sample state also takes part
        // in equality.
        if (!super.equals(other)) return false

        if (cellType != other.cellType) return false
        if (cellCode != other.cellCode) return false
        if (provider != other.provider) return false
        if (bearing != other.bearing) return false
        if (speed != other.speed) return false
        if (altitude != other.altitude) return false
        if (accuracy != other.accuracy) return false
        if (verticalAccuracy != other.verticalAccuracy) return false
        if (bearingAccuracy != other.bearingAccuracy) return false

        return true
    }

    /**
     * Folds in the same fields that equals checks, starting from TimedSample's hash, with null
     * optional values counting as 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + cellType
        result = 31 * result + cellCode
        result = 31 * result + provider.hashCode()
        result = 31 * result + (bearing?.hashCode() ?: 0)
        result = 31 * result + (speed?.hashCode() ?: 0)
        result = 31 * result + (altitude?.hashCode() ?: 0)
        result = 31 * result + (accuracy?.hashCode() ?: 0)
        result = 31 * result + (verticalAccuracy?.hashCode() ?: 0)
        result = 31 * result + (bearingAccuracy?.hashCode() ?: 0)
        return result
    }
}
