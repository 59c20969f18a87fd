package app.check

import kotlinx.serialization.Serializable

/**
 * One cell tower seen by the device. Property names are the serialized keys.
 */
@Serializable
data class CellItem(
    val radioType: String,
    val areaCode: Int,
    val cellCode: Int,
    val signalStrength: Int,
    val rat: String,
    override val timestamp: Long,
    val firstTimestamp: Long,
    val realTimestamp: Long,
    val mcc: String?,
    val mnc: String?,
    val frequency: Int,
    val pci: Int,
) : TimedItem
