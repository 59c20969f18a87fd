/*
 * Records how long operations take, adding one item with the elapsed milliseconds for each
 * measurement.
 */
package tech.solnovia.sdk

import app.check.MetricItem
import tech.solnovia.AtomicBox
import tech.solnovia.dto.MetricType

class MetricCollector(private val currentTimeMillis: () -> Long) {
    internal val samples = AtomicBox<List<MetricItem>>(emptyList())

    fun record(metricType: MetricType, startTime: Long) {
        samples.value = samples.value + MetricItem(metricType, currentTimeMillis() - startTime)
    }

    suspend fun <T> measureTime(type: MetricType, function: suspend () -> T): T {
        val start = currentTimeMillis()
        // If function throws, nothing is recorded, since record runs only after it returns.
        val result = function()
        record(type, start)
        return result
    }

}
