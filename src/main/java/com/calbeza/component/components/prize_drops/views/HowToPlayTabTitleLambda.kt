/*
 * Returns a composable that renders infoData.howToPlayTab.title through RegularWhiteText in bold,
 * for use as a tab's text slot.
 */
package com.calbeza.component.components.prize_drops.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.teltara.TeltaRaInfoModalUiData
import com.calbeza.component.components.prize_drops.views.customviews.RegularWhiteText

internal fun HowToPlayTabTitleLambda(
    infoData: TeltaRaInfoModalUiData
): @Composable () -> Unit = {
    RegularWhiteText(
        text = infoData.howToPlayTab.title,
        fontWeight = FontWeight.Bold
    )
}
