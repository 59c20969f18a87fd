/*
 * Style that getVerificationBannerStyling returns for CASINO_HEADER; it matches the bingo header
 * style except for its background.
 */
package com.calbeza.component.components.stepup_verification

import com.calbeza.component.ColorResourceIds
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * The background is the platform transparent color resource instead of the Product_BG_1 used by
 * the bingo and games styles; text, button and divider values match bingo.
 */
data class VerificationBannerStylingCasinoHeader(
    override val background: Int = android.R.color.transparent,
    override val headerColor: Int = ColorResourceIds.defaultTextColorWhite,
    override val messageColor: Int = ColorResourceIds.defaultTextColorWhite,
    override val buttonStyle: ButtonStyle = ButtonStyle(
        textColor = ColorResourceIds.Grey00,
        radius = RoundedCornerShape(2.dp),
        backgroundColor = ColorResourceIds.Green28FFBB,
    ),
    override val shouldShowDivider: Boolean = true,
) : StepUpVerificationStyle
