package com.calbeza.component.components.stepup_verification

import androidx.compose.ui.graphics.o0_2
import com.calbeza.component.ColorResourceIds

/**
 * Only style with the divider off and a green background; its button radius comes from o0_2.a
 * rather than f_2.
 */
data class VerificationBannerStylingMembers(
    override val background: Int = ColorResourceIds.Green28FFBB,
    override val headerColor: Int = ColorResourceIds.Grey44,
    override val messageColor: Int = ColorResourceIds.Grey44,
    override val buttonStyle: ButtonStyle = ButtonStyle(
        textColor = ColorResourceIds.Grey44,
        radius = o0_2.a,
        backgroundColor = ColorResourceIds.Grey44,
    ),
    override val shouldShowDivider: Boolean = false,
) : StepUpVerificationStyle
