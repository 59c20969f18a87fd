/*
 * Holds the serialized outcome of a check: its errors, request id, status, the wait and type for
 * the next check, and an optional jwt.
 */
package app.check

import kotlinx.serialization.Serializable
import tech.solnovia.dto.CheckRequestType
import tech.solnovia.sdk.CheckError
import tech.solnovia.sdk.CheckResponseStatus

@Serializable
data class CheckStatus(
    val errors: List<CheckError>,
    val requestId: String,
    val status: CheckResponseStatus,
    val nextCheckInterval: Int,
    val nextCheckType: CheckRequestType,
    val debugInfo: String? = null,
    val jwt: String?,
) {
    /**
     * Builds a denied result with a zero next-check interval and no jwt, while debugInfo stays
     * null by its default.
     */
    constructor(
        errors: List<CheckError>,
        requestId: String,
        nextCheckType: CheckRequestType,
    ) : this(
        errors = errors,
        requestId = requestId,
        status = CheckResponseStatus.DENIED,
        nextCheckInterval = 0,
        nextCheckType = nextCheckType,
        jwt = null,
    )
}
