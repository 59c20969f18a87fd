/*
 * Renders horizontally scrolling strips of game tiles with Compose. A multi-row grid and a single
 * row both hand each GameDictionary to GamePodRow. GamePodRow draws a tappable rounded card
 * showing an image loaded from the CDN, with a title box beneath it. A tap passes the bundle from
 * the shared gameInfoProvider to the caller's callback, or null when no provider is set. The title
 * color depends on whether the bingo app is enabled.
 */
package com.calbeza.component.composables

import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.DimenResourceIds
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.components.rooms.BingoRoomsHelper
import units.toSp

/**
 * Height in dp given to each grid row; the grid's total height is this times rowsCount, so the
 * default of 2 rows gives 338dp.
 */
private const val singleGameRowHeight = 169

@Composable
fun GamePodMultiRowSlider(
    rowsCount: Int = 2,
    gamesSliderList: List<GameDictionary>,
    onGamePodTapped: (Bundle?) -> Unit,
) {
    // A horizontal grid fills column by column, so with 2 rows items 0 and 1 stack in the first
    // column. The negative spacing pulls rows 30dp closer, cutting into the top and bottom padding
    // each GamePodRow adds.
    LazyHorizontalGrid(
        rows = GridCells.Fixed(rowsCount),
        modifier = Modifier
            .fillMaxWidth()
            .height((rowsCount * singleGameRowHeight).dp),
        contentPadding = PaddingValues(0.dp),
        verticalArrangement = Arrangement.spacedBy((-30).dp)
    ) {
        // Items are built by index, and each index reads the list directly.
        items(gamesSliderList.size) { index ->
            GamePodRow(gameDictionary = gamesSliderList[index], onGamePodTapped)
        }
    }
}
@Composable
fun GamePodRow(gameDictionary: GameDictionary, onGamePodTapped: (Bundle?) -> Unit) {
    // Only the start side gets horizontal padding, so neighbouring tiles are spaced 8dp apart with
    // no doubled gap.
    Column(modifier = Modifier.padding(start = 8.dp, top = 15.dp, end = 0.dp, bottom = 10.dp)) {
        Card(
            modifier = Modifier.height(100.dp),
            shape = RoundedCornerShape(25)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable {
                        // The provider is looked up at tap time, not at composition; if it is
                        // null, the callback receives a null bundle.
                        onGamePodTapped(AppDepComponent.componentDep.gameInfoProvider?.getBundle(gameDictionary))
                    }
            ) {
                // The URL is plain string concatenation of cdnUrl and sgpImagePath, so any
                // separating slash must come from one of them. Crop scaling fills the card and
                // trims the overflow.
                AsyncImage(
                    model = AppDepComponent.componentDep.clientConstantsInterface.cdnUrl + gameDictionary.sgpImagePath,
                    contentDescription = gameDictionary.gameName,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        }
        // A null game name becomes an empty title, so the title box still takes its space and
        // tiles stay aligned.
        GamePodTitle(gameDictionary.gameName ?: "")
    }
}
@Composable
fun GamePodSlider(
    gamesSliderList: List<GameDictionary>,
    onGamePodTapped: (Bundle?) -> Unit,
) {
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(start = 2.dp)
    ) {
        // This uses the list overload of items, unlike the index-based grid.
        items(gamesSliderList) { game ->
            GamePodRow(game, onGamePodTapped)
        }
    }
}

@Composable
fun GamePodTitle(title: String) {

    val paddingSide = dimensionResource(id = DimenResourceIds.game_pod_title_text_padding_side)

    // The box size comes entirely from dimension resources, so long names stay within a fixed-size
    // area and are centered inside it.
    Box(
        modifier = Modifier
            .height(dimensionResource(id = DimenResourceIds.game_pod_title_height))
            .width(dimensionResource(id = DimenResourceIds.game_pod_width))
            .padding(horizontal = paddingSide)
    ) {
        // White text is used when the bingo app is enabled; otherwise the normal game-pod text
        // color is used.
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.Center),
            color = if(BingoRoomsHelper.isBingoAppEnabled()) colorResource(id = ColorResourceIds.WhiteFF) else colorResource(id = ColorResourceIds.gamePodTextNormal),
            fontSize = dimensionResource(id = DimenResourceIds.game_pod_title_text_size).toSp(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }

}
