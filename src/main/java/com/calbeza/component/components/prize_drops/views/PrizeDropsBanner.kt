/*
 * Builds the prize-drop promotion banner in Jetpack Compose: a countdown, heading texts, the
 * remaining prize total, a horizontal row of game tiles and optional terms. TeltaRaBannerContainer
 * collects two state flows from PrizeDropsViewModel and hands their current values to
 * TeltaRaBanner, so each new emission recomposes the banner. TeltaRaBanner keeps the displayable
 * item in remembered state, falls back to the provider's item when it is given null, and draws
 * nothing if neither exists. Each game tile is a GamePodRow, which loads its image from a URL
 * built on cdnUrl and builds a game-info event message when tapped.
 */
package com.calbeza.component.components.prize_drops.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.calbeza.component.AppDepComponent
import com.calbeza.component.R
import com.calbeza.component.components.gameinfo.UIEventMessage
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.components.prize_drops.views.customviews.BasicCountdownTimer
import com.calbeza.component.components.prize_drops.views.customviews.BoldGreenText
import com.calbeza.component.components.prize_drops.views.customviews.BoldWhiteText
import com.calbeza.component.components.prize_drops.views.customviews.TeltaRaTermsAndConditions
import com.calbeza.component.components.prize_drops.views.customviews.PrizesAvailable
import com.calbeza.component.components.prize_drops.views.customviews.RegularWhiteText
import com.calbeza.component.uiEvents.UIEventMessageType
import app.ui.util.withCommas
import app.teltara.PrizeDropsBannerDisplayableItem
import app.teltara.PrizeDropsPrizeUpdateUiData
import app.teltara.PrizeDropsTermsAndConditionsUiData

/**
 * Renders the banner with fixed sample data for the IDE preview. The tiles come from the separate
 * gameList argument, which is empty here, so the row stays blank even though the sample item lists
 * four games.
 */
@Preview
@Composable
fun MiniBannerPreview(){
    TeltaRaBanner(
        bannerDisplayableItem = PrizeDropsBannerDisplayableItem(
        endsInText = "Ends in: 45:44",
        expiresIn = 6,
        title = "Prize Drop",
        subtitle = "Play now...",
        prizesTitle = "Prize Title",
        amount = 10569,
        gamesGridTitle = "Games Title",
        gamesSliderList = listOf(
            GameDictionary(),
            GameDictionary(),
            GameDictionary(),
            GameDictionary()),
        termsAndConditions = PrizeDropsTermsAndConditionsUiData(
            text = "Opt in required. Play eligible slot games to win. +\nEarn one additional Free Spin for every day further £10 staked, +\nup to 100 Free Spins. Promo runs from 00:00 GMT until 23:59 GMT +\non 3rd, 10th, 17th and 24th  September 2024. Games restriction are T&C apply.", link = "", linkText = "T&C apply."
            ),
    ),
        prizeDropsPrizeAvailable = PrizeDropsPrizeUpdateUiData(endDate = 1738076400000, totalPrizeRemaining = 12345),
        gameList = emptyList(),
    )
}

@Composable
fun TeltaRaBannerContainer(
    prizeDropsViewModel: PrizeDropsViewModel,
) {
    // collectAsState with no initial value reads each flow's current value and recomposes this
    // function whenever either flow emits.
    val prizesAvailable by prizeDropsViewModel.prizesAvailableData.collectAsState()
    val prizeDropsBannerDisplayableItem by prizeDropsViewModel.bannerDisplayableItem.collectAsState()
    // The tile list is taken from the same item as the other texts, with an empty list in place of
    // a null one, so the row and the texts always match one snapshot.
    TeltaRaBanner(
        bannerDisplayableItem =  prizeDropsBannerDisplayableItem,
        prizeDropsPrizeAvailable = prizesAvailable,
        gameList = prizeDropsBannerDisplayableItem.gamesSliderList ?: listOf(),
    )
}

