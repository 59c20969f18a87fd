/*
 * Sets a Paint's blend mode to whatever a_2.a returns for the given int.
 */
package androidx.compose.ui.graphics

import android.graphics.Paint

object a1_2 {
    fun a(paint: Paint, blendMode: Int) {
        paint.setBlendMode(a_2.a(blendMode))
    }
}
