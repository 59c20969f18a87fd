package com.calbeza.component.components.stepup_verification

import androidx.compose.ui.graphics.RectangleShape
import com.calbeza.component.ColorResourceIds

/**
 * Only style with the divider off and a green background; its button radius comes from RectangleShape
 * rather than a rounded corner shape.
 */
data class VerificationBannerStylingMembers(
    override val background: Int = ColorResourceIds.Green28FFBB,
    override val headerColor: Int = ColorResourceIds.Grey44,
    override val messageColor: Int = ColorResourceIds.Grey44,
    override val buttonStyle: ButtonStyle = ButtonStyle(
        textColor = ColorResourceIds.Grey44,
        radius = RectangleShape,
        backgroundColor = ColorResourceIds.Grey44,
    ),
    override val shouldShowDivider: Boolean = false,
) : StepUpVerificationStyle
