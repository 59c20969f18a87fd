package app.check

import kotlinx.serialization.Serializable

/**
 * Answer to a force-check start: the job id to poll and how many status polls the server allows.
 */
@Serializable
data class StatusResponse(
    val id: String,
    val maxAttempts: Int,
)
