/*
 * Holds a float that starts as NaN and a flag that starts false.
 */
package androidx.compose.ui.graphics.vector;

public final class c_2 {
    public boolean b = false;
    public float a = Float.NaN;
}
