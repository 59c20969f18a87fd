package app.random

import java.util.Random

/**
 * Thread safe RandomSource which delegates its actual source depending on current thread.
 */
class PerThreadRandomSource : RandomSource() {
    /**
     * Each thread gets its own Random on first access, so no instance is shared.
     */
    private val implStorage = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }
    override val random: Random
        get() = implStorage.get()
}
