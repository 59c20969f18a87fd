/*
 * Reports a forced check job's status together with its CheckStatus data and jwt.
 */
package app.check

import kotlinx.serialization.Serializable
import tech.solnovia.sdk.CheckResponseStatus

/**
 * Every field defaults to null, so an empty object decodes.
 */
@Serializable
data class ForceCheckStatusResponse(
    val debugInfo: String? = null,
    val jobId: String? = null,
    val jobStatus: CheckResponseStatus? = null,
    val data: CheckStatus? = null,
    val jwt: String? = null,
)
