package app.check

import kotlinx.serialization.Serializable

/**
 * Answer to a data post; the server may add debug information.
 */
@Serializable
data class ApiResponse(
    val debugInfo: String? = null,
)
