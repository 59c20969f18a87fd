package app.check

import kotlinx.serialization.Serializable

/**
 * Metrics is a List, so order and repeated metric types are kept, unlike the rows Set in Items.
 */
@Serializable
data class MetricRequest(
    val checkRequestId: String,
    val clientInfo: ClientInfo,
    val metrics: List<MetricItem>
)