@Composable
fun TeltaRaBanner(
    bannerDisplayableItem: PrizeDropsBannerDisplayableItem? = null,
    prizeDropsPrizeAvailable: PrizeDropsPrizeUpdateUiData,
    gameList: List<GameDictionary>,
) {
    // Keyed on the argument, so a different item passed on a later recomposition replaces the
    // kept one. A null argument falls back to the provider's item.
    val bannerDisplayableItem = remember(bannerDisplayableItem) { mutableStateOf(bannerDisplayableItem ?: AppDepComponent.componentDep.teltaRaProvider?.prizeDropsBannerDisplayableItem) }
    // Width reported by the prize amount text, used to size the shadow beneath it
    var amountOfPrizesViewWidth by remember { mutableStateOf(0) }

    // If both the argument and the provider's item are null, the let block is skipped and the
    // banner takes no space at all.
    bannerDisplayableItem.value?.let{
        val topPadding = dimensionResource(R.dimen.prize_drops_banner_top_padding)
        // Height is capped at 1300dp, and the background image is cropped to fill whatever height
        // the content gives, centred on the banner.
        Column(modifier = Modifier
            .wrapContentHeight()
            .heightIn(0.dp, 1300.dp)
            .paint(
                painterResource(R.drawable.prize_drops_banner_background),

            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
        )
            .padding(top = topPadding, bottom = 10.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The countdown takes its end time from the prize update data, not from the item's
            // expiresIn. A null end date is passed on as 0.
            val endDate = prizeDropsPrizeAvailable.endDate
            val endsInText = bannerDisplayableItem.value?.endsInText ?: ""
            val hoursText = bannerDisplayableItem.value?.hoursText ?: ""
            val minutesText = bannerDisplayableItem.value?.minutesText ?: ""
            // Null label texts become empty strings, so the timer always gets non-null text.
            BasicCountdownTimer(expiresIn = endDate ?: 0, endsInText = endsInText , hoursText = hoursText , minutesText = minutesText, fontSize = dimensionResource(R.dimen.prize_drops_ends_in_size), modifier = Modifier.padding(top = 15.dp))
            BoldGreenText(
                text = bannerDisplayableItem.value?.title ?: "",
                fontSize = dimensionResource(R.dimen.prize_drops_title_size),
                lineHeight = dimensionResource(R.dimen.prize_drops_title_size),
                modifier = Modifier.padding(top = 59.dp)
            )
            RegularWhiteText(bannerDisplayableItem.value?.subtitle ?: "", modifier = Modifier.fillMaxWidth().padding(top = 15.dp), fontSize = dimensionResource(R.dimen.prize_drops_sub_title_size))
            // offset moves the drawn header down 20dp without changing the space it takes in the
            // layout, while the padding does add 18dp above it.
            PrizesAvailable(text = bannerDisplayableItem.value?.prizesTitle ?: "", modifier = Modifier.offset(y = 20.dp).padding(top = 18.dp) , fontSize = dimensionResource(R.dimen.prize_drops_prize_header_size))
            // This inner column draws the circles image behind the prize amount, anchored at the
            // top centre and cropped, and is itself moved down 20dp by offset.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .wrapContentHeight()
                    .paint(
                        painterResource(R.drawable.prize_drops_circles),
                        alignment = Alignment.TopCenter,
                        contentScale = ContentScale.Crop,
                    )
                    .offset(y = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Box draws its children in order, so the shadow added first sits beneath the
                // amount text, and both are pinned to the bottom centre.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .wrapContentHeight(),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    // On the first pass the width is still 0. The text's callback below then
                    // stores its real width, and that state change recomposes the shadow at the
                    // right size.
                    AmountBottomShadow(amountOfPrizesViewWidth, offset = -15)
                    // A null prize total shows as empty text. The trailing lambda receives the
                    // width the text reports and writes it to amountOfPrizesViewWidth.
                    BoldWhiteText(modifier = Modifier.fillMaxWidth().padding(top = 86.dp, bottom = 45.dp), text = prizeDropsPrizeAvailable.totalPrizeRemaining?.withCommas() ?: "", fontSize = dimensionResource(R.dimen.prize_drops_prize_size), lineHeight = dimensionResource(R.dimen.prize_drops_prize_size)) {
                        amountOfPrizesViewWidth = it
                    }
                }
            }
            RegularWhiteText(
                text = bannerDisplayableItem.value?.gamesGridTitle ?: "",
                fontSize = dimensionResource(R.dimen.prize_drops_games_header_size),
                modifier = Modifier.padding(top = 18.dp)
            )

            // LazyRow composes only the tiles that are on screen. The 10dp content padding adds to
            // each tile's own 5dp side padding, giving 15dp at each end of the row.
            LazyRow(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(horizontal = 10.dp)) {
                items(gameList) { gameDictionary ->
                    GamePodRow(gameDictionary = gameDictionary)
                }
            }

            // The terms block is composed only when the item carries terms, and no space is left
            // for it otherwise.
            bannerDisplayableItem.value?.termsAndConditions?.let {
                TeltaRaTermsAndConditions(termsAndConditions = it, modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 5.dp, end = 5.dp).padding(top = 13.dp))
            }
        }
    }
}

/**
 * Draws one fixed-size game tile that loads its image and builds a game-info event when tapped.
 * The tile is 100dp square, and RoundedCornerShape(25) is a percentage, so each corner gets a
 * radius of 25% of 100dp, which is 25dp.
 */
@Composable
fun GamePodRow(
    gameDictionary: GameDictionary,
) {
    val shape = RoundedCornerShape(25)
    Surface(
        modifier = Modifier
            .padding(start = 5.dp, top = 15.dp, end = 5.dp, bottom = 10.dp)
            .width(100.dp)
            .height(100.dp),
        shape = shape,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().clickable {
                // If gameInfoProvider is null, the safe call passes null as the bundle, so the
                // message is still built with the GAME_INFO_SHOW type.
                UIEventMessage(
                    UIEventMessageType.GAME_INFO_SHOW,
                    AppDepComponent.componentDep.gameInfoProvider?.getBundle(
                        gameDictionary = gameDictionary,
                    ),
                )
            },
        ) {
             // The image URL is plain concatenation of cdnUrl and sgpImagePath with no separator
             // added, so the two values must join into a full URL by themselves. The game name
             // doubles as the accessibility description.
             AsyncImage(
                model = AppDepComponent.componentDep.clientConstantsInterface.cdnUrl + gameDictionary.sgpImagePath,
                contentDescription = gameDictionary.gameName,
                modifier = Modifier.fillMaxHeight(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}
