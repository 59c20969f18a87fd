/*
 * Builds a live-game banner in Compose: a background video with a horizontal carousel of game pods
 * laid over it. IxvaRenContainer collects the view model's displayable item and hands it to
 * IxvaRen, which stacks the video under LiveGameCarousel. The carousel gets its page count from
 * gamesSliderList and renders one LiveGamePod per page, passing each the banner's
 * backgroundVideoUrl. The page in focus is scaled up, bordered and has its name raised. Tapping a
 * pod posts a GAME_INFO_SHOW event for its game.
 */
@file:JvmName("IxvaRenKt")

package com.calbeza.component.components.live_game_banner.views

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer

import com.calbeza.component.AppDepComponent
import com.calbeza.component.R
import com.calbeza.component.composables.M3U8VideoView
import com.calbeza.component.components.gameinfo.UIEventMessage as GameInfoEventMessage
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.uiEvents.UIEventMessageType

import units.toSp

import ixvaRen.IxvaRenViewModel

/**
 * Pages are a fixed 200 dp wide, with 90 dp of content padding on each side and 20 dp between
 * them, so the neighbouring pods show at the edges of the focused one.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LiveGameCarousel(displayableItem: IxvaRenDisplayableItem) {
    // The page count lambda is read by the pager, so a null list yields zero pages and pageContent
    // never calls get on a null list; four games give pages 0 to 3.
    val pagerState: PagerState = rememberPagerState { displayableItem.gamesSliderList?.size ?: 0 }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(Alignment.Bottom)
            .padding(
                top = 40.dp,
                bottom = dimensionResource(R.dimen.live_games_slider_bottom_padding)
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(start = 90.dp, end = 90.dp),
            pageSize = PageSize.Fixed(200.dp),
            pageSpacing = 20.dp,
            pageContent = { page ->
                // The page in focus is drawn slightly larger than its neighbours
                val scale = if (page == pagerState.currentPage) 1.1f else 1f
                LiveGamePod(displayableItem.gamesSliderList?.get(page), displayableItem.backgroundVideoUrl ?: "", scale, page == pagerState.currentPage)
            }
        )
    }
}

/**
 * A null gameDictionary draws nothing, though the player is still created. A null isSelected is
 * treated as false by both the border check and the name padding.
 */
@Composable
fun LiveGamePod(
    gameDictionary: GameDictionary?, liveVideoUrl: String, scale: Float, isSelected: Boolean? = false,
) {
    val context = LocalContext.current
    // The player is remembered per context, so it is rebuilt only when the context changes. Every
    // pod owns a player separate from the banner's.
    val exoPlayer = remember(context) { ExoPlayer.Builder(context).build() }

    val greenColor = colorResource(R.color.Green28FFBB)
    val yellowColor = colorResource(R.color.YellowFFDF1B)

    val sideSize = dimensionResource(R.dimen.live_games_pod_side_size)
    val cornerRadius = dimensionResource(R.dimen.live_games_pod_corner_radius)

    gameDictionary?.let {
        // The scale only affects drawing and not layout, so at 1.1 the focused pod overflows its
        // measured sideSize by 5% on each side rather than pushing its neighbours.
        Card(
            modifier = Modifier
                .scale(scale)
                .width(sideSize)
                .height(sideSize)
                .drawBehind {
                    // The colours alternate yellow, green, yellow, green along a diagonal that
                    // runs from the bottom-left corner (0, height) to the top-right corner (width,
                    // 0).
                    val colors = listOf(yellowColor, greenColor, yellowColor, greenColor)
                    val brush = Brush.linearGradient(
                        colors = colors,
                        start = Offset(0.0f, size.height),
                        end = Offset(size.width, 0.0f)
                    )
                    // The path uses the same cornerRadius as the Card shape, converted to pixels,
                    // so the stroke follows the card's rounded corners.
                    val path = Path()
                    path.addRoundRect(
                        RoundRect(
                            rect = Rect(0f, 0f, size.width, size.height),
                            cornerRadius = CornerRadius(cornerRadius.toPx(), cornerRadius.toPx())
                        )
                    )

                    // Gradient border is drawn only around the selected pod
                    if (isSelected == true) {
                        // A stroke is centred on its path, so clipping to the same path keeps only
                        // the inner half. The 2 dp stroke therefore shows as about 1 dp just
                        // inside the card edge.
                        clipPath(path) {
                            drawPath(
                                path = path,
                                brush = brush,
                                style = Stroke(width = 2.dp.toPx())
                            )
                        }
                    }
                },
            shape = RoundedCornerShape(cornerRadius),
            elevation = 5.dp
        ) {
            // The click handler uses it, the non-null GameDictionary from let, so the event always
            // refers to this pod's game.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // When gameInfoProvider is null, the safe call passes null as the event
                        // payload instead of a bundle.
                        GameInfoEventMessage.invoke(
                            UIEventMessageType.GAME_INFO_SHOW,
                            AppDepComponent.componentDep.gameInfoProvider?.getBundle(it)
                        )
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // matchParentSize makes the video take the Box's size without taking part in its
                // measurement, and the name composed after it is drawn on top.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.matchParentSize()
                ) {
                    M3U8VideoView(liveVideoUrl, exoPlayer)
                }
                // A missing game name is shown as empty text.
                LiveGamePodGameName(gameName = gameDictionary.gameName ?: "", isSelected = isSelected ?: false)
            }
        }
    }
}

