/*
 * Style that getVerificationBannerStyling returns for VerificationBannerType.BINGO_HEADER.
 */
package com.calbeza.component.components.stepup_verification

import com.calbeza.component.ColorResourceIds
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * White header and message on Product_BG_1, a Grey00-on-Green28FFBB button with 2dp corners, and
 * the divider shown; copy() can override any single value.
 */
data class VerificationBannerStylingBingoHeader(
    override val background: Int = ColorResourceIds.Product_BG_1,
    override val headerColor: Int = ColorResourceIds.defaultTextColorWhite,
    override val messageColor: Int = ColorResourceIds.defaultTextColorWhite,
    override val buttonStyle: ButtonStyle = ButtonStyle(
        textColor = ColorResourceIds.Grey00,
        radius = RoundedCornerShape(2.dp),
        backgroundColor = ColorResourceIds.Green28FFBB,
    ),
    override val shouldShowDivider: Boolean = true,
) : StepUpVerificationStyle
