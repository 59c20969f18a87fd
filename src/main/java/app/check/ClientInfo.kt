/*
 * Describes the calling client for a check: its session, request, user and device ids, system and
 * device details, and optional context.
 */
package app.check

import kotlinx.serialization.Serializable
import tech.solnovia.dto.CheckPhase
import tech.solnovia.dto.CheckRequestType

/**
 * Nests SystemInfo and DeviceInfo, so both must also be serializable types.
 */
@Serializable
data class ClientInfo(
    val sessionId: String,
    val requestId: String,
    val userId: String,
    val deviceId: String,
    val systemInfo: SystemInfo,
    val deviceInfo: DeviceInfo,
    val clientBrand: String?,
    val customData: String?,
    val requestType: CheckRequestType?,
    val checkPhase: CheckPhase?,
    val initialRequestId: String?,
    val jurisdictionArea: JurisdictionArea?,
)
