/*
 * Keeps a map inside an AtomicBox and changes it by copy-on-write: set and remove copy the current
 * map into a new HashMap, edit the copy, and pass it to update. update installs the copy by
 * compare-and-exchange. snapshot returns whichever map was installed last.
 */
package tech.solnovia

internal class CasMap<K, V> {

    internal val state: AtomicBox<Map<K, V>>

    init {
        val initial: Map<K, V> = emptyMap()
        this.state = AtomicBox(
            initial,
        )
    }

    internal fun remove(key: K) {
        update { lastValue ->
            HashMap(lastValue)
                .also {
                    it.remove(key)
                }
        }
    }

    internal operator fun set(key: K, value: V) {
        update { lastValue ->
            HashMap(lastValue)
                .also {
                    it[key] = value
                }
        }
    }

    internal fun snapshot(): Map<K, V> {
        return state.value
    }

    // Retries until the exchange sees the value the update was computed from
    internal fun update(updater: (old: Map<K, V>) -> Map<K, V>) {
        var lastValue = state.value
        var isCompleted = false
        while (!isCompleted) {
            val next = updater(lastValue)
            val exchanged = state.compareAndExchange(lastValue, next)
            // Success is judged by reference identity with the value the update was built from;
            // otherwise the witnessed map seeds the next attempt.
            isCompleted = lastValue === exchanged
            lastValue = exchanged
        }
    }
}
