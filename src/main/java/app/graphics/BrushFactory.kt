/*
 * Converts a ComplexColorCompat into a Compose Brush. A shader becomes a ShaderBrush and otherwise
 * the color becomes a SolidColor. It returns null when there is no shader and the color is 0.
 */
package app.graphics

import androidx.core.content.res.ComplexColorCompat
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.Color

object BrushFactory {
    fun toBrush(shaderOrColor: ComplexColorCompat): Brush? {
        return shaderOrColor
            .takeIf { it.shader != null || it.color != 0 }
            ?.let {
                shaderOrColor.shader
                    ?.let(::ShaderBrush)
                    ?: SolidColor(Color(shaderOrColor.color))
            }
    }
}
