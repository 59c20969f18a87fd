/*
 * Keeps named actions scheduled by time and runs those that are due. execute removes every action
 * whose value is less than one second after now in one map update. It runs the removed actions in
 * ActionComparator order and returns the milliseconds until the earliest action left, or null if
 * none are left.
 */
package tech.solnovia.sdk

import logging.SdkCompanionBase
import tech.solnovia.CasMap

class Actions(val currentTimeMillis: () -> Long) {
    private val actions = CasMap<String, Action>()

    internal fun add(action: Action) = actions.set(action.name, action)

    suspend fun execute(now: Long): Long? {
        var actualActions: List<Action> = emptyList()
        var actionsForLater: List<Action> = emptyList()
        var actionSize = 0
        actions.update { lastValue ->
            val (actual, later) = lastValue.values.partition { action ->
                // everyone before 1 second from current moment
                (action.value - now) < 1000
            }
            actionSize = lastValue.size
            actualActions = actual
            actionsForLater = later
            later.associateBy { it.key }
        }
        val queuedFirst = actualActions.sortedWith(ActionComparator())
        val queued = queuedFirst.joinToString { it.key }
        val qbe =  actionsForLater.joinToString { "${it.key}: ${(it.value - now) / 1000}" }
        logger.d { "Total actions: $actionSize, started now: ${queuedFirst.size} ($queued), " +
                "started later: ${actionsForLater.size} ($qbe)" }
        // A failing action is logged, and the loop goes on with the next one.
        for (action in queuedFirst) {
            // guaranteed to run
            try {
                action.run()
            } catch (ex: Exception) {
                logger.e ("Error on ${action.key}", ex)
            }
        }
        // Uses the clock rather than now, so time spent running actions is subtracted.
        return actions.snapshot().values.minByOrNull { it.value }?.let {
            it.value - currentTimeMillis()
        }
    }

    companion object : SdkCompanionBase()
}
