/*
 * Exposes one static SharedState, created at class initialization, for all callers to share.
 */
package app.shared;

import org.jetbrains.annotations.NotNull;
import state.SharedState;

public final class SharedHolder {
  @NotNull public static final SharedState shared = new SharedState();
}
