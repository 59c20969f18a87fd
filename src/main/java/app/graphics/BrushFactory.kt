package app.graphics

import app.res.ShaderOrColor
import androidx.compose.ui.graphics.o_2
import androidx.compose.ui.graphics.p_2
import androidx.compose.ui.graphics.u0_2
import androidx.compose.ui.graphics.w_2

object BrushFactory {
    /**
     * Null when there is neither a shader nor a nonzero color; a shader takes precedence over the
     * color.
     */
    fun toBrush(shaderOrColor: ShaderOrColor): o_2? {
        return shaderOrColor
            .takeIf { it.shader != null || it.color != 0 }
            ?.let {
                shaderOrColor.shader
                    ?.let(::p_2)
                    ?: u0_2(w_2.b(shaderOrColor.color))
            }
    }
}
