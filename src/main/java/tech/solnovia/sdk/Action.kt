/*
 * Wraps a named suspend callback with a scheduled time; key and value just mirror name and time.
 */
package tech.solnovia.sdk

internal class Action(
    val name: String,
    val time: Long,
    val callAction: suspend () -> Unit
) {
    val key: String
        get() = name
    val value: Long
        get() = time

    suspend fun run() = callAction()
}
