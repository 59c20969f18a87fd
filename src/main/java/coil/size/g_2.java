/*
 * Suspending contract whose g delivers an f_2 through the given Continuation.
 */
package coil.size;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface g_2 {
    Object g( @NotNull Continuation<? super f_2> continuation);
}
