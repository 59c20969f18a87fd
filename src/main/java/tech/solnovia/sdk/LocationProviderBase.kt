/*
 * Base class for platform location providers. It decides when to collect data and leaves the
 * collecting to subclasses. updateCoordinates runs fetchCoordinates unless the collector's last
 * update falls inside the cache period. refreshIfStale runs refresh once the provider's own
 * lastCoordinateTime is older than a threshold.
 */
package tech.solnovia.sdk

import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.measureTimedValue
import logging.SdkLogger
import app.check.DeviceInfo
import tech.solnovia.AtomicBox

abstract class LocationProviderBase(
  val platform: String,
  val idType: String,
  val currentTimeMillis: () -> Long
) {
  val collector = DataCollector(currentTimeMillis)
  /**
   * This starts one hour back, so the first refreshIfStale passes for any threshold under an hour.
   */
  val lastCoordinateTime = AtomicBox(currentTimeMillis() - 1.hours.inWholeMilliseconds)
  val pendingCallback = AtomicBox<(() -> Unit)?>(null)

  /**
   * Skips the update while the collected data is younger than [cacheTime], unless [ignoreCache] is set.
   */
  fun updateCoordinates(ignoreCache: Boolean, cacheTime: Duration, metricCollector: MetricCollector) {
    // For example, with a 30 s cacheTime and data stored 10 s ago, the update is skipped. Silent
    // collector updates do not reset this age.
    if (!ignoreCache && collector.currentTimeMillis() - collector.lastUpdateTime.value < cacheTime.inWholeMilliseconds) {
      log.d { "Updating coordinate info ignored" }
      return
    }
    log.d { "Updating coordinate info" }
    val duration = measureTimedValue {
      fetchCoordinates(cacheTime, metricCollector)
    }.duration.inWholeSeconds
    log.d { "Updating coordinate info finished in $duration seconds" }
  }

  fun refreshIfStale(staleThreshold: Duration, ignoreStaleness: Boolean, silent: Boolean, metricCollector: MetricCollector) {
    val now = currentTimeMillis()
    // The time is saved only after refresh returns, and it is the time taken before the refresh
    // began. If refresh throws, the stored time stays as it was.
    if (now - lastCoordinateTime.value > staleThreshold.inWholeMilliseconds || ignoreStaleness) {
      refresh(silent, metricCollector)
      lastCoordinateTime.value = now
    }
  }

  abstract fun getDeviceId(): String?

  abstract fun refresh(silent: Boolean, metricCollector: MetricCollector)

  abstract fun fetchCoordinates(cacheTime: Duration, metricCollector: MetricCollector)

  abstract fun stop()

  abstract fun getStatus(): DeviceInfo

  abstract fun getAppName(): String

  companion object : SdkLogger()
}
