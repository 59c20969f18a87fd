/*
 * One shared instance that reports the decal tile mode, as the int 3 from a() and as the Shader
 * enum from b().
 */
package androidx.compose.ui.graphics;

import android.graphics.Shader;

import org.jetbrains.annotations.NotNull;

public final class y0_2 {
    @NotNull
    public static final y0_2 a = new y0_2();

    // Value matching Shader.TileMode.DECAL
    public final int a() {
        return 3;
    }

    @NotNull
    public final Shader.TileMode b() {
        return Shader.TileMode.DECAL;
    }
}
