package com.calbeza.component.components.stepup_verification

import com.calbeza.component.ColorResourceIds
import app.animation.f_2

/**
 * Transparent background lets whatever sits behind the banner show through; every other field
 * matches the bingo header style.
 */
data class VerificationBannerStylingCasinoHeader(
    override val background: Int = android.R.color.transparent,
    override val headerColor: Int = ColorResourceIds.defaultTextColorWhite,
    override val messageColor: Int = ColorResourceIds.defaultTextColorWhite,
    override val buttonStyle: ButtonStyle = ButtonStyle(
        textColor = ColorResourceIds.Grey00,
        radius = f_2.a(2),
        backgroundColor = ColorResourceIds.Green28FFBB,
    ),
    override val shouldShowDivider: Boolean = true,
) : StepUpVerificationStyle
