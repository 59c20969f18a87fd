package com.calbeza.component.components.prize_drops.views

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.teltara.TeltaRaInfoModalUiData

// Tab 0 shows the prizes, tab 1 shows how to play.
internal fun PrizeDropsInfoTabsLambda(
    tabIndex: MutableState<Int>,
    infoData: TeltaRaInfoModalUiData
): @Composable () -> Unit = {
    Tab(
        selected = tabIndex.value == 0,
        onClick = remember(tabIndex) { SelectPrizesTabAction(tabIndex) },
        modifier = Modifier.padding(18.dp),
        text = PrizesTabTitleLambda(infoData)
    )
    Tab(
        selected = tabIndex.value == 1,
        onClick = remember(tabIndex) { SelectHowToPlayTabAction(tabIndex) },
        modifier = Modifier.padding(18.dp),
        text = HowToPlayTabTitleLambda(infoData)
    )
}
