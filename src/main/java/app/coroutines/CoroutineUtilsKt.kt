/*
 * Runs block with receiver and startedLazily and turns its outcome into a return value. A
 * suspension passes straight through; any other result completes startedLazily and is returned
 * unboxed, rethrown, or reported as a suspension.
 */
package app.coroutines

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.unboxState

fun <T> runUndispatchedOrReturn(
    startedLazily: ScopeCoroutine<T>,
    receiver: ScopeCoroutine<T>,
    block: Function2<ScopeCoroutine<T>, ScopeCoroutine<T>, Any?>
): Any? {
    val rVal = try {
        block(receiver, startedLazily)
    } catch (e: Throwable) {
        // A thrown exception becomes a completion value instead of escaping, so it is still
        // recorded through makeCompletingOnce before being rethrown.
        CompletedExceptionally(e, false)
    }
    when {
        rVal === COROUTINE_SUSPENDED -> return COROUTINE_SUSPENDED
        else -> return startedLazily.makeCompletingOnce(rVal).let { if (it === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED else it }
            .let { if (it is CompletedExceptionally) throw it.cause else it.unboxState() }
    }
}
