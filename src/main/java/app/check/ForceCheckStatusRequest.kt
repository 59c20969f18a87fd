/*
 * Asks for a forced check's status by job id along with client info.
 */
package app.check

import kotlinx.serialization.Serializable

@Serializable
data class ForceCheckStatusRequest(
    val jobId: String,
    val clientInfo: ClientInfo,
)
