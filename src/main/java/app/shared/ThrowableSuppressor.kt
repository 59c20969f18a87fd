package app.shared

import java.lang.reflect.Method

/**
 * Adds an exception as suppressed to a cause through reflection,
 * when Throwable.addSuppressed is available at runtime.
 */
open class ThrowableSuppressor {
    /**
     * Does nothing when addSuppressed was not found at runtime.
     */
    open fun suppressWith(cause: Throwable, exception: Throwable) {
        @Suppress("ThrowableNotThrown")
        SuppressedMethodCache.addSuppressedMethod?.invoke(cause, exception)
    }

    /**
     * The reflective lookup runs once, when this object is first used.
     */
    object SuppressedMethodCache {
        @JvmField
        val addSuppressedMethod: Method?

        init {
            val throwableMethods = Throwable::class.java.methods
            addSuppressedMethod = throwableMethods.find {
                // Only the overload taking exactly one Throwable parameter matches.
                it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
            }
            throwableMethods.find { it.name == "getSuppressed" }
        }
    }
}
