package app.check

/**
 * A collected item that carries the time it was seen, in epoch milliseconds.
 */
interface TimedItem {
    val timestamp: Long
}
