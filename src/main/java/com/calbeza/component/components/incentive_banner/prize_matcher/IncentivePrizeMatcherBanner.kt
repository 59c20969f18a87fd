/*
 * Renders a promotional banner from an IncentiveDisplayableItem. A video layer sits behind a
 * centered column holding a logo, a header, either a play-again notice or a play button, and terms
 * text. The container composable collects the view model's uiState and draws the banner only while
 * that state is non-null, passing the click callback down to the button. The isPlayable flag picks
 * between the play-again row and the button. The logo runs its own one-shot fade and scale
 * animation when it first enters composition. Nullable string fields are turned into empty strings
 * before they reach the child composables.
 */
package com.calbeza.component.components.incentive_banner.prize_matcher

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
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
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.IntegerResources
import com.calbeza.component.components.incentive_banner.IncentiveDisplayableItem
import com.calbeza.component.composables.GifImage
import com.calbeza.component.composables.M3U8VideoView
import com.calbeza.component.composables.TermsAndConditionsText
import kotlinx.coroutines.launch
import units.toSp

@Composable
fun IncentivePrizeMatcherBanner(
    displayableItem: IncentiveDisplayableItem,
    onClick: () -> Unit = {},
) {
    val context: Context = LocalContext.current
    // Keyed on context, so a new player is built only when the context instance changes, and
    // recompositions hand the same player to M3U8VideoView.
    val exoPlayer = remember(context) {
        ExoPlayer.Builder(context).build()
    }

    // The Box takes its size from the foreground column, because the video column below uses
    // matchParentSize, which follows the Box's size without adding to it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                bottom = dimensionResource(IntegerResources.prize_matcher_banner_bottom_padding),
            ),
        contentAlignment = Alignment.Center,
    ) {
        // Declared first so it is drawn beneath the foreground column; the video fills whatever
        // height the logo, text and button need.
        Column(
            modifier = Modifier.matchParentSize(),
        ) {
            // A null videoBackground becomes an empty URL; how an empty URL is handled is up to
            // M3U8VideoView.
            M3U8VideoView(
                videoUrl = displayableItem.videoBackground ?: "",
                exoPlayer = exoPlayer,
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            IncentivePrizeMatcherLogo(
                logoImageUrl = displayableItem.logoImage ?: "",
            )

            IncentiveMatcherBannerHeader(
                headerText = displayableItem.promoText,
            )

            // This block and the next use opposite conditions, so when things are settled only one
            // shows: isPlayable false shows the play-again row, true shows the button, and a flip
            // animates one out while the other animates in.
            AnimatedVisibility(
                visible = displayableItem.isPlayable.not(),
            ) {
                IncentivePrizeMatcherPlayAgain(
                    playAgainText = displayableItem.playAgainText ?: "",
                    playAgainValue = displayableItem.localPlayAgainTime ?: "",
                )
            }

            AnimatedVisibility(
                visible = displayableItem.isPlayable,
            ) {
                IncentivePrizeMatcherButton(
                    buttonText = displayableItem.playBtnText,
                    onButtonClicked = onClick,
                )
            }

            // Size 15 is passed as a plain Int, and the text is left-aligned even though the rest
            // of the column is centered.
            TermsAndConditionsText(
                termsAndConditionsText = displayableItem.termsAndConditionsText ?: "",
                termsAndConditionsLinkText = displayableItem.termsAndConditionsLinkText ?: "",
                termsAndConditionsLink = displayableItem.termsAndConditionsLinkUrl ?: "",
                modifier = Modifier
                    .wrapContentHeight(Alignment.Bottom)
                    .fillMaxWidth()
                    .padding(start = 10.dp, end = 10.dp, bottom = 10.dp),
                fontSize = 15,
                textAlign = TextAlign.Left,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun IncentivePrizeMatcherBannerPreview() {
    // The item is built from positional arguments, so reordering the IncentiveDisplayableItem
    // constructor parameters would silently shift these preview values into other fields.
    IncentivePrizeMatcherBanner(
        displayableItem = IncentiveDisplayableItem(
            "PrizeMatcher",
            true,
            "",
            "Play Again: ",
            "5pm",
            "Play now",
            "",
            "",
            "",
            "",
            "",
            2,
            "/Videos/IncentiveBanner/PrizeMatcher/1300x414_Desktop/1300x414_Desktop.m3u8",
            "Secondary",
            "Reveal three tiles each day and match symbols to win Free Spins, Golden Chips or Bet Credits. Three reveals will be available each day from 17:00 local time and game grid will reset each week. Max. prize, time limits, game restrictions and {0}",
            "/promotions/{lng}/prize-matcher",
            "T&Cs apply.",
        ),
    )
}

@Composable
fun IncentivePrizeMatcherButton(
    buttonText: String,
    onButtonClicked: () -> Unit = {},
) {
    // The button is at least 87 dp wide and a fixed 34 dp tall; it widens for longer labels but
    // never grows taller.
    Button(
        modifier = Modifier
            .padding(
                bottom = dimensionResource(IntegerResources.prize_matcher_button_bottom_padding),
            ).widthIn(min = 87.dp)
            .height(34.dp),
        onClick = { onButtonClicked() },
        shape = RoundedCornerShape(5),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(ColorResourceIds.Green28FFBB),
        ),
    ) {
        // Font size and line height are both 12, so a line of text gets no extra leading and fits
        // inside the 34 dp height.
        Text(
            text = buttonText,
            color = colorResource(ColorResourceIds.Grey33),
            fontWeight = FontWeight.Normal,
            fontSize = 12.dp.toSp(),
            lineHeight = 12.dp.toSp(),
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun PrizeMatcherGreenText(
    text: String,
    fontWeight: FontWeight,
) {
    // A 43 line height against an 18 text size leaves wide vertical space around each line, so the
    // play-again row's height comes mostly from the line height.
    val textSize = 18.dp.toSp()
    val lineHeight = 43.dp.toSp()

    Text(
        text = text,
        modifier = Modifier
            .wrapContentSize(),
        style = TextStyle(
            color = colorResource(ColorResourceIds.Green28FFBB),
            fontWeight = fontWeight,
            fontSize = textSize,
            lineHeight = lineHeight,
            textAlign = TextAlign.Center,
            platformStyle = PlatformTextStyle(
                includeFontPadding = false,
            ),
        ),
    )
}

@Composable
fun IncentivePrizeMatcherPlayAgain(
    playAgainText: String,
    playAgainValue: String,
) {
    // The label (normal weight) and the value (bold) sit side by side with no spacing between
    // them; the row is capped at 300 dp wide and keeps 60 dp clear below it.
    Row(
        modifier = Modifier
            .padding(
                bottom = 60.dp,
            )
            .wrapContentHeight()
            .widthIn(max = 300.dp),
    ) {
        PrizeMatcherGreenText(
            text = playAgainText,
            fontWeight = FontWeight.Normal,
        )
        PrizeMatcherGreenText(
            text = playAgainValue,
            fontWeight = FontWeight.Bold,
        )
    }
}

@Composable
fun IncentivePrizeMatcherLogo(
    logoImageUrl: String,
) {
    // Worked timing: visibility turns true at once, but the fade-in and the first scale step both
    // wait 1000 ms. Scale then goes from 0 to 1.3 over 175 ms (ending at 1175 ms) and back down to
    // 1 over 125 ms (ending at 1300 ms), while the fade runs from 1000 to 1300 ms. The logo is
    // therefore unseen for the first second, and both animations end together.
    var isImageVisible by remember { mutableStateOf(false) }
    val scale = remember { Animatable(0f) }
    val scope = rememberCoroutineScope()

    // Shows the logo once, then briefly pops it up before settling back to normal size.
    LaunchedEffect(Unit) {
        // Because the effect key is Unit, this runs once when the logo enters composition, not on
        // each recomposition.
        scope.launch {
            isImageVisible = true
            scale.animateTo(
                targetValue = 1.3f,
                animationSpec = tween(
                    durationMillis = 175,
                    delayMillis = 1000,
                ),
            )
            scale.animateTo(
                targetValue = 1f,
                animationSpec = tween(
                    durationMillis = 125,
                ),
            )
        }
    }

    AnimatedVisibility(
        visible = isImageVisible,
        enter = fadeIn(
            animationSpec = tween(
                durationMillis = 300,
                delayMillis = 1000,
            ),
        ),
    ) {
        Column(
            modifier = Modifier
                .width(dimensionResource(IntegerResources.prize_matcher_logo_width))
                .height(dimensionResource(IntegerResources.prize_matcher_logo_height))
                .graphicsLayer {
                    scaleX = scale.value
                    scaleY = scale.value
                },
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            GifImage(
                modifier = Modifier
                    .wrapContentSize(),
                url = logoImageUrl,
            )
        }
    }
}

@Composable
fun IncentiveMatcherBannerHeader(
    headerText: String,
) {
    // Width is capped by a dimension resource, so long headers wrap into several centered lines
    // instead of stretching the banner.
    Text(
        modifier = Modifier
            .padding(
                bottom = dimensionResource(IntegerResources.prize_matcher_header_text_bottom_padding),
            )
            .widthIn(
                max = dimensionResource(IntegerResources.prize_matcher_header_text_max_width),
            ),
        text = headerText,
        style = TextStyle(
            color = colorResource(ColorResourceIds.WhiteFF),
            fontWeight = FontWeight.Bold,
            fontSize = dimensionResource(IntegerResources.prize_matcher_header_text_size).toSp(),
            lineHeight = dimensionResource(IntegerResources.prize_matcher_header_text_size).toSp(),
            textAlign = TextAlign.Center,
            platformStyle = PlatformTextStyle(
                includeFontPadding = false,
            ),
        ),
    )
}

@Composable
fun IncentivePrizeMatcherContainer(
    incentivePrizeMatcherViewModel: PrizeMatcherViewModel,
    onClick: () -> Unit = {},
) {
    // Each new value emitted by uiState triggers recomposition, which redraws the banner with the
    // new item.
    val uiState by incentivePrizeMatcherViewModel.uiState.collectAsState()
    val displayableItem = uiState

    // While the state is null nothing is emitted at all, so no banner, video player or placeholder
    // is created until an item arrives.
    if (displayableItem != null) {
        IncentivePrizeMatcherBanner(displayableItem, onClick)
    }
}
