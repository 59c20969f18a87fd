package units

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * The text size that matches this length at the current font scale (as Density.toSp does).
 */
@Composable
fun Dp.toSp(): TextUnit = (value / LocalDensity.current.fontScale).sp

/**
 * This length in whole pixels at the current density (for pixel offsets such as IntOffset).
 */
@Composable
fun toInt(dp: Dp): Int = with(LocalDensity.current) { dp.roundToPx() }
