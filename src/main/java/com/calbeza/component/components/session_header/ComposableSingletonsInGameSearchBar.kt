package com.calbeza.component.components.session_header

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.u_2
import androidx.compose.ui.graphics.w_2
import h0.d_2
import com.calbeza.component.DrawableResources

/**
 * Each icon lambda is built once and held here, so recomposition reuses the same instance.
 */
internal object ComposableSingletonsInGameSearchBarKt {
    internal val lambda_1: @Composable () -> Unit = {
        Icon(d_2.a(DrawableResources.search_icon_white), "Search", tint = u_2.d)
    }
    /**
     * The clear and both match icons share one tint, so change them together.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Icon(d_2.a(DrawableResources.casino_header_cross), "Clear", tint = w_2.c(4280876987L))
    }
    internal val lambda_3: @Composable () -> Unit = {
        Icon(d_2.a(DrawableResources.up_chevron), "Previous match", tint = w_2.c(4280876987L))
    }
    internal val lambda_4: @Composable () -> Unit = {
        Icon(d_2.a(DrawableResources.down_chevron), "Next match", tint = w_2.c(4280876987L))
    }
}
