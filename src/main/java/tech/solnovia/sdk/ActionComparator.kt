/*
 * Orders actions by time, earliest first, and breaks ties with a fixed rank taken from the action
 * name, lower rank first.
 */
package tech.solnovia.sdk

import java.util.Comparator

internal class ActionComparator : Comparator<Action> {
    override fun compare(a: Action, b: Action): Int {
        val timeDiff = (a.time - b.time).toInt()
        return if (timeDiff == 0) {
            // With equal times the ranks decide: at time 100, sendPing (2) against sendInfo (4)
            // gives 2 - 4 = -2, so sendPing sorts first.
            actionPriority(a) - actionPriority(b)
        } else {
            timeDiff
        }
    }

    private fun actionPriority(action: Action) = when (action.name) {
        "sendInfo" -> 4
        "collectInfo" -> 3
        "sendPing" -> 2
        "sendMetrics" -> 100
        "appSend" -> 110
        "checkResultTimeout" -> 0
        "checkConnection" -> 0
        else -> 1
    }
}
