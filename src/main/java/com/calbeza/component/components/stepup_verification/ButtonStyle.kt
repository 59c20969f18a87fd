/*
 * Groups a button's text color resource, shape and background color resource.
 */
package com.calbeza.component.components.stepup_verification

import androidx.annotation.ColorRes
import androidx.compose.ui.graphics.Shape

data class ButtonStyle(
    @ColorRes val textColor: Int,
    val radius: Shape,
    @ColorRes val backgroundColor: Int
)
