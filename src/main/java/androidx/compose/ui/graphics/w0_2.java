/*
 * Wraps an int code and names it: 0 is "Miter", 1 is "Round", 2 is "Bevel", and any other value is
 * "Unknown".
 */
package androidx.compose.ui.graphics;

import org.jetbrains.annotations.NotNull;

public final class w0_2 {
    public final int a;

    @NotNull
    public static String a(int value) {
        boolean zero = value == 0;
        // Codes outside 0 to 2, such as -1 or 3, fall through every test and print as "Unknown"
        // instead of failing.
        return zero ? "Miter" : value == 1 ? "Round" : value == 2 ? "Bevel" : "Unknown";
    }

    @Override
    public final boolean equals(Object obj) {
        // Two instances are equal only when their codes match, so new w0_2(2) equals another new
        // w0_2(2); hashCode uses the same int to stay consistent.
        boolean result = false;
        if (obj instanceof w0_2) {
            int i = ((w0_2) obj).a;
            if (this.a == i) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.a);
    }

    public w0_2(int value) {
        this.a = value;
    }

    @Override
    @NotNull
    public final String toString() {
        return a(this.a);
    }
}
