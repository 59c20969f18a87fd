package app.check

import kotlinx.serialization.Serializable
import tech.solnovia.dto.MetricType

/**
 * Each entry pairs one metric type with a Long value.
 */
@Serializable
data class MetricItem(
    val metric: MetricType,
    val value: Long
)
