package tech.solnovia.sdk

import kotlinx.serialization.Serializable
import tech.solnovia.dto.CheckRequestType

/**
 * CheckResult class
 *
 * @param status Current status of the request
 * @param nextCheckInterval Period of time until next check request
 * @param nextCheckType Type of data that is expected to be included in the next check request
 * @param jwt Json Web Token with signed check result
 */
@Serializable
data class CheckResult(
    val requestId: String?,
    val status: CheckResponseStatus,
    val errors: List<CheckError>?,
    val nextCheckInterval: Int,
    val nextCheckType: CheckRequestType,
    val jwt: String?
)
