/*
 * Renders the window's view tree into a small bitmap covering only a given screen rectangle,
 * optionally floods it with a colour, and blurs the result with the renderscript Toolkit. A
 * scale-then-translate canvas matrix maps the area's top-left corner to the bitmap origin, and the
 * blur radius is capped at 25.
 */
package com.calbeza.component.utilities

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.view.Window
import com.google.android.renderscript.Toolkit

object BlurBitmapFactory {

    fun createBlurredBitmapFromView(
            window: Window,
            color: Int?,
            blurArea: Rect,
            downscaleFactor: Float = 0.1f,
            blurRadius: Int = 12
    ): Bitmap? {

        if(blurArea.width() > 0 && blurArea.height() > 0) {
            // Negative offsets in scaled units: a left edge of 200 at factor 0.1 gives -20.
            val translatedX = blurArea.left * -downscaleFactor
            val translatedY = blurArea.top * -downscaleFactor

            // For example, a 1080-wide area at 0.1 becomes a 108-pixel-wide bitmap, because toInt
            // truncates.
            val scaledWidth = (blurArea.width() * downscaleFactor).toInt()
            val scaledHeight = (blurArea.height() * downscaleFactor).toInt()

            val bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
            bitmap?.let {
                //render 'scaled down' view to canvas
                val canvas = Canvas(it)
                val matrix = Matrix()
                matrix.preScale(downscaleFactor, downscaleFactor)
                // postTranslate applies after the scale, so the offsets must already be scaled.
                matrix.postTranslate(translatedX, translatedY)
                canvas.setMatrix(matrix)
                val rootView = window.peekDecorView().rootView
                try {
                    // Any exception while drawing is ignored, and the partly drawn bitmap is still
                    // blurred.
                    rootView.draw(canvas)
                } catch (ex: Exception) {
                }

                //overlay in custom color
                color?.let {c ->
                    val paint = Paint()
                    paint.color = c
                    paint.style = Paint.Style.FILL
                    // Fills the whole bitmap with the colour over the snapshot; a translucent
                    // colour tints it.
                    canvas.drawPaint(paint)
                }

                //blur
                return Toolkit.blur(it, if (blurRadius > 25) 25 else blurRadius)
            }
        }

        // Reached when the area has zero or negative width or height.
        return null
    }
}
