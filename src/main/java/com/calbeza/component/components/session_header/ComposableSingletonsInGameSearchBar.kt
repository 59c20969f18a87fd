/*
 * Holds four reusable composable lambdas for the in-game search bar, each drawing one icon with a
 * content description: search, clear, previous match and next match. The search icon is tinted
 * white. The other three share one fixed colour value.
 */
package com.calbeza.component.components.session_header

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.calbeza.component.DrawableResources

internal object ComposableSingletonsInGameSearchBarKt {
    internal val lambda_1: @Composable () -> Unit = {
        Icon(painterResource(DrawableResources.search_icon_white), "Search", tint = Color.White)
    }
    internal val lambda_2: @Composable () -> Unit = {
        Icon(painterResource(DrawableResources.casino_header_cross), "Clear", tint = Color(4280876987L))
    }
    internal val lambda_3: @Composable () -> Unit = {
        Icon(painterResource(DrawableResources.up_chevron), "Previous match", tint = Color(4280876987L))
    }
    internal val lambda_4: @Composable () -> Unit = {
        Icon(painterResource(DrawableResources.down_chevron), "Next match", tint = Color(4280876987L))
    }
}
