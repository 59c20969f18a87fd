package app.check

import kotlinx.serialization.Serializable

/**
 * Nested in UserKey, where it may be null. Equality compares both id and name.
 */
@Serializable
data class JurisdictionArea(
    val id: String,
    val name: String
)
