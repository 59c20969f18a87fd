/*
 * Produces the stack trace string of an exception's deepest reachable cause, or null when the
 * throwable is null.
 */
package app.logging;

import android.util.Log;

public final class ThrowableUtils {
    private static final int MAX_DEPTH_CAUSE = 10;

    // Follows the cause chain at most ten levels deep
    private static final Throwable getRootCause(Throwable throwable) {
        Throwable cause;
        int i = 0;
        while (true) {
            // For A caused by B caused by C, two steps reach C, whose cause is null, so C is
            // returned; the step counter also ends cause chains that loop back on themselves.
            if ((throwable != null ? throwable.getCause() : null) == null || i >= 10) {
                break;
            }
            if (throwable != null) {
                cause = throwable.getCause();
            } else {
                cause = null;
            }
            throwable = cause;
            i++;
        }
        return throwable;
    }

    public static final String getThrowableStacktrace(Throwable throwable) {
        if (throwable != null) {
            return Log.getStackTraceString(getRootCause(throwable));
        }
        return null;
    }
}
