/*
 * Style that getVerificationBannerStyling returns for GAMES_HEADER, with the same Product_BG_1
 * background, button and divider as the bingo style.
 */
package com.calbeza.component.components.stepup_verification

import com.calbeza.component.ColorResourceIds
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * Only this style colors the header Green28FFBB, the same color as the button fill, while the
 * message stays white.
 */
data class VerificationBannerStylingGamesHeader(
    override val background: Int = ColorResourceIds.Product_BG_1,
    override val headerColor: Int = ColorResourceIds.Green28FFBB,
    override val messageColor: Int = ColorResourceIds.defaultTextColorWhite,
    override val buttonStyle: ButtonStyle = ButtonStyle(
        textColor = ColorResourceIds.Grey00,
        radius = RoundedCornerShape(2.dp),
        backgroundColor = ColorResourceIds.Green28FFBB,
    ),
    override val shouldShowDivider: Boolean = true,
) : StepUpVerificationStyle
