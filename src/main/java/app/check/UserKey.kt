package app.check

import kotlinx.serialization.Serializable

/**
 * Part of the equality of Items. The nullable fields have no defaults, so their keys must be
 * present when decoding.
 */
@Serializable
data class UserKey(
    val deviceId: String,
    val userId: String,
    val clientBrand: String?,
    val jurisdictionArea: JurisdictionArea?
)
