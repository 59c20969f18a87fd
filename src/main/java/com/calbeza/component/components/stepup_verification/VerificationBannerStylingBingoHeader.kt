package com.calbeza.component.components.stepup_verification

import com.calbeza.component.ColorResourceIds
import app.animation.f_2

/**
 * Differs from the casino header only in its Product_BG_1 background, and from the games header
 * only in its white title.
 */
data class VerificationBannerStylingBingoHeader(
    override val background: Int = ColorResourceIds.Product_BG_1,
    override val headerColor: Int = ColorResourceIds.defaultTextColorWhite,
    override val messageColor: Int = ColorResourceIds.defaultTextColorWhite,
    override val buttonStyle: ButtonStyle = ButtonStyle(
        textColor = ColorResourceIds.Grey00,
        radius = f_2.a(2),
        backgroundColor = ColorResourceIds.Green28FFBB,
    ),
    override val shouldShowDivider: Boolean = true,
) : StepUpVerificationStyle
