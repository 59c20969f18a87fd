package app.check

import kotlinx.serialization.Serializable

/**
 * Equality covers every field, localId included, so two fixes that differ only in localId stay
 * separate rows in a Set.
 */
@Serializable
data class GpsItem(
    val adId: String,
    val latitudeE6: Int,
    val longitudeE6: Int,
    val accuracy: Float?,
    val provider: String,
    val bearing: Float?,
    val altitude: Double?,
    val altitudeAccuracy: Float?,
    val speed: Float?,
    val speedAccuracy: Float?,
    override val timestamp: Long,
    val localId: Long?
) : TimedItem
