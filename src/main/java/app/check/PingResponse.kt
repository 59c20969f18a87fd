package app.check

import kotlinx.serialization.Serializable
import tech.solnovia.dto.CheckRequestType

/**
 * Every field defaults to null, so any key absent from the response still decodes.
 */
@Serializable
data class PingResponse internal constructor(
    val code: CheckRequestType? = null,
    val debugInfo: String? = null,
    val serverTime: Long? = null
)
