/*
 * Creates named single-thread coroutine dispatchers and random UUID strings.
 */
package tech.solnovia

import java.util.UUID

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.newSingleThreadContext

internal object SchedulerUtils {

    internal fun createScheduler(name: String): ExecutorCoroutineDispatcher {
        // The dispatcher owns a dedicated thread until it is closed.
        return newSingleThreadContext(name)
    }

    @JvmStatic
    fun randomUuid(): String {
        return UUID.randomUUID().toString()
    }
}
