package app.text.spans

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.r0_2
import geometry.Size
import maths.FloatMath
import ranges.RangeMath

/**
 * alpha becomes a 0..255 paint alpha. A NaN alpha leaves the paint alpha as it was.
 */
class ShaderBrushSpan(val shaderBrush: r0_2, val alpha: Float) : CharacterStyle(), UpdateAppearance {

    // Size is needed for the brush.
    var size: Size = Size.Unspecified

    override fun updateDrawState(textPaint: TextPaint) {
        if (!alpha.isNaN()) {
            // Values are clamped to 0..1 first. For example, alpha 0.4 gives 255 * 0.4 = 102.
            textPaint.alpha = FloatMath.roundToInt(255 * RangeMath.coerceIn(alpha, 0f, 1f))
        }
        // Without a known size no shader is set. The alpha above still applies.
        if (size == Size.Unspecified) {
            return
        }

        var localShader: Shader

        val cached = cachedShader

        // Reuse the cached shader while the size is unchanged
        if (cached != null && cached.first == size) {
            localShader = cached.second
        } else {
            localShader = shaderBrush.b(size)
        }

        textPaint.shader = localShader

        // The pair is stored on every call, so a later call with the same size reuses this shader.
        cachedShader = Pair(size, localShader)
    }

    // Last created shader together with the size it was created for
    var cachedShader: Pair<Size, Shader>? = null
}
