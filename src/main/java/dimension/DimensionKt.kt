package dimension

import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp

/**
 * The Dp value of a dimension resource, such as a session header style's height.
 */
@Composable
fun toDp(@DimenRes id: Int): Dp = dimensionResource(id)
