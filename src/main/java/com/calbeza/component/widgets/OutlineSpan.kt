package com.calbeza.component.widgets

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.text.style.ReplacementSpan

/**
 * Allows the application of an outline and fill to text
 * This is done by drawing the text twice - first the outline, and then the fill
 */
class OutlineSpan (
    private val strokeColor : Int,
    private val strokeWidth : Float,
    var outlineShader : Shader? = null
) : ReplacementSpan() {

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {

        // Copying the paint's font metrics keeps the line height the same as text without the
        // span.
        if (fm != null && paint.fontMetricsInt != null) {
            fm.bottom = paint.fontMetricsInt.bottom
            fm.top = paint.fontMetricsInt.top
            fm.ascent = paint.fontMetricsInt.ascent
            fm.descent = paint.fontMetricsInt.descent
            fm.leading = paint.fontMetricsInt.leading
        }

        return paint.measureText(text.toString().substring(start until end)).toInt()
    }

    override fun draw(canvas : Canvas, text : CharSequence, start : Int, end : Int,
                      adjustedX : Float, top : Int, y : Int, bottom : Int, paint : Paint)
    {
        // Print the path around
        val color = paint.color
        // The colour and shader are saved so the fill pass can restore them after the stroke.
        val shader = paint.shader

        paint.apply {
            this.color = strokeColor
            style = Paint.Style.STROKE
            this.strokeWidth = this@OutlineSpan.strokeWidth
            // With a null outlineShader, the stroke is drawn in plain strokeColor.
            this.shader = outlineShader
        }

        // The stroke is centred on the glyph edges. The fill drawn next covers its inner half, so
        // only the outer half shows as the outline.
        canvas.drawText(text, start, end, adjustedX, y.toFloat(), paint)

        // Then draw the fill over it
        paint.apply {
            this.color = color
            style = Paint.Style.FILL
            this.shader = shader
        }

        canvas.drawText(text, start, end, adjustedX, y.toFloat(), paint)
    }
}