/**
 * The name is pinned to the bottom centre of the pod. Its bottom padding is 32 dp when selected
 * and 19 dp otherwise, which lifts the focused pod's name by 13 dp.
 */
@Composable
fun LiveGamePodGameName(gameName: String, isSelected: Boolean) {
    val modifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight()

    Column(
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier.padding(bottom = if (isSelected) 32.dp else 19.dp)
    ) {
        // includeFontPadding is false so that no extra font padding is added above or below the
        // text, and the Column padding alone sets its distance from the bottom.
        Text(
            text = gameName,
            modifier = Modifier.wrapContentSize(),
            style = TextStyle(
                color = colorResource(R.color.WhiteFF),
                fontSize = 20.dp.toSp(),
                fontWeight = FontWeight.Bold,
                lineHeight = 26.dp.toSp(),
                textAlign = TextAlign.Center,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            ),
        )
    }
}

/**
 * The Box width is capped at 1450 dp. Because the video Column uses matchParentSize, the Box
 * height comes from the carousel alone, and the video fills whatever area the carousel needs.
 */
@Composable
fun IxvaRen(displayableItem: IxvaRenDisplayableItem, onClick: () -> Unit = {}) {
    val context = LocalContext.current
    // This player belongs to the background video only; every pod remembers its own.
    val exoPlayer = remember(context) { ExoPlayer.Builder(context).build() }

    Box(modifier =
        Modifier
            .widthIn(max = 1450.dp)
            .wrapContentHeight()
            .padding(bottom = 25.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.matchParentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A missing background URL is passed on as an empty string.
            M3U8VideoView(displayableItem.backgroundVideoUrl ?: "", exoPlayer)
        }

        // The carousel is composed after the video, so it is drawn over it.
        LiveGameCarousel(displayableItem)
    }
}

@Composable
fun IxvaRenContainer(viewModel: IxvaRenViewModel, onClick: () -> Unit = {}) {
    // collectAsState recomposes IxvaRen each time the view model publishes a new displayable item.
    val displayableItem by viewModel.displayableItem.collectAsState()
    IxvaRen(displayableItem, onClick)
}

/**
 * With four sample games the carousel shows four pages. Page 0 starts as the current page, so the
 * first pod is the one that is scaled and bordered.
 */
@Preview
@Composable
fun IxvaRenPreview() {
    val gamesSliderList = ArrayList<GameDictionary>()
    gamesSliderList.add(
        GameDictionary(
            gameId = 265181,
            gameName = "Sweet Bonanza",
            startUrlName = "SweetBonanza1000",
            image1000x400 = "/GamePodImagesAwesome/SweetBonanza1000_1000x400.jpg",
        )
    )
    gamesSliderList.add(
        GameDictionary(
            gameId = 104333,
            gameName = "Blackjack",
            startUrlName = "Blackjack3",
            image1000x400 = "/GamePodImagesAwesome/BlackjackHillsideNew_1000x400.jpg",
        )
    )
    gamesSliderList.add(
        GameDictionary(
            gameId = 187282,
            gameName = "Apocalypse Riders X",
            startUrlName = "ApocalypseRidersX",
            image1000x400 = "/GamePodImagesAwesome/ApocalypseRidersX_1000x400.jpg",
        )
    )
    gamesSliderList.add(
        GameDictionary(
            gameId = 126438,
            gameName = "Immortal Romance Video Bingo",
            startUrlName = "ImmortalRomanceVideoBingo",
            image1000x400 = "/GamePodImagesAwesome/ImmortalRomanceVideoBingo_1000x400.jpg",
        )
    )
    // The same URL plays behind the banner and inside each pod, because LiveGameCarousel passes
    // backgroundVideoUrl to every LiveGamePod.
    IxvaRen(
        IxvaRenDisplayableItem(
            backgroundVideoUrl = "https://media.example/assets/live-shows-background.mp4?viewer",
            gamesSliderList = gamesSliderList,
        )
    )
}
