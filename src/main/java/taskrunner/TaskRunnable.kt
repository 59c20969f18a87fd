/*
 * Worker loop that repeatedly takes the runner's next task while holding the runner's lock, runs
 * it outside the lock, and exits when none remain. Start, finish and failure durations are logged
 * only when FINE logging is enabled.
 */
package taskrunner

import java.util.logging.Level

class TaskRunnable(
  val runner: TaskRunner
) : Runnable {
  override fun run() {
    while (true) {
      // A null from nextTask ends both the loop and this worker.
      val task = synchronized(runner) {
        runner.nextTask() ?: return
      }

      val queue = task.queue!!
      val loggable = TaskRunner.logger.isLoggable(Level.FINE)
      // -1 means no timing was taken; startNs is read only when loggable is true.
      val startNs = if (loggable) queue.runner.clock.nanoTime() else -1L

      if (loggable) {
        TaskLogger.log(task, queue, "starting")
      }

      var completedNormally = false
      try {
        TaskRunner.runTask(runner, task)
        completedNormally = true
      } catch (e: Throwable) {
        // Hand the remaining work to a fresh runnable before this one fails.
        runner.clock.execute(this)
        throw e
      } finally {
        if (loggable) {
          if (completedNormally) {
            TaskLogger.log(
                task, queue,
                "finished run in ${TaskLogger.formatDuration(queue.runner.clock.nanoTime() - startNs)}")
          } else {
            TaskLogger.log(
                task, queue,
                "failed a run in ${TaskLogger.formatDuration(queue.runner.clock.nanoTime() - startNs)}")
          }
        }
      }
    }
  }
}
