/*
 * Shows an action's key with whole seconds until it is due; 2500 ms ahead shows as 2.
 */
package tech.solnovia.sdk

private class RelativeActionFormatter(private val actions: Actions): (Action) -> String {
    override fun invoke(action: Action): String {
        val now = actions.currentTimeMillis()
        return "${action.key}: ${(action.value - now)/1000}"
    }
}
