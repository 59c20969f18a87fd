/*
 * Sets up, on construction, a coroutine scope on a scheduler named for metrics, tied to a
 * SupervisorJob so a failing child does not cancel its siblings.
 */
package tech.solnovia.sdk

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import logging.SdkLogger
import tech.solnovia.SchedulerUtils.createScheduler

class MetricsDispatcher {
  /**
   * Pairs the supervisor job with the scope built on it.
   */
  class ScopeHolder(
    val supervisorJob: CompletableJob,
    val coroutineScope: CoroutineScope
  )
  init {
    val context = createScheduler("xpoint-metrics-thread")
    val supervisorJob = SupervisorJob()
    val dispatcherHolder = AtomicReference<ScopeHolder?>(
      ScopeHolder(supervisorJob, CoroutineScope(context + supervisorJob))
    )
    SdkExceptionHandler()
  }

  companion object : SdkLogger()
}
