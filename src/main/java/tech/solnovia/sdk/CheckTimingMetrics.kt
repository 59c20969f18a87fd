/*
 * Collects timing metrics for a check and packages them into a MetricRequest. Callers set
 * startTime before recordCompletion and add durations to attemptTimes, and both recordCompletion
 * and buildResult append to the same metrics list.
 */
package tech.solnovia.sdk

import app.check.ClientInfo
import app.check.MetricItem
import app.check.MetricRequest
import tech.solnovia.dto.MetricType

public class CheckTimingMetrics(val currentTimeMillis: () -> Long) {
  public var startTime: Long? = null
  public var firstCheckStart: Long? = null
  public var lastCheckTime: Long? = null
  public val attemptTimes = mutableListOf<Long>()
  public val metrics = mutableListOf<MetricItem>()

  public fun buildResult(
    checkRequestId: String,
    clientInfo: ClientInfo,
    metrics: List<MetricItem>
  ): MetricRequest {
    // The attempt count and average are added only when at least one attempt was recorded; for
    // example, 100, 200 and 300 ms give 3 and 200. The passed metrics are added under the same
    // condition, and each call appends again.
    if (attemptTimes.isNotEmpty()) {
      this.metrics += MetricItem(
        MetricType.NUM_OF_ATTEMPTS,
        attemptTimes.size.toLong()
      )
      this.metrics += MetricItem(
        MetricType.AVERAGE_FORCE_RESULT_TIME,
        attemptTimes.average().toLong()
      )
      this.metrics += metrics
    }

    return MetricRequest(
      checkRequestId = checkRequestId,
      clientInfo = clientInfo,
      metrics = this.metrics
    )
  }

  /**
   * Throws if startTime was never set. The parameter, not the field of the same name, decides
   * whether TIME_TO_FIRST_CHECK is added.
   */
  public fun recordCompletion(firstCheckStart: Long?) {
    metrics += MetricItem(MetricType.FULL_TIME, currentTimeMillis() - requireNotNull(startTime))
    if (firstCheckStart != null) {
      metrics += MetricItem(
        MetricType.TIME_TO_FIRST_CHECK,
        currentTimeMillis() - firstCheckStart
      )
    }
  }
}
