/*
 * Applies a DrawStyle to text paint: FillStyle switches to filled glyphs, while a StrokeStyle
 * draws outlines using its width, miter, join and cap.
 */
package app.text.spans

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import drawing.DrawStyle
import drawing.FillStyle
import drawing.StrokeStyle

class DrawStyleSpan(val drawStyle: DrawStyle) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(tp: TextPaint?) {
        if (tp == null) return
        when (drawStyle) {
            FillStyle -> {
                tp.style = Paint.Style.FILL
            }
            is StrokeStyle -> {
                tp.style = Paint.Style.STROKE
                tp.strokeWidth = drawStyle.width
                tp.strokeMiter = drawStyle.miter
                // Join is stored as an int: 0 miter, 1 round, 2 bevel
                tp.strokeJoin = when (drawStyle.join) {
                    // Any join value other than 1 or 2, including out-of-range ones, falls back to
                    // MITER.
                    2 -> Paint.Join.BEVEL
                    1 -> Paint.Join.ROUND
                    else -> Paint.Join.MITER
                }
                // Cap is stored as an int: 0 butt, 1 round, 2 square
                tp.strokeCap = when (drawStyle.cap) {
                    // Values other than 1 or 2 fall back to BUTT.
                    1 -> Paint.Cap.ROUND
                    2 -> Paint.Cap.SQUARE
                    else -> Paint.Cap.BUTT
                }
                // Clears any path effect left on the paint, so the outline is drawn solid.
                tp.pathEffect = null
            }
        }

    }
}
