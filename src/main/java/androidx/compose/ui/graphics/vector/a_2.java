/*
 * Holds drawing state: fields of types d_2 and b_2, a screen density, a long starting at zero, and
 * one CanvasScope created with the holder.
 */
package androidx.compose.ui.graphics.vector;

import androidx.compose.ui.graphics.b_2;
import androidx.compose.ui.graphics.d_2;

import drawing.CanvasScope;
import units.ScreenDensity;

import org.jetbrains.annotations.NotNull;

public final class a_2 {
    public d_2 a;
    public b_2 b;
    public ScreenDensity c;
    public long d = 0L;
    @NotNull
    public final CanvasScope e = new CanvasScope();
}
